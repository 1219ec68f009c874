/*
 * Holds the splash screen's logic: reading and clearing the first-run preference, and auto-login
 * from stored credentials. autoLogin runs the request on an io thread and delivers results on the
 * main thread. It then tells the view to open the main screen or fall back to login. The
 * subscription is registered with the base presenter through addSubscription.
 */
package gov.valletro.edulive.presentation.ui.login.splash;

import android.text.TextUtils;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.utils.PrefsHelper;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.domain.LoginManager;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.data.BasePresenter;
import gov.valletro.edulive.presentation.ui.login.LoginActivity;
import gov.valletro.edulive.utils.L;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashUiInterface> {
    private LoginManager loginManager = new LoginManager();

    public SplashPresenter(SplashUiInterface uiInterface) {
        super(uiInterface);
    }

    /**
     * 应用本地保存的登录信息自动登录系统
     */
    public void autoLogin(String deviceid) {
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        // Stored info without a token, whether null or empty, can't be used, so it takes the
        // fallback branch below.
        if (info != null && !TextUtils.isEmpty(info.getToken())) {
            Subscription subscription = loginManager.autoLogin(info.getToken(), info.getUsername(), deviceid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(getUIInterface()) {
                        @Override
                        public void onSuccess(BaseResponse<LoginInfo> response) {
                            // The returned info is saved before navigation, so the main screen
                            // reads the fresh record.
                            LocalDataManager.getInstance().saveLoginInfo(response.getData());
                            getUIInterface().startMainActivity(response.getData());
                        }

                        @Override
                        protected void onDataFailure(BaseResponse<LoginInfo> response) {
                            // A reply the server marks as failed and a transport error both end on
                            // the login screen.
                            L.w(LOG_TAG, "auto login failure!");
                            getUIInterface().loginErrorMainActivity();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getUIInterface().loginErrorMainActivity();
                        }
                    });
            addSubscription(subscription);
        } else {
            // Reached when no info is stored or the token is empty; info is logged as is, possibly
            // null.
            L.w("SplashPresenter", "Attempt auto login but login token is null! info=%s", info);
            getUIInterface().loginErrorMainActivity();
        }
    }

    /**
     * 首次运行后进入登陆界面
     *
     * @param activity current activity
     */
    public void performFirstStartNavigation(SplashActivity activity) {
        // Cleared before navigating, so the next launch takes the normal splash path.
        PrefsHelper.setIsFirstRun(false);
        activity.startActivity(LoginActivity.createIntent(activity));
        activity.finish();
    }

    /**
     * 判断是否是第一次运行
     */
    public boolean isFirstRun() {
        return PrefsHelper.getIsFirstRun();
    }
}
