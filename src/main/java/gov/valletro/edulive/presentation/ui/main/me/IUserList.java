/*
 * Screen contract for paged anchor summary lists that can also show an empty-result state.
 */
package gov.valletro.edulive.presentation.ui.main.me;

import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface IUserList extends PagedUiInterface<AnchorSummary> {
    void showEmptyResult();
}
