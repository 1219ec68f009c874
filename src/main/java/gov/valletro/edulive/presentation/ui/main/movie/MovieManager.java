/*
 * Data access for the movie screens: each method passes its arguments unchanged to the matching
 * call on SourceFactory.create() and returns the resulting Observable of BaseResponse. Together
 * they cover the home data, the movies related to a video id, recording a view count for a video,
 * and one page of a movie list of a given type.
 */
package gov.valletro.edulive.presentation.ui.main.movie;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.bean.model.MovieBean;
import gov.valletro.edulive.net.SourceFactory;

import java.util.List;

import rx.Observable;

public class MovieManager {

    public Observable<BaseResponse<MovieBean>> getMovieHome(String token){
        return SourceFactory.create().getMovieHomeInfor(token);
    }
    public Observable<BaseResponse<List<Movie>>> getMovieRelation(String token, String videoid){
        return SourceFactory.create().getMovieRelation(token,videoid);
    }
    public Observable<BaseResponse<String>> setMovieViewCount(String token,String videoid){
        return SourceFactory.create().setMovieViewCount(token,videoid);
    }
    public Observable<BaseResponse<List<Movie>>> getMovieList(String token, int videotype,int page){
        return SourceFactory.create().getMovieList(token,videotype,page);
    }

}
