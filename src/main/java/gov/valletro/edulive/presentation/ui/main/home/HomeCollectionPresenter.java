/*
 * Runs four collection-related server calls for one screen: saving an item, checking whether it is
 * collected, removing it from the collection, and fetching news content. Each public method takes
 * an Rx call from a video or profile manager, does the work on the IO scheduler and delivers the
 * result on the Android main thread. Results go to the ICollectionManager given to the
 * constructor, and each subscription is handed to the base presenter through addSubscription.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.presentation.ui.main.profile.ProfileManager;
import gov.valletro.edulive.presentation.ui.main.video.VideoManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeCollectionPresenter extends BasePresenter<BaseUIInterface> {

    private VideoManager vManager = new VideoManager();
    private ProfileManager pm = new ProfileManager();
    /**
     * Holds the same object passed to super, typed as ICollectionManager so the
     * collection-specific callbacks can be called on it.
     */
    private ICollectionManager mg;

    public HomeCollectionPresenter(ICollectionManager uiInterface) {
        super(uiInterface);
        mg = uiInterface;
    }


    public void saveCMS(String userid, String token, String sourceid, String title, String img, String type) {
        // subscribeOn moves the request off the main thread; observeOn brings the callbacks back
        // to it so they can update the view.
        Subscription subscribe = vManager.saveVideo(userid, token, sourceid, title, img, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> s) {
                        // The save callback receives the response message, not its data field.
                        mg.onSaveSuccess(s.getMsg());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> baseResponse) {
                        // Server-reported failures go to the generic onError of the base UI
                        // interface, not to a collection callback.
                        getUIInterface().onError(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    public void hasCollection(String userid, String token, String sourceid) {
        Subscription subscribe = vManager.hasCollection(userid, token, sourceid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> s) {
                        // The collected state is passed on as the raw data string, uninterpreted.
                        mg.onCollection(s.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> baseResponse) {
                        getUIInterface().onError(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Takes token before userid, unlike the other methods, and calls the profile manager instead
     * of the video manager.
     */
    public void removeCollection(String token, String userid, String srouceid){
        Subscription subscribe = pm.removeCollection(token,userid,srouceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    // Only success is overridden here, so data failures and errors use
                    // BaseObserver's default handling.
                    @Override
                    public void onSuccess(BaseResponse<String> s) {
                        mg.onRemoveCollection(s.getMsg());
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Fetches news content for a source id and hands its data string to onNews.
     */
    public void v2news(String userid, String token, String srouceid){
        Subscription subscribe = vManager.getNewsContent(userid,token,srouceid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    public void onSuccess(BaseResponse<String> s) {
                        mg.onNews(s.getData());
                    }

                    @Override
                    protected void onDataFailure(BaseResponse<String> baseResponse) {
                        getUIInterface().onError(baseResponse.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription(subscribe);
    }
}
