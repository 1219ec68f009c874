/*
 * Screen that sets a new password through a phone code and also carries third-party login paths.
 * init creates ThirdLoginPresenter for social login and LoginPresenter for the code flow, and
 * clears stored login info. setListeners wires a code button with a 60-second resend lockout and a
 * submit button that checks number, code and two matching passwords before calling loginByCaptcha;
 * a null or empty result in startActivityAndFinishOthers then toasts and closes the screen.
 * ShareSDK results arrive in onComplete, onError and onCancel, which post message codes to
 * handleMessage, while loginByLine signs in with the Line SDK and getLineUserProfile turns the
 * profile into the map sent to thirdLoginByLine.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bokecc.sdk.mobile.util.Md5Encrypt;
import com.jakewharton.rxbinding.view.RxView;
import com.mob.tools.utils.UIHandler;
import com.tencent.bugly.crashreport.CrashReport;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.utils.L;
import gov.valletro.edulive.util.troubleshoot.AuthException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.line.android.sdk.LineSdkContext;
import jp.line.android.sdk.LineSdkContextManager;
import jp.line.android.sdk.api.ApiClient;
import jp.line.android.sdk.api.ApiRequestFuture;
import jp.line.android.sdk.api.ApiRequestFutureListener;
import jp.line.android.sdk.exception.LineSdkLoginError;
import jp.line.android.sdk.exception.LineSdkLoginException;
import jp.line.android.sdk.login.LineAuthManager;
import jp.line.android.sdk.login.LineLoginFuture;
import jp.line.android.sdk.login.LineLoginFutureListener;
import jp.line.android.sdk.model.Profile;

import rx.functions.Action1;
import rx.functions.Func1;

public class LoginSelectActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, LoginUiInterface {

    /**
     * Message codes read by handleMessage; onCancel, onError and onComplete post AUTH_CANCEL,
     * AUTH_ERROR and AUTH_COMPLETE.
     */
    public static final int MSG_USERID_FOUND = 1;
    public static final int MSG_LOGIN = 2;
    public static final int MSG_AUTH_CANCEL = 3;
    public static final int MSG_AUTH_ERROR = 4;
    public static final int MSG_AUTH_COMPLETE = 5;
    private static int PHONE_REQUEST_CODE = 101;

    private ImageView mWechart;
    private ImageView mSina;
    private ImageView mPhone;
    private ImageView mQQ;
    private ImageView mInstagram;
    private ImageView mTwitter;
    private ImageView mFaceBook;
    private ImageView mLine;

    private Button mGetCaptcha;
    private Button mLogin;
    private EditText login_name;
    private EditText login_pwd;
    private EditText login_pwd1;
    private EditText login_pwd2;

    /**
     * Non-null exactly while a resend lockout runs; the code button's filter drops clicks while it
     * is set, and onFinish or onDestroy clear it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Handles the ShareSDK and Line results; loginpresenter below handles sending codes and the
     * code-based submit.
     */
    private ThirdLoginPresenter presenter;
    private LoginPresenter loginpresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginSelectActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_select;
    }

    @Override
    protected void init() {
        presenter = new ThirdLoginPresenter(this);
        loginpresenter = new LoginPresenter(this);
        setSwipeBackEnable(false);
        // Stored login info is cleared each time this screen is initialised, before any code is
        // requested.
        LocalDataManager.getInstance().clearLoginInfo();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mGetCaptcha = findViewById(R.id.login_captcha_code);
        mLogin = findViewById(R.id.login_btn);
        login_name = findViewById(R.id.login_name);
        login_pwd = findViewById(R.id.login_pwd);
        login_pwd1 = findViewById(R.id.login_pwd1);
        login_pwd2 = findViewById(R.id.login_pwd2);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Same gate as the plain login screen: an empty number or one whose trimmed length is not
        // 11 gets a toast, and a valid number passes only when no countdown is running.
        RxView.clicks(mGetCaptcha)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        Boolean valid = true;
                        if (TextUtils.isEmpty(login_name.getText())) {
                            toastShort(getString(R.string.phone_login_nullnumber));
                            valid = false;
                        } else {
                            if (login_name.getText().toString().trim().length() != 11) {
                                toastShort(getString(R.string.phone_login_badnumber));
                                valid = false;
                            } else {
                                valid = countDownTimer == null;
                            }
                        }
                        return valid;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mGetCaptcha.setBackground(getResources().getDrawable(R.drawable.sel_bkg_primary_selectedbtn));
                        String phones = login_name.getText().toString().trim();
                        // The number field stays locked until onFinish, keeping it unchanged while
                        // the sent code is pending.
                        login_name.setEnabled(false);
                        loginpresenter.sendCaptcha(phones);
                        // Runs 60 000 ms in 1 000 ms ticks; the label shows whole seconds left by
                        // integer division, e.g. 30 700 ms shows 30, and onFinish restores label,
                        // background and field.
                        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mGetCaptcha.setText(getString(R.string.login_captcha_countdown, millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                mGetCaptcha.setText(R.string.login_captcha_get);
                                countDownTimer = null;
                                login_name.setEnabled(true);
                                mGetCaptcha.setBackground(getResources().getDrawable(R.drawable.sel_bkg_primary_btn));
                            }
                        }.start();
                    }
                });
        // Checks stop at the first failure, so one toast at most appears: number, code, both
        // password fields filled, first password at least 8 characters, then an exact match.
        RxView.clicks(mLogin)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        Boolean valid = true;
                        if (TextUtils.isEmpty(login_name.getText())) {
                            toastShort(getString(R.string.phone_login_nullnumber));
                            valid = false;
                        } else if (TextUtils.isEmpty(login_pwd.getText())) {
                            toastShort(getString(R.string.phone_login_nullcode));
                            valid = false;
                        } else if (login_pwd1.getText().toString().length() == 0 || login_pwd2.getText().toString().length() == 0) {
                            toastShort(getString(R.string.login_password_tip));
                            valid = false;
                        } else {
                            // Length is counted on the first field only, since the match check
                            // that follows makes the second equal to it; "abc12345" against
                            // "abc1234" passes this step and fails the match.
                            if (login_pwd1.getText().toString().length() < 8) {
                                toastShort(getString(R.string.login_password_tip3));
                                valid = false;
                            } else {
                                if (!login_pwd1.getText().toString().equals(login_pwd2.getText().toString())) {
                                    toastShort(getString(R.string.error_password));
                                    valid = false;
                                }
                            }
                        }
                        return valid;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String phones = login_name.getText().toString().trim();
                        // login_pwd carries the code and login_pwd1 the new password; login_pwd2
                        // served only for the match check and is not sent.
                        String captcha = login_pwd.getText().toString().trim();
                        String pwd = login_pwd1.getText().toString().trim();
                        showCustomProgressDialog();
                        // The password is sent as Md5Encrypt.md5 of the trimmed text; the progress
                        // dialog opened here is dismissed in startActivityAndFinishOthers or in
                        // onDestroy.
                        loginpresenter.loginByCaptcha(phones, captcha, Md5Encrypt.md5(pwd));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops onTick and onFinish from touching this destroyed
        // screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        presenter.unSubscriptionTasks();
        dismissCustomProgressDialog();
    }

    @Override
    public void startActivityAndFinishOthers(String result) {
        dismissCustomProgressDialog();
        if (result == null || result.length() == 0) {
            toastShort(getString(R.string.reset_password));
            this.finish();
        } else {
            toastShort(result);
        }
    }

    @Override
    public void schoolInfor(BaseResponse<List<School>> response) {

    }

    /**
     * Authorize via {@link Platform} and make account based on the result
     *
     * @param plat A platform instance
     */
    private void authorize(Platform plat) {
        // The dialog opened here is closed in handleMessage once onCancel, onError or onComplete
        // posts its code.
        showLoadingDialog();
        // Set a self-defined callback, which gets called after the authorization.
        plat.setPlatformActionListener(this);
        // Disable SSO
        plat.SSOSetting(false);
        // Do real authorization
        plat.showUser(null);
    }

    /**
     * Part of the callbacks produced by {@link ShareSDK}, which indicate the authorization
     * via a valid platform is successfully done.
     *
     * @param res A KV pair containing authorized account information
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action is acted on; the completion code is posted before the platform
        // and result map go to thirdLogin.
        if (action == Platform.ACTION_USER_INFOR) {
            // UIHandler receives this class as the callback, so dialog dismissal and the toast
            // happen in handleMessage rather than in this listener.
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            presenter.thirdLogin(platform, res);
        }
    }

    /**
     * Part of the callbacks produced by {@link ShareSDK}, which indicate there is something
     * wrong during the authorization procedure
     *
     * @param throwable Information about what's wrong
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
            // Besides the error toast, the failure is reported to Bugly as a caught exception,
            // wrapped in AuthException with the original throwable as its cause.
            CrashReport.postCatchedException(new AuthException("Third login exception", throwable));
        }
    }

    /**
     * Part of the callbacks produced by {@link ShareSDK}, which indicate the authorization
     * via a valid platform is canceled manually by user
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Handles the messages sent through {@link UIHandler}, which
     * actually make toast messages based on current state
     *
     * @param msg Some data containing information about what's going on
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Each auth case dismisses the loading dialog from authorize and shows its own toast;
        // unknown codes do nothing.
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                dismissLoadingDialog();
                toastShort(getString(R.string.third_login_cancel));
            }
            break;
            case MSG_AUTH_ERROR: {
                dismissLoadingDialog();
                toastShort(getString(R.string.third_login_error));
            }
            break;
            case MSG_AUTH_COMPLETE: {
                dismissLoadingDialog();
                toastShort(getString(R.string.third_login_complete));
            }
            break;
            case MSG_USERID_FOUND: {
                // This branch should never be executed
                L.e(LOG_TAG, "This branch should never be executed!");
                toastShort(getString(R.string.third_login_local_complete));
            }
            break;
            default:
                break;
        }
        // Returning false marks the message as not consumed, so the Handler may still process it
        // itself.
        return false;
    }

    /**
     * Third party login, in which third party mean Line
     */
    public void loginByLine() {
        // The loading dialog is dismissed on every outcome: by getLineUserProfile after a
        // successful login, or through runOnUiThread on failure or cancel.
        showLoadingDialog();
        LineSdkContext sdkContext = LineSdkContextManager.getSdkContext();
        LineAuthManager authManager = sdkContext.getAuthManager();
        LineLoginFuture loginFuture = authManager.login(this);

        loginFuture.addFutureListener(new LineLoginFutureListener() {
            @Override
            public void loginComplete(LineLoginFuture future) {
                // Success moves on to fetching the profile; cancel only closes the dialog, with no
                // toast; any other progress shows the error toast.
                switch (future.getProgress()) {
                    case SUCCESS: {
                        getLineUserProfile();
                    }

                    break;
                    default: {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                toastShort(getString(R.string.third_login_error));
                            }
                        });
                        // The Line error kind is read from a LineSdkLoginException cause, but each
                        // error branch is empty, so every failure ends with the same toast.
                        Throwable cause = future.getCause();
                        if (cause instanceof LineSdkLoginException) {
                            LineSdkLoginException loginException = (LineSdkLoginException) cause;
                            LineSdkLoginError error = loginException.error;
                            switch (error) {
                                case OTHER: {

                                }

                                break;
                                case NO_BROWSER: {

                                }
                                break;
                                default: {
                                }

                                break;
                            }
                        }

                    }
                    break;
                    case CANCELED: {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });

                    }
                    break;
                }
            }
        });
    }

    public void getLineUserProfile() {
        // On success the profile's mid, display name and picture URL go into a map under "id",
        // "username" and "profile_picture", the mid is also passed on its own to thirdLoginByLine,
        // and the Line auth manager is then logged out.
        ApiClient apiclient = LineSdkContextManager.getSdkContext().getApiClient();
        apiclient.getMyProfile(new ApiRequestFutureListener() {
            @Override
            public void requestComplete(ApiRequestFuture future) {

                switch (future.getStatus()) {
                    case SUCCESS: {
                        toastShort(getString(R.string.third_login_complete));
                        Profile profile = (Profile) future.getResponseObject();
                        HashMap<String, Object> res = new HashMap<String, Object>();
                        res.put("id", profile.mid);
                        res.put("username", profile.displayName);
                        res.put("profile_picture", profile.pictureUrl);
                        presenter.thirdLoginByLine(profile.mid, res);
                        dismissLoadingDialog();
                        LineAuthManager authManager = LineSdkContextManager.getSdkContext().getAuthManager();
                        authManager.logout();
                    }


                    break;
                    default:
                        // Any non-success status gets the error toast and closes the dialog opened
                        // in loginByLine.
                        toastShort(getString(R.string.third_login_error));
                        dismissLoadingDialog();
                        break;
                }
            }
        });
    }

}
