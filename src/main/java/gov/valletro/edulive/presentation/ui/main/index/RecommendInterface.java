/*
 * Declares screen callbacks for a paged list of AnchorSummary items: an empty-result display,
 * topic data, a PrivateLimitBean paired with its anchor, and a start-play step.
 */
package gov.valletro.edulive.presentation.ui.main.index;

import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.data.bean.ThemBean;
import gov.valletro.edulive.data.bean.room.PrivateLimitBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface RecommendInterface extends PagedUiInterface<AnchorSummary> {
    void showEmptyResult();
    void onThemBean(ThemBean themBean);
    void showPrivateLimit(PrivateLimitBean privateLimitBean, AnchorSummary anchor);
    void startGoPlayFragment();
}
