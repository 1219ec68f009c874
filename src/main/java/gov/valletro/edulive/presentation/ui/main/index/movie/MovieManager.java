/*
 * Thin data-access layer for the movie screens: each method obtains a source from
 * SourceFactory.create() on every call and returns its Observable unchanged, covering home page
 * data, related movies, the play count update and a paged list by video type. No threading is
 * applied here; callers pick the schedulers and subscribe.
 */
package gov.valletro.edulive.presentation.ui.main.index.movie;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.bean.model.MovieBean;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

public class MovieManager {

    /**
     * 获取电影首页的数据
     */
    public Observable<BaseResponse<MovieBean>> getMovieHome(String token) {
        return SourceFactory.create().getMovieHomeInfor(token);
    }

    /**
     * 获取相关电影数据
     */
    public Observable<BaseResponse<List<Movie>>> getMovieRelation(String token, String videoID) {
        return SourceFactory.create().getMovieRelation(token, videoID);
    }

    /**
     * 更新电影播放量
     */
    public Observable<BaseResponse<String>> setMovieViewCount(String token, String videoID) {
        return SourceFactory.create().setMovieViewCount(token, videoID);
    }

    public Observable<BaseResponse<List<Movie>>> getMovieList(String token, int videotype, int page) {
        return SourceFactory.create().getMovieList(token, videotype, page);
    }

}
