/*
 * Callbacks for a paged search view over AnchorSummary results, plus one for an empty result.
 */
package gov.valletro.edulive.presentation.ui.main.search;

import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface SearchUiInterface  extends PagedUiInterface<AnchorSummary>{
    void showEmptyResult();
}
