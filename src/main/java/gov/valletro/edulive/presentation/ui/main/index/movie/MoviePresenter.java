/*
 * Loads movie and TV data for a movie screen through MovieManager and hands the results to the
 * IMovieManager view. Each request is subscribed on the io scheduler, delivered on the Android
 * main thread, and its Subscription is passed to the base presenter through addSubscription. The
 * list loads share one PageRecorder. They read a page number from it before the request and move
 * it only inside onSuccess.
 */
package gov.valletro.edulive.presentation.ui.main.index.movie;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.bean.model.MovieBean;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoviePresenter extends BasePresenter{

    /**
     * Same object that is passed to super, kept with its concrete type so the show methods can be
     * called without a cast.
     */
    private IMovieManager mMovie;
    private MovieManager movieManager;
    /**
     * Shared by getMovieFirst and getMovieNext, and holds the paging position of the list.
     */
    private PageRecorder pageRecorder;

    protected MoviePresenter(IMovieManager uiInterface) {
        super(uiInterface);
        mMovie = uiInterface;
        movieManager = new MovieManager();
        pageRecorder = new PageRecorder();
    }

    public void getMovieHome(String token) {
        // One home response fills four view sections in order: the movie list, movie banners, TV
        // banners and TV list.
        Subscription subscription = movieManager.getMovieHome(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MovieBean>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<MovieBean> response) {
                        mMovie.showData(response.getData().getMovielist());
                        mMovie.showMovieBanners(response.getData().getMoviebanner());
                        mMovie.showTVBanners(response.getData().getTvbanner());
                        mMovie.showTVList(response.getData().getTvlist());
                    }
                });
        addSubscription(subscription);
    }

    public void getMovieRelation(String token,String videoid) {
        // Related movies for videoid replace the shown list through showData; they are not
        // appended.
        Subscription subscription = movieManager.getMovieRelation(token,videoid)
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

    public void getMovieFirst(String token, int type ) {
        // moveToFirstPage is called only after the first page arrives, and that page replaces
        // whatever the view showed.
        Subscription subscription = movieManager.getMovieList(token,type,pageRecorder.getFirstPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Movie>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Movie>> response) {
                        pageRecorder.moveToFirstPage();
                        mMovie.showData(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    public void getMovieNext(String token, int type) {
        // getNextPage is only read here. moveToNextPage runs in onSuccess, and the results are
        // appended through appendData instead of replacing the list.
        Subscription subscription = movieManager.getMovieList(token,type,pageRecorder.getNextPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Movie>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Movie>> response) {
                        pageRecorder.moveToNextPage();
                        mMovie.appendData(response.getData());
                    }
                });
        addSubscription(subscription);
    }
}
