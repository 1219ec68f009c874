/*
 * Binds the paged UI contract to PointsBean rows, so a PointsPresenter can drive a points screen
 * through it.
 */
package gov.valletro.edulive.presentation.ui.main.me.points;

import gov.valletro.edulive.data.bean.PointsBean;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface IPointsManager extends PagedUiInterface<PointsBean>{
}
