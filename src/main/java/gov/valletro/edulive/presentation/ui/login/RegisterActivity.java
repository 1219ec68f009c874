/*
 * Validates the phone number, code and password, hashes the password with MD5 and submits
 * everything with the five strings from the launch intent. The code button starts a 60-second
 * countdown that disables it, and a non-null countDownTimer also blocks new sends. On success,
 * gotoMain stores the phone number as the account, opens the login page, broadcasts a finish and
 * closes this screen. onDestroy cancels the timer and both subscriptions.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bokecc.sdk.mobile.util.Md5Encrypt;

import gov.valletro.edulive.EduApplication;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.domain.LoginManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册第二步: 手机号、短信验证码与密码, 连同第一步填的姓名、身份证号、民族、组织与地区一起提交。
 * 注册成功后回到登录页, 并在那里填入新账号。
 */
public class RegisterActivity extends BaseActivity implements RegisterUiInterface {
    /**
     * Extra key shared by createIntent, which writes the array, and submit, which reads it back.
     */
    private static final String EXTRA_USER_INFOR = "user_infor";

    /**
     * The imported domain LoginManager, used for both the code request and registration.
     */
    private final LoginManager loginManager = new LoginManager();
    private EditText edtPhone;
    private EditText edtCaptcha;
    private EditText edtPwd;
    private Button btnCaptcha;
    private Button btnSubmit;
    /**
     * Non-null only while a countdown runs; onFinish sets it back to null, which re-enables
     * sending.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can unsubscribe the registration request.
     */
    private Subscription subscription;
    private Subscription captchaSubscription;

    /** userInfor: 姓名、身份证号、民族、组织名称、地区编码 */
    public static Intent createIntent(Context context, String[] userInfor) {
        // The array positions must match the indexes 0 to 4 that submit reads.
        return new Intent(context, RegisterActivity.class).putExtra(EXTRA_USER_INFOR, userInfor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_live;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        edtPhone = $(R.id.register_phone);
        edtCaptcha = $(R.id.register_captcha);
        edtPwd = $(R.id.register_pwd);
        btnCaptcha = $(R.id.register_captcha_get);
        btnSubmit = $(R.id.register_submit);
        ImageView back = $(R.id.imgbtn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        btnCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edtPhone.getText().toString().trim();
                // Checks only the length after trimming, so any 11 characters pass here.
                if (phone.length() != 11) {
                    toastShort(R.string.phone_login_badnumber);
                    return;
                }
                // Taps during a running countdown send nothing, on top of the button being
                // disabled.
                if (countDownTimer == null) {
                    sendCaptcha(phone);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void sendCaptcha(String phone) {
        // The button is disabled and the countdown started before the request, so the 60-second
        // wait applies even if the request fails.
        btnCaptcha.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: 59400 ms left shows 59.
                btnCaptcha.setText(getString(R.string.login_captcha_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnCaptcha.setText(R.string.login_captcha_get);
                btnCaptcha.setEnabled(true);
                // Clearing the field lets the next click send a new code.
                countDownTimer = null;
            }
        }.start();
        // A successful send needs no view change; failures get BaseObserver's default handling.
        captchaSubscription = loginManager.sendCaptcha(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                    }
                });
    }

    private void submit() {
        // Final because the success callback passes it to gotoMain as the account name.
        final String phone = edtPhone.getText().toString().trim();
        String captcha = edtCaptcha.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        if (phone.length() != 11) {
            toastShort(R.string.phone_login_badnumber);
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            toastShort(R.string.phone_login_nullcode);
            return;
        }
        // At least 8 characters after trimming; 7 stops the submit with a tip.
        if (pwd.length() < 8) {
            toastShort(R.string.login_password_tip3);
            return;
        }
        // The activity must be started with createIntent and a five-element array, since indexes 0
        // to 4 are read below.
        String[] infor = getIntent().getStringArrayExtra(EXTRA_USER_INFOR);
        // This loading dialog is dismissed in gotoMain.
        showLoadingDialog();
        // The password is sent as its MD5 digest of the trimmed text.
        subscription = loginManager.register(phone, captcha, Md5Encrypt.md5(pwd), infor[0], infor[1], infor[2], infor[3], infor[4])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // The phone number doubles as the new account name.
                        gotoMain(phone);
                    }
                });
    }

    /** 注册成功: 记下账号, 回到登录页 */
    @Override
    public void gotoMain(String userName) {
        dismissLoadingDialog();
        ((EduApplication) getApplication()).setAccount(userName);
        startActivity(LoginActivity.createIntent(this));
        // Sent after starting the login page and tagged with LoginActivity's simple name; this
        // screen then finishes itself.
        sendFinishBroadcast(LoginActivity.class.getSimpleName());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so onTick and onFinish stop updating the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unsubscribing stops either result from reaching a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (captchaSubscription != null) {
            captchaSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
