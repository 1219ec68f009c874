/*
 * Drives the video playback screen: it loads related courses, saves a video entry and a star
 * rating, syncs play time, and checks and removes collection state. Each method subscribes to a
 * VideoManager or ProfileManager Observable on an IO thread, observes on the main thread and
 * registers the subscription with addSubscription. List results go to the generic UI through
 * showData, while playback-specific results go to the IVideoPlayManager held in pm. Where
 * onDataFailure is overridden, the response message is passed to the UI's onError; elsewhere only
 * BaseObserver's own handling applies.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.model.VideoState;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.base.pape.PageRecorder;
import gov.valletro.edulive.presentation.ui.main.profile.ProfileManager;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaPresenter extends BasePresenter<PagedUiInterface> {

    private VideoManager vManager;
    /**
     * Used only by removeCollection; every other request goes through vManager.
     */
    private ProfileManager pMang;
    private PageRecorder pageRecorder;
    /**
     * The constructor argument kept with its IVideoPlayManager type, so the screen-specific
     * callbacks can be reached without a cast.
     */
    private IVideoPlayManager pm;

    /**
     * Protected, so it can be built only from this package or a subclass; the argument must
     * implement IVideoPlayManager, while the base class sees it as a PagedUiInterface.
     */
    protected MediaPresenter(IVideoPlayManager uiInterface) {
        super(uiInterface);
        pm = uiInterface;
        vManager = new VideoManager();
        pageRecorder = new PageRecorder();
        pMang = new ProfileManager();
    }

    public void getRelationCoursePage(String userToken,String courseid){
        // Only one page of related courses is loaded: the recorder is reset to the first page
        // before the request is sent, not after it succeeds, and no next-page call follows in this
        // class.
        int page = pageRecorder.getFirstPage();
        pageRecorder.moveToFirstPage();
        // The manager takes the course id before the page and the token, which differs from the
        // order of this method's parameters.
        Subscription subscribe = vManager.getRelationCoursePage(courseid,page,userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoBean>>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoBean>> response) {
                        getUIInterface().showData(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<List<VideoBean>> response) {
                        getUIInterface().onError(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * The six values are passed through in the same order, and success reports the server message
     * through onSaveSuccess.
     */
    public void saveVideo( String userid ,String token , String sourceid
                                    , String title , String img,String type) {
        Subscription subscribe = vManager.saveVideo(userid,token, sourceid,title,img,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        pm.onSaveSuccess(response.getMsg());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        getUIInterface().onError(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Shares onSaveSuccess with saveVideo, so the UI receives only the message text and cannot
     * tell a rating save from a video save by the callback alone.
     */
    public void saveVideoStar(String userid ,String token , String sourceid
            , String stars) {
        Subscription subscribe = vManager.saveVideoStars(userid,token, sourceid,stars)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        pm.onSaveSuccess(response.getMsg());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        getUIInterface().onError(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * The success callback is empty and there is no onDataFailure override, so this class ignores
     * the result.
     */
    public void synchrTime(final String token , String videoid ) {
        Subscription subscribe = vManager.synchrTime(token, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {}
                });
        addSubscription(subscribe);
    }

    /**
     * Passes the response's data string to onCollection(String); the UI decides what the string
     * means.
     */
    public void hasCollection(String useid, final String token , String videoid ) {
        Subscription subscribe = vManager.hasCollection(useid, token, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        pm.onCollection(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> response) {
                        getUIInterface().onError(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Calls hasVideoState instead, and because getData returns a VideoState here, Java picks the
     * onCollection(VideoState) overload at compile time.
     */
    public void hasCollection2(String useid, final String token , String videoid ) {
        Subscription subscribe = vManager.hasVideoState(useid, token, videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VideoState>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<VideoState> response) {
                        pm.onCollection(response.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<VideoState> response) {
                        getUIInterface().onError(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Goes through ProfileManager with the token first, then the user id, then the source id; the
     * UI gets the message through onRemoveCollection.
     */
    public void removeCollection(String token, String userid, final String sourceid ){
        Subscription subscribe = pMang.removeCollection(token,userid,sourceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                       pm.onRemoveCollection(response.getMsg());
                    }
                });
        addSubscription(subscribe);
    }

}
