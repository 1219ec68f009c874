/*
 * Loads data for the movie home screen, related movies and paged movie lists by type, and pushes
 * the results into an IMovieManager view. Every request is built by MovieManager, run on the io
 * scheduler, observed on the Android main thread and registered with addSubscription. A
 * PageRecorder tracks paging and is shared by getMovieFirst and getMovieNext. The page number is
 * read when the request is built, but the recorder only moves once the reply succeeds. A failed
 * load therefore leaves the position unchanged, so the same page is asked for again next time.
 */
package gov.valletro.edulive.presentation.ui.main.movie;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.bean.model.MovieBean;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoviePresenter extends BasePresenter {
    private IMovieManager mMovie;
    private MovieManager movieManager = null;
    /**
     * Holds the current list page; only getMovieFirst and getMovieNext read or move it.
     */
    private PageRecorder pageRecorder = null;

    protected MoviePresenter(IMovieManager uiInterface) {
        super(uiInterface);
        mMovie = uiInterface;
        movieManager = new MovieManager();
        pageRecorder = new PageRecorder();
    }

    /**
     * One call fills four parts of the home screen from a single MovieBean: the movie list, movie
     * banners, TV banners and TV list.
     */
    public void getMovieHome(String token) {
        Subscription subscription = movieManager.getMovieHome(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MovieBean>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<MovieBean> response) {
                        // getData() is dereferenced four times with no null check, so the reply
                        // must always carry a MovieBean.
                        mMovie.showData(response.getData().getMovielist());
                        mMovie.showMovieBanners(response.getData().getMoviebanner());
                        mMovie.showTVBanners(response.getData().getTvbanner());
                        mMovie.showTVList(response.getData().getTvlist());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Uses the same view method as a first page load, so related movies replace whatever list is
     * currently shown.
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
     * Requests the recorder's first page for the given type; the recorder is reset only after the
     * reply arrives.
     */
    public void getMovieFirst(String token, int type) {
        Subscription subscription = movieManager.getMovieList(token, type, pageRecorder.getFirstPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Movie>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Movie>> response) {
                        // The reset happens before the list is shown, so a getMovieNext issued
                        // afterwards asks for the page after the first.
                        pageRecorder.moveToFirstPage();
                        mMovie.showData(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The next page number is taken now, but the recorder advances only on success; if this call
     * fails, a retry asks for the same page.
     */
    public void getMovieNext(String token, int type) {
        Subscription subscription = movieManager.getMovieList(token, type, pageRecorder.getNextPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Movie>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Movie>> response) {
                        // The recorder moves even when the returned list is empty, so each
                        // successful call advances one page whatever it holds.
                        pageRecorder.moveToNextPage();
                        mMovie.appendData(response.getData());
                    }
                });
        addSubscription(subscription);
    }
}
