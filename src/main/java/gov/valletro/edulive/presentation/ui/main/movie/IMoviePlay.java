/*
 * View contract for paged Movie data, adding no methods of its own beyond PagedUiInterface.
 */
package gov.valletro.edulive.presentation.ui.main.movie;

import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

public interface IMoviePlay extends PagedUiInterface<Movie> {

}
