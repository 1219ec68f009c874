/*
 * Presenter for the video home, video list, search and my-study screens. Each method asks
 * VideoManager for an Observable, runs the request on RxJava's IO scheduler, delivers the result
 * on the Android main thread to a BaseObserver bound to the UI interface, and hands the
 * subscription to addSubscription. Banner, menu and video-list results go to iVmanager, which only
 * the IVideoManager constructor sets; search and my-study results go to getUIInterface(). One
 * PageRecorder serves all three paged lists, so they share a single page position.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频P层
 */
public class VideoPresenter extends BasePresenter<PagedUiInterface> {

    private VideoManager  vManager;
    /**
     * Page position shared by the video, search and my-study paging; it is advanced only in the
     * next-page callbacks, after a non-empty page.
     */
    private PageRecorder  pageRecorder;
    /**
     * Set only by the IVideoManager constructor; the banner, menu and video-list callbacks call
     * through it.
     */
    private IVideoManager iVmanager;

    /**
     * Because the argument also goes to super as a PagedUiInterface, IVideoManager must be a
     * PagedUiInterface type; keeping it as iVmanager as well gives access to displayBanners and
     * displayMenus.
     */
    public VideoPresenter(IVideoManager uiInterface) {
        super(uiInterface);
        this.iVmanager = uiInterface;
        vManager = new VideoManager();
        pageRecorder = new PageRecorder();
    }

    /**
     * Leaves iVmanager unset, so with this constructor only the search and my-study methods have a
     * target for their results.
     */
    public VideoPresenter(PagedUiInterface uiInterface) {
        super(uiInterface);
        vManager = new VideoManager();
        pageRecorder = new PageRecorder();
    }

    /**
     * 首页Banner
     *
     * @param token
     */
    public void getVideoHomeBanner(String token) {
        // subscribeOn sends the network call to the IO pool and observeOn moves every callback to
        // the main thread, so onSuccess can touch views.
        Subscription subscription = vManager.getVideoHomeBanner(token).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                         BaseObserver<BaseResponse<List<Banner>>>
                                                                                                                 (getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<Banner>> response) {
                                                    VideoPresenter.this.iVmanager.displayBanners(response.getData());
                                                }

                                                // Both failure overrides pass straight to
                                                // BaseObserver's own handling; the displayed banners
                                                // are left as they were.
                                                @Override
                                                protected void onDataFailure(BaseResponse<List<Banner>> response) {
                                                    super.onDataFailure(response);
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    super.onError(t);
                                                }
                                            });
        // Passes the subscription to the base presenter rather than dropping it, as every request
        // method here does.
        addSubscription(subscription);
    }

    /**
     * 首页菜单
     *
     * @param token
     */
    public void getVideoHomeMenu(String token, String type) {
        // Same threading as the banner request; token and type are passed to the server unchanged.
        Subscription subscription = vManager.getVideoHomeMenu(token, type).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                         BaseObserver<BaseResponse<List<MenuItems>>>
                                                                                                                 (getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<MenuItems>> response) {
                                                    VideoPresenter.this.iVmanager.displayMenus(response.getData());
                                                }

                                                @Override
                                                protected void onDataFailure(BaseResponse<List<MenuItems>> response) {
                                                    super.onDataFailure(response);
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    super.onError(t);
                                                }
                                            });
        addSubscription(subscription);
    }

    /**
     * 视频列表页
     *
     * @param token
     */
    public void videoFirstPage(String token, String type) {

        // Reads the first page number without moving the recorder; the response data goes to
        // showData even when null or empty, unlike in the next-page methods.
        int page = pageRecorder.getFirstPage();
        Subscription subscription = vManager.loadVideoList(type, page,token).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                         BaseObserver<BaseResponse<List<VideoBean>>>
                                                                                                                 (getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<VideoBean>> response) {
                                                    // No failure callbacks are overridden here, so
                                                    // errors take BaseObserver's default path.
                                                    VideoPresenter.this.iVmanager.showData(response.getData());
                                                }
                                            });
        addSubscription(subscription);
    }

    /**
     * 获取下一页
     *
     * @param token
     * @param type
     */
    public void getVideoNextPage(String token, String type) {
        // The page number is fixed when the request is built; the recorder moves only in the
        // callback below.
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = vManager.loadVideoList(type, nextpage,token).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                         BaseObserver<BaseResponse<List<VideoBean>>>
                                                                                                                 (getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<VideoBean>> response) {
                                                    List<VideoBean> list = response.getData();
                                                    // A null or empty page ends paging quietly: nothing
                                                    // is appended and the recorder is not moved, so the
                                                    // next call asks for the same page number again.
                                                    if (list == null || list.isEmpty()) {
                                                        return;
                                                    }
                                                    // The recorder advances only after a page with items
                                                    // arrives, so only delivered pages count toward the
                                                    // next request.
                                                    VideoPresenter.this.pageRecorder.moveToNextPage();
                                                    VideoPresenter.this.iVmanager.appendData(response.getData());
                                                }
                                            });
        addSubscription(subscription);
    }

    /**
     * 获取搜索第一页数据
     *
     * @param category
     */
    public void getSearchFirstPage(String token, String category) {
        // Same first-page rule as videoFirstPage, but results go to getUIInterface(), so this
        // works with either constructor.
        int page = pageRecorder.getFirstPage();
        Subscription subscription = vManager.getSearchList(category, page,token).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                         BaseObserver<BaseResponse<List<VideoBean>>>
                                                                                                                 (getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<VideoBean>> response) {
                                                    getUIInterface().showData(response.getData());
                                                }
                                            });
        addSubscription(subscription);
    }

    /**
     * 获取搜索下一页数据
     *
     * @param category
     */
    public void getSearchNextPage(String token, String category) {
        // Search paging follows the rule of getVideoNextPage: read the number, advance only on a
        // non-empty result, then append.
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = vManager.getSearchList(category, nextpage,token).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                         BaseObserver<BaseResponse<List<VideoBean>>>
                                                                                                                 (getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<VideoBean>> response) {
                                                    List<VideoBean> list = response.getData();
                                                    if (list == null || list.isEmpty()) {
                                                        return;
                                                    }
                                                    VideoPresenter.this.pageRecorder.moveToNextPage();
                                                    getUIInterface().appendData(response.getData());
                                                }
                                            });
        addSubscription(subscription);
    }

    /**
     * The my-study list is fetched by uid; its page number comes from the same recorder the other
     * lists use.
     */
    public void getMyStudyFirstPage(String token, String uid) {
        int page = pageRecorder.getFirstPage();
        Subscription subscription = vManager.myStudyList(uid, page,token).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver
                                                                                                         <BaseResponse<List<VideoBean>>>(getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<VideoBean>> response) {
                                                    getUIInterface().showData(response.getData());
                                                }
                                            });
        addSubscription(subscription);
    }

    /**
     * Same next-page rule as above; an empty page leaves the recorder where it was and appends
     * nothing.
     */
    public void getMyStudyNextPage(String token, String uid) {
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = vManager.myStudyList(uid, nextpage,token).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver
                                                                                                         <BaseResponse<List<VideoBean>>>(getUIInterface()) {
                                                @Override
                                                public void onSuccess(BaseResponse<List<VideoBean>> response) {
                                                    List<VideoBean> list = response.getData();
                                                    if (list == null || list.isEmpty()) {
                                                        return;
                                                    }
                                                    VideoPresenter.this.pageRecorder.moveToNextPage();
                                                    getUIInterface().appendData(response.getData());
                                                }
                                            });
        addSubscription(subscription);
    }
}
