/*
 * Each public method issues one request on the source from SourceFactory.create(). The request
 * runs on RxJava's IO scheduler and its result is delivered on the Android main thread, so the
 * callbacks may touch the view. The subscription is registered through addSubscription. A response
 * counts as success only when its code is 0 and its data is non-null; the payload then goes to the
 * view's onNetworkSuccess with a string tag naming the request, so one view can route several
 * replies through one callback. Login, auto-login and profile update share one persistence
 * sequence: store the returned token in Config.WEB_SIGN_TOKEN, replace all stored LoginInfo rows
 * with the new record, then hand it to LocalDataManager.
 */
package gov.valletro.edulive.ui.wo;

import gov.valletro.edulive.App;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.data.model.CourseEntity;
import gov.valletro.edulive.data.model.FaceEntity;
import gov.valletro.edulive.data.model.LearnRank;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.TSUser;
import gov.valletro.edulive.data.model.TrainingClassEntity;
import gov.valletro.edulive.data.model.TrainingClassUserEntity;
import gov.valletro.edulive.data.model.YFavoriteEntity;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.utils.BiometricUtils;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view is fetched with getUIInterface() inside each callback rather than captured, and every
 * request except login, SMS and password reset carries the current token from
 * CommonUtils.getToken().
 */
public class WoPresenter extends BasePresenter<WoUIInterface> {

    public WoPresenter(WoUIInterface wo) {
        super(wo);
    }

    /**
     * Resets a password with an SMS code such as one requested through SendSMS; all four values go
     * to the server unchecked, so any check that pwd equals confirmPWD happens outside this
     * method.
     */
    public void ResetPWD(String account, String code, String pwd, String confirmPWD) {
        addSubscription(SourceFactory.create().ResetPWD(account, code, pwd, confirmPWD)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(getUIInterface()) {
                    // Prefers the message inside the AjaxJson payload and falls back to the
                    // envelope message only when the payload is null.
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> rp) {
                            getUIInterface().onError(rp.getData() != null ? rp.getData().getMsg() : rp.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures reach the view as a fixed prefix followed
                        // by the exception text, unlike server refusals, which carry only the
                        // server's message.
                        String msg="返回失败onError"+e.getMessage();
                        getUIInterface().onError(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> rp) {
                        // Both conditions are required: a code-0 reply with null data falls to the
                        // else branch and is reported as an error.
                        if (rp.getCode() == 0 && rp.getData()!=null ) {
                            String Msg= CommonUtils.getString(rp.getData());
                            getUIInterface().onNetworkSuccess(rp.getData(), "ResetPWD");
                        } else {
                                // Same payload-first, envelope-second message choice as
                                // onDataFailure, so a refusal reads the same whichever handler
                                // receives it.
                                getUIInterface().onError(rp.getData() != null ? rp.getData().getMsg() : rp.getMsg());
                        }
                    }

                }));
    }

    /**
     * Changes the password of the account the current token belongs to. A refusal (wrong old
     * password, weak new one) reaches the view through onError with the server's message.
     */
    public void SaveNewPWD(String oldPWD, String newPWD) {

        // The account is identified only by the current token, so no account name is passed in.
        addSubscription(SourceFactory.create().SaveNewPWD(CommonUtils.getToken(), oldPWD, newPWD)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AjaxJson>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<AjaxJson> rp) {
                        getUIInterface().onError(rp.getData() != null ? rp.getData().getMsg() : rp.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg="返回失败onError"+e.getMessage();
                        getUIInterface().onError(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<AjaxJson> rp) {
                        // Only the success case is handled here; a nonzero code or null data
                        // arriving in onSuccess produces no callback to the view.
                        if (rp.getCode() == 0 && rp.getData()!=null ) {
                            String Msg= CommonUtils.getString(rp.getData());
                            getUIInterface().onNetworkSuccess(rp.getData(), "SaveNewPWD");
                        }
                    }

                }));
    }

    /**
     * Requests an SMS code for phone. Both failure handlers are empty, so the view hears only
     * about success, receiving the string payload under the SendSMS tag.
     */
    public void SendSMS(String phone) {

        addSubscription(SourceFactory.create().SendSMS(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<String> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> rp) {
                        if (rp.getCode() == 0 && rp.getData()!=null ) {
                            String Msg= CommonUtils.getString(rp.getData());
                            getUIInterface().onNetworkSuccess(rp.getData(), "SendSMS");
                        }
                    }

                }));
    }

    /**
     * Sends the changed profile fields in mapT. The reply is a full LoginInfo, which replaces the
     * stored login exactly as a fresh login would, token included.
     */
    public void UpdateUser(Map<String, Object> mapT) {

        addSubscription(SourceFactory.create().UpdateUser(CommonUtils.getToken(), mapT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<LoginInfo> rp) {
                        // Unlike the password calls, only the envelope message is shown here.
                        getUIInterface().onError(rp.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg="返回失败onError"+e.getMessage();
                        getUIInterface().onError(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> rp) {
                        if (rp.getCode() == 0 && rp.getData()!=null ) {
                            rp.toString();
                            // The reply's token is copied into the static config before the record
                            // is persisted.
                            Config.WEB_SIGN_TOKEN = rp.getData().getToken();
                            // Keep only the latest login record locally
                            LitePal.deleteAll(LoginInfo.class);
                            // Runs after the deleteAll above, so the table holds only this record
                            // afterwards.
                            rp.getData().saveOrUpdate();
                            // Also kept in LocalDataManager, which the failure paths of getLogin
                            // and getAutologin clear.
                            LocalDataManager.getInstance().saveLoginInfo(rp.getData());
                            getUIInterface().onNetworkSuccess(rp.getData(), "UpdateUser");
                        }
                    }

                }));
    }

    /**
     * Removes the favorite with this id. The returned YFavoriteEntity list is tagged getFavorite,
     * the same tag getFavorite uses, so the view handles it like a fresh favorites load. Failures
     * are silent.
     */
    public void delFavorite(String id) {
        addSubscription(SourceFactory.create().delfavorite(CommonUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<YFavoriteEntity>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<YFavoriteEntity>> rp) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<YFavoriteEntity>> rp) {

                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               rp.toString();
                               getUIInterface().onNetworkSuccess(rp.getData(), "getFavorite");
                           }
                    }
                }));
    }

    /**
     * Checks the stored token with the server. On acceptance the returned LoginInfo is persisted
     * as in getLogin; on refusal, missing data or transport error the local login is cleared and
     * the view gets onNetworkException.
     */
    public void getAutologin() {

        addSubscription(SourceFactory.create().autologin(CommonUtils.getToken(),"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<LoginInfo> rp) {
                        // Clearing happens before the view callbacks, so a view that reads
                        // LocalDataManager while reacting to onNetworkException already finds no
                        // saved login.
                        LocalDataManager.getInstance().clearLoginInfo();
                        getUIInterface().onNetworkException();
                        getUIInterface().onError(rp.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LocalDataManager.getInstance().clearLoginInfo();
                        getUIInterface().onNetworkException();
                        // A transport error is shown as a fixed sign-in prompt, not the exception
                        // text.
                        getUIInterface().onError("请登录");
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> rp) {
                        // Persistence follows the same token, delete, save, LocalDataManager order
                        // as getLogin, but the view is told through onNetworkSuccess with the
                        // Autologin tag.
                        rp.toString();
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               Config.WEB_SIGN_TOKEN = rp.getData().getToken();
                               // Keep only the latest login record locally
                               LitePal.deleteAll(LoginInfo.class);
                               rp.getData().saveOrUpdate();
                               LocalDataManager.getInstance().saveLoginInfo(rp.getData());
                               getUIInterface().onNetworkSuccess(rp.getData(), "Autologin");
                           }
                           else
                           {
                               // A nonzero code or null data here clears the login and signals
                               // onNetworkException but shows no message, unlike onDataFailure.
                               LocalDataManager.getInstance().clearLoginInfo();
                               getUIInterface().onNetworkException();
                           }
                    }

                }));
    }

    /**
     * Fetches the TSUser list for class id. It is tagged getTrainingClassEntity, the tag
     * getTrainingClassEntity also uses, so a view issuing both receives a List of TSUser here and
     * a TrainingClassEntity there under one tag. Failures are silent.
     */
    public void getClassMateList(String id) {

        addSubscription(SourceFactory.create().getClassMateList(CommonUtils.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TSUser>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<TSUser>> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TSUser>> rp) {

                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               rp.toString();
                               getUIInterface().onNetworkSuccess(rp.getData(), "getTrainingClassEntity");
                           }
                    }

                }));
    }

    /**
     * Uploads the face data in mData. Failures are reported only by toast, never through the view,
     * whose onError is not called on any path.
     */
    public void getFaceAdd(String mData) {

        addSubscription(SourceFactory.create().getFaceAdd(CommonUtils.getToken(),mData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<FaceEntity>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<FaceEntity>> rp) {
                        ToastUtils.showShort("采集失败onDataFailure");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("采集失败onError");
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<FaceEntity>> rp) {

                           // The FaceEntity list goes to the view only on code 0 with data.
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               rp.toString();
                               getUIInterface().onNetworkSuccess(rp.getData(), "getFaceAdd");
                           }
                            // The server message is toasted on every call to onSuccess: after the
                            // view callback when the reply succeeded, and on its own when it did
                            // not.
                            ToastUtils.showShort(rp.getMsg());

                    }

                }));
    }

    /**
     * Loads the FaceEntity list for the current token; both failure handlers are empty, so a
     * failed load gives the view no callback at all.
     */
    public void getFaceList() {

        addSubscription(SourceFactory.create().getFaceList(CommonUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<FaceEntity>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<FaceEntity>> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<FaceEntity>> rp) {
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               rp.toString();
                               getUIInterface().onNetworkSuccess(rp.getData(), "getFaceList");
                           }
                    }

                }));
    }

    /**
     * Loads the favorites list. Failures give no callback, whereas a successful empty list still
     * reaches the view.
     */
    public void getFavorite() {

        addSubscription(SourceFactory.create().getfavorite(CommonUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<YFavoriteEntity>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<YFavoriteEntity>> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<YFavoriteEntity>> rp) {
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               rp.toString();
                               getUIInterface().onNetworkSuccess(rp.getData(), "getFavorite");
                           }
                    }
                }));
    }

    /**
     * Fetches a LearnRank for id, delivered under the getLearnRank tag; failures are silent.
     */
    public void getLearnRank(String id) {

        addSubscription(SourceFactory.create().getLearnRank(CommonUtils.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LearnRank>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<LearnRank> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<LearnRank> rp) {
                           rp.toString();
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               getUIInterface().onNetworkSuccess(rp.getData(), "getLearnRank");
                           }
                    }

                }));
    }

    /**
     * Signs in with account and pwd. Every failure path clears the stored login and shows the same
     * fixed message, whether it came from transport, a server refusal or missing data.
     */
    public void getLogin(String account, String pwd) {

        // No token is sent: this is the call that obtains one.
        addSubscription(SourceFactory.create().login(account, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<LoginInfo> rp) {
                        LocalDataManager.getInstance().clearLoginInfo();
                        getUIInterface().onError("用户帐号密码有误");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LocalDataManager.getInstance().clearLoginInfo();
                        getUIInterface().onError("用户帐号密码有误");
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> rp) {
                           rp.toString();
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               // The new token is published to the static config before anything
                               // is persisted.
                               Config.WEB_SIGN_TOKEN = rp.getData().getToken();
                               // Keep only the latest login record locally
                               LitePal.deleteAll(LoginInfo.class);
                               rp.getData().saveOrUpdate();
                               LocalDataManager.getInstance().saveLoginInfo(rp.getData());
                               // The account's uuid is registered with BiometricUtils against the
                               // application context.
                               BiometricUtils.setBiometricID(App.getAppContext(), rp.getData().getUuid());
                               // Login success uses the dedicated onLoginSuccess callback, which
                               // also carries the server message, instead of the tagged
                               // onNetworkSuccess.
                               getUIInterface().onLoginSuccess(rp.getData(), rp.getMsg());
                           }
                           else
                           {
                               // A code-0 reply without data is treated like a refusal: the login
                               // is cleared and the fixed message is shown.
                               LocalDataManager.getInstance().clearLoginInfo();
                               getUIInterface().onError("用户帐号密码有误");
                           }

                    }

                }));
    }

    /**
     * Fetches a CourseEntity list for id, tagged getTrainingClass; failures are silent.
     */
    public void  getTrainingClass(String id) {

        addSubscription(SourceFactory.create().getTrainingClass(CommonUtils.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CourseEntity>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<CourseEntity>> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CourseEntity>> rp) {

                           rp.toString();
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               getUIInterface().onNetworkSuccess(rp.getData(), "getTrainingClass");
                           }
                    }

                }));
    }

    /**
     * Fetches a single TrainingClassEntity for id. Unlike the list calls, its failures reach the
     * view through onError.
     */
    public void getTrainingClassEntity(String id){
        addSubscription(SourceFactory.create().getTrainingClassEntity(CommonUtils.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TrainingClassEntity>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<TrainingClassEntity> rp) {
                        // Only the envelope message is shown, as in UpdateUser.
                        getUIInterface().onError(rp.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same fixed prefix plus exception text as the other onError handlers that
                        // report failures.
                        String msg="返回失败onError"+e.getMessage();
                        getUIInterface().onError(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TrainingClassEntity> rp) {

                           rp.toString();
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               getUIInterface().onNetworkSuccess(rp.getData(), "getTrainingClassEntity");
                           }
                    }

                }));
    }

    /**
     * Fetches a CourseEntity list for an Integer id, passed to the source unchanged, and tagged
     * getUserCourseEntity; failures are silent.
     */
    public void getUserCourseEntity(Integer id){
        addSubscription(SourceFactory.create().getUserCourseEntity(CommonUtils.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CourseEntity>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<CourseEntity>> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CourseEntity>> rp) {

                           rp.toString();
                           if(rp.getCode() == 0 && rp.getData()!=null)
                           {
                               getUIInterface().onNetworkSuccess(rp.getData(), "getUserCourseEntity");
                           }
                    }

                }));
    }

    /**
     * Fetches TrainingClassUserEntity items for an Integer id, tagged getUserTrainingList;
     * failures are silent.
     */
    public void getUserTrainingList(Integer id){
        addSubscription(SourceFactory.create().getUserTrainingList(CommonUtils.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TrainingClassUserEntity>>>(getUIInterface()) {
                    @Override
                    protected void onDataFailure(BaseResponse<List<TrainingClassUserEntity>> rp) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TrainingClassUserEntity>> rp) {

                        rp.toString();
                        if(rp.getCode() == 0 && rp.getData()!=null)
                        {
                            getUIInterface().onNetworkSuccess(rp.getData(), "getUserTrainingList");
                        }
                    }

                }));
    }

}
