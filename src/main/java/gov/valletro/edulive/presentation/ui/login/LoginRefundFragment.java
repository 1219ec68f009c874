/*
 * Confirms a phone number before moving to the reset-password page. The number is read from
 * preferences under the key "loginTel" and shown in tvTel. The button accepts it only if it is 11
 * numeric characters, then saves it under the same key and moves the pager to page 3. The
 * LoginUiInterface callbacks have empty bodies.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.widget.CustomViewPager;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.util.sharedpreference.PrefsHelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class LoginRefundFragment extends BaseFragment implements LoginUiInterface{
    private TextView mLoginButton;
    private TextView tvTel;
    private CustomViewPager viewPager;
    public void setViewPager(CustomViewPager vp){
        viewPager = vp;
    }
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginRefundFragment.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_refund;
    }

    @Override
    protected void initViews(View view) {
        mLoginButton = $(view, R.id.btn_login);
        tvTel = $(view,R.id.login_tel);
        init();
    }
    protected void init(){
        // The key "loginTel" is both the one read here and the one written on submit.
        String tel= PrefsHelper.getLoginTel("loginTel");
        tvTel.setText(tel);
        RxView.clicks(mLoginButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Rejected when empty, not exactly 11 characters, or not numeric according
                        // to Common.isNumeric. For example, "1380000000" (10 digits) shows the
                        // error toast.
                        if(TextUtils.isEmpty(tvTel.getText())||tvTel.getText().toString().length()!=11 || !Common.isNumeric(tvTel.getText().toString())){
                            toastShort(getString(R.string.login_tel_error));
                            return false;
                        }
                        return true;
                    }

                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The number is saved before the page changes.
                PrefsHelper.saveLoginTel("loginTel",tvTel.getText().toString());
                // Index 3 is LoginResetPwdFragment in the activity's page order. setViewPager must
                // have been called first.
                viewPager.setCurrentItem(3);
            }
        });
    }

    @Override
    public void loginSuccess(LoginInfo infor) {

    }
    @Override
    public void wxLoginSuccess(LoginInfo infor) {

    }

    @Override
    public void idIsExistSuccess(String status) {

    }

}
