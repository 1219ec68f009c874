/*
 * Presenter for the movie player screen: it loads related movies and reports a play, each through
 * MovieManager. Every request is subscribed on the io scheduler and delivered on the Android main
 * thread to a BaseObserver tied to the UI interface. Its Subscription is then handed to
 * addSubscription so the base presenter holds it. Related movies reach the screen through
 * IMoviePlay.showData.
 */
package gov.valletro.edulive.presentation.ui.main.index.movie;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:电影播放界面更新展示
 */

public class MoviePlayerPresenter extends BasePresenter {

    private MovieManager movieManager;
    /**
     * Same object as the base class's UI interface, kept with its IMoviePlay type so showData can
     * be called without a cast.
     */
    private IMoviePlay mMovie;

    protected MoviePlayerPresenter(IMoviePlay uiInterface) {
        super(uiInterface);
        this.mMovie = uiInterface;
        movieManager = new MovieManager();
    }


    public void getMovieRelation(String token, String videoID) {
        Subscription subscription = movieManager.getMovieRelation(token, videoID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Movie>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Movie>> movie) {
                        // The whole response data list is passed to showData.
                        mMovie.showData(movie.getData());
                    }
                });
        addSubscription(subscription);

    }

    /**
     * 更新电影播放量
     *
     * @param token
     * @param videoID
     */
    public void setViewCount(String token, String videoID) {
        Subscription subscription = movieManager.setMovieViewCount(token, videoID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    // The response body is not used; only sending the request matters.
                    @Override
                    public void onSuccess(BaseResponse<String> movie) {

                    }
                });
        addSubscription(subscription);
    }


}
