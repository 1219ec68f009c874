/*
 * Phone-number login screen: it collects a number, a password and a code, lets the user request a
 * code with a 60-second resend lockout, and sends the number, the MD5 hex of the trimmed password
 * and the code to LoginPresenter.login. findViews binds the widgets, init creates the presenter,
 * and setListeners wires click streams, each but the privacy link keeping only the first click in
 * any 50 ms window. The presenter reports back through startActivityAndFinishOthers, where a null
 * or empty result means success. The countDownTimer field is shared between the code button, its
 * timer and onDestroy.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.EduApplication;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.main.MainActivity;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;
import rx.functions.Func1;

public class LoginActivity extends BaseActivity implements LoginUiInterface {

    private LoginPresenter presenter;

    private EditText mName;
    private EditText mPwd;
    private Button mLogin;
    private Button mGetCaptcha;
    private TextView mForget;
    private TextView mRegister;
    private TextView mPrivacy;
    private TextView mlogin_code;
    /**
     * Non-null exactly while a resend lockout runs; the code button's filter reads it to drop
     * clicks, and onFinish or onDestroy set it back to null.
     */
    private CountDownTimer countDownTimer;
    private EduApplication app;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_live;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mName = findViewById(R.id.login_name);
        mPwd = findViewById(R.id.login_pwd);
        mGetCaptcha = findViewById(R.id.login_captcha_code);
        mLogin = findViewById(R.id.login_btn);
        mForget = findViewById(R.id.login_register_btn);
        mPrivacy = findViewById(R.id.login_select_privacy);
        mlogin_code = findViewById(R.id.login_code);
        mRegister = findViewById(R.id.register_btn);
        // The privacy text is a format string filled with the app name.
        mPrivacy.setText(getString(R.string.login_select_privacy, getString(R.string.app_name)));
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        app = (EduApplication)getApplication();
        // An account already held by the application triggers the registration-success toast and
        // prefills the number field with it.
        if(app.getAccount() != null){
            toastShortLong(getString(R.string.register_success));
            mName.setText(app.getAccount());
        }
        RxView.clicks(mGetCaptcha)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        Boolean valid = true;
                        if (TextUtils.isEmpty(mName.getText())) {
                            toastShort(getString(R.string.phone_login_nullnumber));
                            valid = false;
                        } else {
                            // Only the length is checked: after trimming, the number must be
                            // exactly 11 characters, so "1380013800" (10 characters) gets the
                            // bad-number toast.
                            if (mName.getText().toString().trim().length() != 11) {
                                toastShort(getString(R.string.phone_login_badnumber));
                                valid = false;
                            } else {
                                // A well-formed number still passes only when no countdown is
                                // active, so taps during the 60 seconds are dropped without a
                                // toast.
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
                        String phones = mName.getText().toString().trim();
                        // The number field stays locked until onFinish, so the number cannot be
                        // edited while the sent code is pending.
                        mName.setEnabled(false);
                        presenter.sendCaptcha(phones);
                        // Runs 60 000 ms in 1 000 ms ticks; the label shows whole seconds left by
                        // integer division, e.g. 59 400 ms shows 59, and onFinish restores the
                        // label, background and field.
                        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mGetCaptcha.setText(getString(R.string.login_captcha_countdown, millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                mGetCaptcha.setText(R.string.login_captcha_get);
                                countDownTimer = null;
                                mName.setEnabled(true);
                                mGetCaptcha.setBackground(getResources().getDrawable(R.drawable.sel_bkg_primary_btn));
                            }
                        }.start();
                    }
                });
        // Requires only the number and the password; the code field is not checked here, so an
        // empty code reaches the presenter as "".
        RxView.clicks(mLogin)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        Boolean valid = true;
                        if (TextUtils.isEmpty(mName.getText())) {
                            toastShort(getString(R.string.phone_login_nullnumber));
                            valid = false;
                        } else if (TextUtils.isEmpty(mPwd.getText())) {
                            toastShort(getString(R.string.goprivate_room_pwd_editerror));
                            valid = false;
                        }
                        return valid;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String phones = mName.getText().toString().trim();
                        String pwd = mPwd.getText().toString().trim();
                        String captcha = mlogin_code.getText().toString().trim();
                        showLoadingDialog();
                        // The loading dialog opened here is dismissed in
                        // startActivityAndFinishOthers when the presenter answers.
                        presenter.login(phones, EncoderByMd5(pwd), captcha);
                    }
                });
        // This link opens LoginSelectActivity, the screen that sets a new password with a phone
        // code.
        RxView.clicks(mForget)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent i = LoginSelectActivity.createIntent(LoginActivity.this);
                        startActivity(i);
                    }
                });
        RxView.clicks(mRegister)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent i = RegisterIndexActivity.createIntent(LoginActivity.this);
                        startActivity(i);
                    }
                });
        RxView.clicks(mPrivacy)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(SimpleWebViewActivity.createIntent(LoginActivity.this,
                                getString(R.string.setting_agreement_url)));
                    }
                });
    }

    @Override
    protected void init() {
        setSwipeBackEnable(false);
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter subscriptions are released and a running countdown is cancelled, so neither
        // calls back into this destroyed screen.
        presenter.unSubscriptionTasks();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void startActivityAndFinishOthers(String result) {
        dismissLoadingDialog();
        if (result == null || result.length() == 0) {
            startActivity(MainActivity.createIntent(this));
            this.finish();
        } else {
            toastShort(result);
        }
    }

    @Override
    public void schoolInfor(BaseResponse<List<School>> response) {

    }

    /**
     * The whole string must be "1", one character from the bracketed set, then exactly nine
     * digits; "13800138000" matches, "12800138000" does not.
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^1[3|4|5|7|8]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Digests the default-charset bytes of str with MD5 and returns 32 hex characters, or null
     * when MD5 is unavailable; str must not be null.
     */
    public String EncoderByMd5(String str) {
        try {
            //确定计算方法
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte byteArray[] = md5.digest();
            //加密后的字符串
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < byteArray.length; offset++) {
                int i;
                i = byteArray[offset];
                // Java bytes are signed, so negatives are shifted into 0..255; byte -16 becomes
                // 240 and prints as "f0".
                if (i < 0)
                    i += 256;
                // Values below 16 print as one hex digit, so the leading "0" keeps every byte at
                // two characters; byte 10 becomes "0a".
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
