/*
 * Connects the movie player screen to MovieManager through RxJava. Each public method builds a
 * request, runs it on the io scheduler and delivers the reply on the Android main thread. Each
 * subscription is handed to the base class with addSubscription. Related movies go to the
 * IMoviePlay view, while the view-count reply is ignored.
 */
package gov.valletro.edulive.presentation.ui.main.movie;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.BasePresenter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoviePlayerPresenter extends BasePresenter {
    /**
     * The same object as the one passed to super; it is kept under its own type so showData can be
     * called without casting getUIInterface().
     */
    private IMoviePlay mMovie;
    private MovieManager movieManager = null;

    protected MoviePlayerPresenter(IMoviePlay uiInterface) {
        super(uiInterface);
        mMovie = uiInterface;
        movieManager = new MovieManager();
    }

    /**
     * Loads the movies related to videoid and passes the response's list unchanged to showData;
     * failures are left to BaseObserver.
     */
    public void getMovieRelation(String token, String videoid) {
        Subscription subscription = movieManager.getMovieRelation(token, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Movie>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Movie>> response) {
                        mMovie.showData(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reports a view of videoid to the server; onSuccess is empty, so a successful reply changes
     * nothing on screen.
     */
    public void setViewCount(String token, String videoid) {
        Subscription subscription = movieManager.setMovieViewCount(token, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                    }
                });
        addSubscription(subscription);
    }
}
