/*
 * Screen contract for paged StudyDurationBean lists, adding nothing beyond PagedUiInterface.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import gov.valletro.edulive.data.bean.StudyDurationBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface IMemberStudyManager extends PagedUiInterface<StudyDurationBean> {

}
