package gov.valletro.edulive.presentation.ui.main.index.movie;

import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

/**
 * Description:电影播放界面相关更新展示
 */

public interface IMoviePlay extends PagedUiInterface<Movie> {
}
