/*
 * Runs the media player screen's network requests through MeFragmentManager and forwards their
 * results to the IMediaPlay view. Each request is subscribed on the io scheduler and observed on
 * the Android main thread. Every subscription is handed to addSubscription so the base presenter
 * keeps it. BaseObserver is given the UI interface and handles failures unless a method overrides
 * them. One PageRecorder is shared by comment paging and by the two video-list requests, and each
 * first-page call resets it, so loading a course or style list also sends the comment paging back
 * to the first page.
 */
package gov.valletro.edulive.presentation.ui.main.index.micrvido;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.PageBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.domain.MeFragmentManager;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaPresenter extends BasePresenter {

    /**
     * The same object as the constructor argument, kept with its IMediaPlay type so results can
     * reach the screen-specific callbacks.
     */
    private IMediaPlay mIme;
    private MeFragmentManager mManager;

    /**
     * Page counter shared by every paged request in this presenter.
     */
    private PageRecorder pageRecorder;

    /**
     * Protected, so only classes in this package or subclasses can create the presenter.
     */
    protected MediaPresenter(IMediaPlay uiInterface) {
        super(uiInterface);
        mIme = uiInterface;
        mManager = new MeFragmentManager();
        pageRecorder = new PageRecorder();
    }

    public void starUser(String token, String tagUid, String uid) {

        Subscription subscription = mManager.starUsr(token, tagUid, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // Only the status code is passed on; the response data is dropped.
                        mIme.getStartCode(response.getCode());

                    }
                });
        addSubscription(subscription);
    }

    public void unStarUser(String token, String tagUid, String uid) {
        Subscription subscription = mManager.unStarUsr(token, tagUid, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mIme.getRemoveStartCode(response.getCode());
                    }
                });
        addSubscription(subscription);
    }

    public void feedLike(String token, String videoid, String userid, int type) {
        Subscription subscription = mManager.feedLike(token, videoid, userid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The response data string is handed to the view as it is.
                        mIme.getFeedLikeString(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    public void audienceCount(String token, String videoid, String userid, int type) {
        Subscription subscription = mManager.audienceCount(token, videoid, userid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mIme.getAudienceCount(response.getData());
                    }

                    // These overrides only call super, so failure, error and item handling are the
                    // same as in BaseObserver.
                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        super.onNext(stringBaseResponse);
                    }
                });
        addSubscription(subscription);

    }

    public void synchrTime(String token, String lastTime) {
        Subscription subscription = mManager.sysnchroTime(token, lastTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    // Success is ignored, so the view hears nothing when the sync succeeds;
                    // failures go through BaseObserver.
                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                    }
                });
        addSubscription(subscription);
    }

    public void uploadAvatar(String token, String path, String videoid) {

        Subscription subscription = mManager.uploadAvatar(token, path, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    // As with synchrTime, a successful upload reports nothing to the view.
                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                    }
                });
        addSubscription(subscription);

    }

    public void sendComment(String token, String videoId, String message) {

        Subscription subscription = mManager.sendComment(token, videoId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mIme.seneCommentFinish(response.getData());
                    }
                });
        addSubscription(subscription);
    }

    public void getCommentFirstPage(String token, String videoId) {
        // The first page number is read before the reset, so this request asks for the first page.
        final int page=pageRecorder.getFirstPage();
        // The reset happens when the request is made, not on success, so a failed refresh still
        // leaves the recorder at the first page.
        pageRecorder.moveToFirstPage();
        Subscription subscription = mManager.getCommentList(token,videoId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<CommentBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<CommentBean>> response) {
                        mIme.showData(response.getData().getList());
                        // The page bean's total is narrowed to int and passed as the comment
                        // count.
                        mIme.setTotalRows(response.getData().getTotalNum().intValue());  //获取用户评论数目;
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<PageBean<CommentBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        addSubscription(subscription);
    }

    public void getCommentNextPage(String token, String videoId) {
        // The next page number is only read here; the recorder advances in onSuccess when that
        // page has items, so a failed or empty response leaves it unchanged, and the next call
        // asks for the same page again.
        int nextpage=pageRecorder.getNextPage();
        Subscription subscription = mManager.getCommentList(token,videoId, nextpage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<CommentBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<PageBean<CommentBean>> response) {
                        List<CommentBean> data = response.getData().getList();
                        if (data != null && !data.isEmpty()) {    //判空
                            pageRecorder.moveToNextPage(); //记录页码
                            mIme.appendData(data);  //往list增加数据
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void erasureMyComment(String token, long id) {
        Subscription subscription = mManager.erasureMyComment(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The response data is read as the new comment count; a non-numeric string
                        // makes Integer.parseInt throw NumberFormatException inside onSuccess.
                        mIme.setTotalRows(Integer.parseInt(response.getData()));  //获取用户评论数目;
                    }
                });

        addSubscription(subscription);
    }

    public void getCommCourseFirstPage(String token, String catgory) {
        // Resetting the shared recorder also restarts comment paging; this list has no next-page
        // request in this presenter.
        final int page=pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();   //重置为第一页
        Subscription subscription=mManager.getCommCourseVideoList(token,page,catgory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mIme.showRecommendVideo(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscription);
    }

    public void getStyleVideoPage(String token, String videoid, int type) {
        // Same shared reset as above; only the first page of style videos is requested, with
        // videoid and type passed along.
        final int page=pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();   //重置为第一页
        Subscription subscription=mManager.getStyleVideoList(token,page,videoid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        mIme.showStyleVideo(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        super.onDataFailure(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscription);

    }
}
