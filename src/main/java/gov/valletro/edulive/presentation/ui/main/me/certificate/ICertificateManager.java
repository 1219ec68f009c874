/*
 * Callback contract the presenter drives: the paged list view interface for CertificateBean,
 * adding nothing.
 */
package gov.valletro.edulive.presentation.ui.main.me.certificate;

import gov.valletro.edulive.data.bean.CertificateBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface ICertificateManager extends PagedUiInterface<CertificateBean> {
}
