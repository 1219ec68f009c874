/*
 * Screen contract for the movie pages: on top of the inherited paged-list callbacks, it receives
 * TV banners, movie banners and the TV series list.
 */
package gov.valletro.edulive.presentation.ui.main.index.movie;

import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

public interface IMovieManager extends PagedUiInterface<Movie> {
    //电影首页的TVBanner
    void showTVBanners(List<Movie> moviee);

    //电影首页的MovieBanner
    void showMovieBanners(List<Movie> movie);

    //电影首页电视剧列表刷新
    void showTVList(List<Movie> moviee);
}
