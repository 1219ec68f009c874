/*
 * On launch, refreshes the saved login. When the locally stored login info has a non-empty token,
 * it sends the mobile number and token to loginManager.autologin. The request runs on an io
 * thread, and its result is delivered on the main thread. A success replaces the stored login info
 * with the returned data, a data failure clears it, and an error leaves it as it was. The
 * subscription is handed to the base presenter so it can be cancelled with its other tasks.
 */
package gov.valletro.edulive.presentation.ui.launcher;

import android.text.TextUtils;

import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.login.LoginManager;
import gov.valletro.edulive.utils.L;
import gov.valletro.edulive.util.LocalDataManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页Presenter
 */
public class SplashPresenter extends BasePresenter<SplashUIInterface> {

    private LoginManager loginManager = new LoginManager();

    protected SplashPresenter(SplashUIInterface uiInterface) {
        super(uiInterface);
    }

    /**
     * Called once from SplashActivity.init; it returns at once, and the outcome only changes
     * LocalDataManager state.
     */
    public void autoLogin() {
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        // Both a missing record and an empty token skip the network call and go to the warning
        // branch.
        if (info != null && !TextUtils.isEmpty(info.getToken())) {
            Subscription s = loginManager.autologin(info.getMobile(), info.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
                        @Override
                        public void onSuccess(BaseResponse<LoginInfo> response) {
                            // Overwrites the stored info, so later screens see whatever the server
                            // returned for this session.
                            LocalDataManager.getInstance().saveLoginInfo(response.getData());
                        }

                        @Override
                        protected void onDataFailure(BaseResponse<LoginInfo> response) {
                            L.w(LOG_TAG, "auto login failure!");
                            // A rejected token is dropped, so the next launch takes the no-token
                            // branch instead of retrying it.
                            LocalDataManager.getInstance().clearLoginInfo();
                        }

                        // Empty body: a network or parsing error keeps the existing login info, so
                        // the next launch tries again.
                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
            // Registering it lets the base presenter unsubscribe the request if the screen goes
            // away first.
            addSubscription(s);
        } else {
            // 本地token为空，不需要请求服务端自动登陆了
            L.w("SplashPresenter", "Attempt auto login but login token is null! info=%s", info);
        }
    }
}
