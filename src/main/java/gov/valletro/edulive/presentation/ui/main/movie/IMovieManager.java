/*
 * View contract for movie screens: paged Movie data plus separate callbacks for movie banners, TV
 * banners and a TV list.
 */
package gov.valletro.edulive.presentation.ui.main.movie;

import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

public interface IMovieManager extends PagedUiInterface<Movie> {
    void showMovieBanners(List<Movie> list);
    void showTVBanners(List<Movie> list);
    void showTVList(List<Movie> list);
}
