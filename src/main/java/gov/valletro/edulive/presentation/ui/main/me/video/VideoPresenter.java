/*
 * Connects the video screens to VideoManager. Each public method builds a request, runs it on the
 * IO scheduler, receives the result on the Android main thread through a BaseObserver, and hands
 * the response data to one IVideoManager callback. Every Subscription goes to addSubscription so
 * the base presenter can track it. The list loaders come in first-page/next-page pairs that share
 * one PageRecorder. A first-page call reads the first page number and resets the cursor. A
 * next-page call requests the following page and advances the cursor only when a non-empty page
 * comes back.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.domain.VideoManager;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Error and failed-response handling for every request belongs to BaseObserver, which is built
 * with the same UI interface given to the constructor; only uploadPictrue adds its own reaction on
 * top of that.
 */
public class VideoPresenter extends BasePresenter {

    /**
     * The same object passed to super, kept with its IVideoManager type so the result callbacks
     * can be called without casting.
     */
    private IVideoManager mVideo;
    /**
     * Each presenter creates its own VideoManager; every request in this class goes through it.
     */
    private VideoManager mManager;
    /**
     * One page cursor serves every paged list here, and getCourseBanner also resets it, so the
     * cursor reflects whichever first-page or banner call ran last.
     */
    private PageRecorder pageRecorder;

    public VideoPresenter(IVideoManager uiInterface) {
        super(uiInterface);
        this.mVideo = uiInterface;
        mManager = new VideoManager();
        pageRecorder = new PageRecorder();
    }

    /**
     * 获取视频分类
     */
    public void getVideoCategory(String token) {
        // The category list reaches getVideoCatgegory unchanged; VideoTypeActivity builds its
        // checklist from it.
        Subscription subscription = mManager.getVideoGatgegory(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoCategory>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoCategory>> response) {
                        mVideo.getVideoCatgegory(response.getData());
                    }
                });
        // Registering the subscription gives the base presenter ownership of it instead of leaving
        // it untracked.
        addSubscription(subscription);
    }

    /**
     * 获取视频标签
     */
    public void getVideoTag(String token) {
        // Tags arrive as VideoCategory objects and go to the same getVideoCatgegory callback as
        // categories, so a view cannot tell which of the two requests answered.
        Subscription subscription = mManager.getVideoTag(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoCategory>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoCategory>> response) {
                        mVideo.getVideoCatgegory(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 删除视频
     */
    public void deleteVideo(String token, String videoid) {
        // The server's result string is passed to finishDelete as-is, without checking it here.
        Subscription subscription = mManager.deleteVideo(token, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mVideo.finishDelete(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 取消视频
     */
    public void cancelVideo(String token, String videoid, int tag) {
        // Cancelling also reports through finishDelete, so one view handler completes both delete
        // and cancel; tag is forwarded to the manager unchanged.
        Subscription subscription = mManager.cancelVideo(token, videoid, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mVideo.finishDelete(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 完成上传视频
     */
    public void finishVideoUpload(String token, String type, String title, String desc,
                                  String uid,String videoid) {
        // All six strings are forwarded in this order; the server's result string goes to
        // finishUpload.
        Subscription subscription = mManager.finishVideoUpload(token, type, title, desc, uid,videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mVideo.finishUpload(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 查询我的视频
     */
    public void getMyVideoList(String token, String uid) {
        // Not paged: the page cursor is left alone, and the whole result replaces the shown list
        // through showData.
        Subscription subscription = mManager.getMyVideoList(token, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mVideo.showData(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Culture banners are Banner objects and go to displayCultrueBanners, unlike course banners,
     * which are VideoBean objects.
     */
    public void getCulturebanner(String token) {

        Subscription subscription = mManager.getCulturebanner(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Banner>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<Banner>> response) {
                        mVideo.displayCultrueBanners(response.getData());
                    }

                    // Only delegates to BaseObserver; the failure handling is unchanged.
                    @Override
                    protected void onDataFailure(BaseResponse<List<Banner>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }

    public void getCourseBanner(String token) {
        // Resets the shared cursor before the banner request, so a next-page call that follows
        // asks for the page after the first one and not after the page the list had reached.
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getCourseBanner(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mVideo.displayBanners(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }


    /**
     * 从头获取视频列表
     */
    public void getFirstPage(String token, int type) {

        // The page number is read first, and the cursor is reset as soon as the request is sent. A
        // failed first-page load therefore still leaves the cursor on the first page.
        int pagenum = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getVideoList(token, pagenum, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        // Replaces the list shown; a null data field is passed through unchanged.
                        mVideo.showData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 加载下一页
     */
    public void getNextPage(String token, int type) {
        // Only reads the next page number; the cursor moves later, in onSuccess, once a page has
        // actually arrived.
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = mManager.getVideoList(token, nextpage, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        List<VideoBean> list = response.getData();
                        // A null or empty page means the end was reached. Nothing is appended, the
                        // cursor is not moved, and the view gets no callback, so a later scroll
                        // asks for the same page again.
                        if (list == null || list.isEmpty()) {
                        } else {
                            // Advancing before appending keeps the cursor in step with the pages
                            // the view now holds.
                            pageRecorder.moveToNextPage();
                            mVideo.appendData(response.getData());
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 查询推荐视频
     */
    public void getRecommendFirstPage(String token) {
        // Same reset-then-request pattern as getFirstPage, but the recommended list takes no type
        // filter.
        int pagenum = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getRecommendVideoList(token, pagenum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mVideo.showData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Pairs with getRecommendFirstPage and uses the shared cursor, so it only follows correctly
     * after that method or a next-page call of the same list.
     */
    public void getRecommendNextPage(String token) {
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = mManager.getRecommendVideoList(token, nextpage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        List<VideoBean> list = response.getData();
                        // On an empty or null page the cursor stays put and nothing is appended,
                        // as in getNextPage.
                        if (list == null || list.isEmpty()) {
                        } else {
                            pageRecorder.moveToNextPage();
                            mVideo.appendData(response.getData());
                        }
                    }
                });

        addSubscription(subscription);
    }



    /**
     * Latest videos filtered by category. The cursor is reset even when the category differs from
     * the previous call.
     */
    public void getLastFirstPage(String token,String category){
        int pagenum = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getLastVideoList(token, pagenum,category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mVideo.showData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }



    /**
     * category should match the one given to getLastFirstPage, because the cursor counts pages of
     * whatever list ran last.
     */
    public void getLastNextPage(String token,String category){
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = mManager.getLastVideoList(token, nextpage,category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        List<VideoBean> list = response.getData();
                        // End-of-list check: the cursor advances and data is appended only for a
                        // non-empty page.
                        if (list == null || list.isEmpty()) {
                        } else {
                            pageRecorder.moveToNextPage();
                            mVideo.appendData(response.getData());
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 加载首页课程
     */
    public void getCourseFirstPage(String token) {

        // Loads page one of the user's courses and resets the shared cursor.
        int pagenum = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getMyCourseList(token, pagenum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mVideo.showData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 加载下一页课程
     */
    public void getCourseNextPage(String token) {
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = mManager.getMyCourseList(token, nextpage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        List<VideoBean> list = response.getData();
                        // Unlike the other next-page methods, only the cursor advance depends on
                        // the page being non-empty. appendData below is called even with a null or
                        // empty list, so the view must handle both.
                        if (list != null && list.size() > 0) {
                            pageRecorder.moveToNextPage();
                        }
                        mVideo.appendData(response.getData());
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 发布图文资讯
     */
    public void uploadPictrue(String token, String type, String title, String desc, String[] path) {
        // The path array is forwarded to the manager as-is; the server's result string goes to
        // finishPicUpload.
        Subscription subscription = mManager.uploadPicture(token, type, title, desc, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mVideo.finishPicUpload(response.getData());
                    }

                    // After the base error handling, showUnknownException is called as well, so
                    // the uploading view always gets a failure signal from this request.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mVideo.showUnknownException();
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        // A response the base class treats as failed also ends in
                        // showUnknownException, the same as a thrown error.
                        super.onDataFailure(response);
                        mVideo.showUnknownException();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 从头加载社区首页课程
     */
    public void getCommCourseFirstPage(String token, String category) {

        // Community course list for one category; resets the shared cursor before the request.
        int pagenum = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getCommCourseVideoList(token, pagenum, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mVideo.showData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 加载下一页课程
     */
    public void getCommCourseNextPage(String token,String category) {
        // Must follow getCommCourseFirstPage with the same category for the page number to belong
        // to this list.
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = mManager.getCommCourseVideoList(token, nextpage,category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {

                        List<VideoBean> list = response.getData();
                        // Empty or null page: the cursor is not advanced and nothing is appended.
                        if (list == null || list.isEmpty()) {
                        } else {
                            pageRecorder.moveToNextPage();
                            mVideo.appendData(response.getData());
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Not paged. The study-log strings for one video go straight to getStudyLog.
     */
    public void getMyStudyLog(String token, String videoid) {

        Subscription subscription = mManager.getMyVideoLog(token, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<String>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<String>> response) {
                        mVideo.getStudyLog(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 学习资讯
     */
    public void getArticleFirstPage(String token) {

        // Articles are ArticleBean objects and use showStudyData instead of showData, but they
        // still share the page cursor with the video lists.
        int pagenum = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getArticleList(token, pagenum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ArticleBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ArticleBean>> response) {
                        mVideo.showStudyData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<ArticleBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Next page of articles; results go to appendStudyData rather than appendData.
     */
    public void getArticleNextPage(String token) {
        int nextpage = pageRecorder.getNextPage();
        Subscription subscription = mManager.getArticleList(token, nextpage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ArticleBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<ArticleBean>> response) {
                        List<ArticleBean> list = response.getData();
                        // Same end-of-list rule: the cursor advances and data is appended only for
                        // a non-empty page.
                        if (list == null || list.isEmpty()) {
                        } else {
                            pageRecorder.moveToNextPage();
                            mVideo.appendStudyData(response.getData());
                        }
                    }
                });

        addSubscription(subscription);
    }
}
