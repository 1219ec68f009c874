/*
 * Registration page of the login pager. Typing an 18-character ID number asks the server, through
 * the presenter, whether it is accepted. Only a "1" reply unlocks the mobile field and allows an
 * SMS code request. Requesting a code starts a 60-second countdown, and no further request is
 * possible until it ends or the fragment pauses. Submitting checks the agreement box and every
 * field, then calls presenter.register with the new password hashed by Common.stringToMD5. On
 * success it broadcasts a login action and finishes the host activity.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.widget.CustomViewPager;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.util.LocalDataManager;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class LoginMobileFragment extends BaseFragment implements LoginUiInterface {
    private TextView codeTV;
    private EditText mMobile, mPwd, newPwd, mSfzh;
    private TextView mLoginButton;
    private ImageButton accountBtn;
    private LinearLayout mItem;
    private CheckBox mcbx;
    private CustomViewPager viewPager;
    private LoginPresenter presenter;
    /**
     * Set to true only when idIsExistSuccess receives "1". It is reset whenever the ID text is not
     * 18 characters or the server gives any other status.
     */
    private boolean Verification_Pass=false;
    /**
     * Non-null while a countdown runs. Null is one of the two conditions for sending a new SMS
     * code.
     */
    private CountDownTimer countDownTimer;

    /**
     * Must be called before the account button is clicked, because that click moves this pager.
     */
    public void setViewPager(CustomViewPager vp) {
        viewPager = vp;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginMobileFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_mobile;
    }

    @Override
    protected void initViews(View view) {
        codeTV = $(view, R.id.code_tv);
        mLoginButton = $(view, R.id.btn_login);
        accountBtn = $(view, R.id.btn_login_account);
        mMobile = $(view, R.id.login_mobile);
        mPwd = $(view, R.id.login_pwd);
        newPwd = $(view, R.id.login_newpwd);
        mSfzh = $(view, R.id.login_sfz);
        mItem = $(view, R.id.btn_item);
        mcbx = $(view, R.id.cbx_item);
        // Runs after every view is bound, because init attaches listeners to them.
        init();
    }

    protected void init() {
        // The fragment is the presenter's UI callback. Its tasks are released in onDestroy.
        presenter = new LoginPresenter(this);
        // The mobile field stays unfocusable until the ID number has been verified.
        mMobile.setFocusable(false);
        mMobile.setFocusableInTouchMode(false);
        mSfzh.addTextChangedListener(editclick);
        RxView.clicks(mLoginButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // An unchecked agreement box drops the click without a toast. The button's
                        // grey text set below is the only cue.
                        if (!mcbx.isChecked()) {
                            return false;
                        } else if (TextUtils.isEmpty(mSfzh.getText().toString())) {
                            toastShort(getString(R.string.login_pwd_tip13));
                            return false;
                        }else if (!Common.idRegular(mSfzh.getText().toString())){
                            toastShort(getString(R.string.login_pwd_tip15));
                            return false;
                        } else if (mMobile.getText().toString().trim().length() == 0) {
                            toastShort(getResources().getString(R.string.login_name_tip));
                            return false;
                        } else if (TextUtils.isEmpty(mPwd.getText().toString()) || mPwd.getText().toString().length() == 0) {
                            toastShort(getString(R.string.login_pwd_tip2));
                            return false;
                        } else if (TextUtils.isEmpty(newPwd.getText().toString())) {
                            toastShort(getString(R.string.login_pwd_tip14));
                            return false;
                        } else if (!Common.isLetterDigit(newPwd.getText().toString())){
                            toastShort(getString(R.string.login_pwd_tip16));
                            return false;
                        }
                        return true;
                    }

                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Mobile and code are sent untrimmed, the ID number is trimmed, and only the new
                // password is MD5-hashed before sending.
                presenter.register(mMobile.getText().toString(), mPwd.getText().toString(),mSfzh.getText().toString().trim(),Common.stringToMD5(newPwd.getText().toString().trim()));
            }
        });

        RxView.clicks(accountBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        viewPager.setCurrentItem(0);
                    }
                });
        RxView.clicks(codeTV)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // The trimmed mobile text must be exactly 11 characters; for example,
                        // "13800000000" passes. Inner spaces are not removed and count toward the
                        // length.
                        if (mMobile.getText().toString().trim().length() != 11) {
                            toastShort(getResources().getString(R.string.login_name_tip));
                            return false;
                        } else if (countDownTimer == null&&Verification_Pass) {
                            return true;
                        }
                        return false;
                    }

                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The countdown starts whatever the SMS result is, and onError does not cancel it,
                // so a failed send still locks the button for 60 seconds.
                getMsgCode();
                presenter.sendSms(mMobile.getText().toString());
            }
        });

        RxView.clicks(mItem)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Without a site config, the click does nothing.
                        if (LocalDataManager.getInstance().getSiteCofig() == null) {
                            return;
                        }
                        String App_Item_URL = LocalDataManager.getInstance().getSiteCofig().getItem();
                        LocalDataManager.getInstance().getLoginInfo();
                        // A random value is added as the v parameter (for example "?v=0.4821") so
                        // each open builds a different URL.
                        startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_Item_URL + "?v=" + Math.random())));
                    }
                });

        mcbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLoginButton.setTextColor(Color.WHITE);
                }else {
                    mLoginButton.setTextColor(Color.GRAY);
                }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here and clearing the reference lets the user request a code again right
        // after returning, and the label goes back to its normal text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            codeTV.setText(getString(R.string.login_pwd_tip3));
        }
    }
    private void getMsgCode() {
        // Runs for 60000 ms and ticks every 1000 ms. Integer division turns, for example, 59999 ms
        // into "59" seconds shown.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeTV.setText(getString(R.string.login_captcha_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Clearing the reference reopens the send gate in the code-button filter.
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
        // Other screens can react to login through this broadcast action. The host activity is
        // then closed, which ends the whole login pager.
        intent.setAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }
    @Override
    public void wxLoginSuccess(LoginInfo infor) {

    }

   // a complete 18-character ID number is checked with the server before the mobile field is unlocked
   private TextWatcher editclick = new TextWatcher(){

       @Override
       public void beforeTextChanged(CharSequence s, int start, int count, int after) {

       }

       @Override
       public void onTextChanged(CharSequence s, int start, int before, int count) {

       }

       @Override
       public void afterTextChanged(Editable s) {
           // Every edit that leaves exactly 18 characters starts a loading dialog and a new server
           // check; the length is measured before trimming. Any other length locks the mobile
           // field at once, without a request.
           if (s.length() == 18) {
               showLoadingDialog();
               presenter.idISExist(s.toString().trim());
           }else {
               Verification_Pass =false;
               mMobile.setFocusable(false);
               mMobile.setFocusableInTouchMode(false);
           }
       }
   };

    @Override
    public void idIsExistSuccess(String status) {
        dismissLoadingDialog();
        // Any status other than "1", including null, keeps the mobile field locked.
        if ("1".equals(status)){
            Verification_Pass =true;
            mMobile.setFocusable(true);
            mMobile.setFocusableInTouchMode(true);
        }else {
            Verification_Pass =false;
            mMobile.setFocusable(false);
            mMobile.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onError(String msg) {
        // Only the dialog and a toast are handled here; the verification flag and any running
        // countdown stay as they are.
        dismissLoadingDialog();
        toastShort(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending requests so none of them call back into a destroyed
        // fragment.
        presenter.unSubscriptionTasks();
    }
}
