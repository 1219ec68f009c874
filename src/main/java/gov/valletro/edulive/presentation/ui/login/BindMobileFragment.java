/*
 * Form that binds an ID number, mobile number and password to the WEIXIN profile held in
 * LocalDataManager. The mobile field stays locked until the ID text reaches 18 characters. That
 * triggers presenter.idISExist, and a status of "1" in idIsExistSuccess sets Verification_Pass and
 * unlocks the field. The code button needs a valid ID, an 11-digit mobile number, no running
 * countdown and Verification_Pass. It then starts a 60-second countdown and asks for an SMS.
 * Submit validates the fields and calls bindInfor. On loginSuccess it broadcasts the login-success
 * action and finishes the host activity.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.model.WXLoginInfo;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.widget.CustomViewPager;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.util.LocalDataManager;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 绑定手机号和身份证号
 */
public class BindMobileFragment extends BaseFragment implements LoginUiInterface {

    private TextView codeTV;
    private EditText mMobile;
    private EditText mPwd;
    private EditText mSfzh;
    private TextView mLoginButton;
    private ImageButton accountBtn;
    private LoginPresenter presenter;
    private CustomViewPager viewPager;
    /**
     * Non-null only while a countdown runs; the code button's filter treats non-null as "already
     * sent, wait".
     */
    private CountDownTimer countDownTimer;
    private String unionid;
    /**
     * Set only by the ID check callback and cleared whenever the ID text leaves 18 characters, so
     * it always reflects the current ID text.
     */
    private boolean Verification_Pass=false;
    /**
     * Called by the host to hand over the pager this page lives in.
     */
    public void setViewPager(CustomViewPager vp){
        this.viewPager=vp;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, BindMobileFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initViews(View view) {
        codeTV = $(view, R.id.code_tv);
        mLoginButton = $(view, R.id.btn_login);
        accountBtn = $(view, R.id.btn_login_account);
        mMobile = $(view, R.id.login_mobile);
        mPwd = $(view, R.id.login_pwd);
        mSfzh=$(view, R.id.login_sfz);
        init();
    }

    protected void init() {
        presenter = new LoginPresenter(this);
        //检测身份证号 验证是否存在
        mSfzh.addTextChangedListener(editclick);
        // Locked until the ID check passes; both flags are needed to block focus by keyboard and
        // by touch.
        mMobile.setFocusable(false);
        mMobile.setFocusableInTouchMode(false);

        // throttleFirst keeps the first tap and drops any taps in the next 2 seconds. The filter
        // shows a toast for the first failing check and swallows the tap.
        RxView.clicks(mLoginButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (TextUtils.isEmpty(mSfzh.getText().toString())) {
                            toastShort(getString(R.string.login_pwd_tip13));
                            return false;
                        }else if(!Common.idRegular(mSfzh.getText().toString())){
                            toastShort(getString(R.string.login_pwd_tip15));
                            return false;
                        } else if (mMobile.getText().toString().trim().length() == 0) {
                            toastShort(getResources().getString(R.string.login_name_tip));
                            return false;
                        } else if (TextUtils.isEmpty(mPwd.getText().toString()) || mPwd.getText().toString().length() == 0) {
                            toastShort(getString(R.string.login_pwd_tip2));
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Reads the profile that LoginAccountFragment stored in wxLoginSuccess
                        // before paging here. Its unionid and icon URL go with the bind request.
                        WXLoginInfo wx=LocalDataManager.getInstance().getWXLoginInfo();
                        presenter.bindInfor(mMobile.getText().toString(),mPwd.getText().toString(),mSfzh.getText().toString().trim(),wx.getUnionid(),wx.getIconurl());
                    }
                });
        RxView.clicks(codeTV)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (TextUtils.isEmpty(mSfzh.getText().toString())) {
                            toastShort(getString(R.string.login_pwd_tip13));
                            return false;
                        }else if(!Common.idRegular(mSfzh.getText().toString())){
                            toastShort(getString(R.string.login_pwd_tip15));
                            return false;
                        } else if (mMobile.getText().toString().trim().length()!=11) {
                            toastShort(getResources().getString(R.string.login_name_tip));
                            return false;
                        } else if (countDownTimer != null) {
                            return false;
                        }else if(Verification_Pass){
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The countdown starts before the request, so repeat taps are blocked even
                        // while the SMS call is still pending.
                        getMsgCode();
                        presenter.sendSms(mMobile.getText().toString());
                    }
                });
    }

    @Override
    public void onPause(){
        super.onPause();
        // Leaving the page cancels the countdown and restores the button label, so a code can be
        // requested again on return.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
            codeTV.setText(getString(R.string.login_pwd_tip3));
        }
    }
    private void getMsgCode() {
        // A 60000 ms timer that ticks every 1000 ms. onTick shows whole seconds left by integer
        // division, for example 45999 ms shows 45.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeTV.setText(getString(R.string.login_captcha_countdown, millisUntilFinished / 1000));
            }

            public void onFinish() {
                // Clearing the field is what lets the code-button filter accept a new request.
                countDownTimer.cancel();
                countDownTimer = null;
                codeTV.setText(getString(R.string.login_pwd_tip3));
            }
        }.start();
    }

    @Override
    public void loginSuccess(LoginInfo infor) {
        dismissLoadingDialog();
        Intent intent = new Intent();
        // The action string must match the receiver registered for it; the broadcast tells it a
        // login happened.
        intent.setAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    @Override
    public void wxLoginSuccess(LoginInfo infor) {

    }

    @Override
    public void idIsExistSuccess(String status) {
        dismissLoadingDialog();
        // Only the exact string "1" unlocks the mobile field; any other status, null included,
        // locks it again.
        if("1".equals(status)){
            Verification_Pass=true;
            mMobile.setFocusable(true);
            mMobile.setFocusableInTouchMode(true);
        }else{
            Verification_Pass=false;
            mMobile.setFocusable(false);
            mMobile.setFocusableInTouchMode(false);
        }
    }
    private TextWatcher editclick=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks the untrimmed length is exactly 18 but sends the trimmed text. The loading
            // dialog shown here is dismissed by idIsExistSuccess or onError.
            if(s.length()==18){
               //验证身份证号
                showLoadingDialog();
                presenter.idISExist(s.toString().trim());
            }else{
                // Any edit that leaves a length other than 18 revokes a previous pass at once.
                Verification_Pass=false;
                mMobile.setFocusable(false);
                mMobile.setFocusableInTouchMode(false);
            }
        }
    };
    @Override
    public void onError(String msg) {
        dismissLoadingDialog();
        toastShort(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's in-flight requests so callbacks do not reach a destroyed view.
        presenter.unSubscriptionTasks();
    }
}
