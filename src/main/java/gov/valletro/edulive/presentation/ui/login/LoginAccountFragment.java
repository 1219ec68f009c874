/*
 * Account page inside a CustomViewPager. It offers phone and password login, WEIXIN login through
 * UMShareAPI, tabs for other pages by index, and the terms page. Password login validates the
 * fields, sends the MD5 of the trimmed password to presenter.login, and on success saves the phone
 * number for prefill, broadcasts the login-success action and finishes the activity. The WEIXIN
 * and account buttons act only while mcbx is checked. A WEIXIN auth result is kept in wx and
 * passed to presenter.wxLogin. wxLoginSuccess then stores wx for BindMobileFragment and either
 * jumps to page 4 or finishes. onActivityResult forwards results to UMShareAPI.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.model.WXLoginInfo;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.widget.CustomViewPager;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.util.LocalDataManager;
import gov.valletro.edulive.util.sharedpreference.PrefsHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 *  选择注册登陆账号页
 */
public class LoginAccountFragment extends BaseFragment implements LoginUiInterface {

    private EditText mTel;
    private EditText mPwd;
    private LinearLayout mItem;
    private CheckBox mcbx;
    private TextView mLoginButton,refund;
    private LoginPresenter presenter;
    private ImageButton wxBtn;
    private ImageButton accountBtn;
    private CustomViewPager viewPager;
    private UMShareAPI mShareAPI;
    /**
     * Profile from the latest WEIXIN auth; it reaches LocalDataManager only in wxLoginSuccess.
     */
    private WXLoginInfo wx;
    /**
     * Called by the host; the tab buttons and wxLoginSuccess need it before they switch pages.
     */
    public void setViewPager(CustomViewPager vp){
        this.viewPager=vp;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginAccountFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_mobile;
    }

    @Override
    protected void initViews(View view) {
        mTel = $(view, R.id.login_tel);
        mPwd = $(view, R.id.login_pwd);
        mLoginButton = $(view, R.id.btn_login);
        accountBtn = $(view, R.id.btn_login_account);
        wxBtn = $(view, R.id.btn_login_wx);
        refund = $(view, R.id.btn_login_refund);
        mItem = $(view , R.id.btn_item);
        mcbx = $(view , R.id.cbx_item);
        init();
    }

    protected void init() {
        mShareAPI = UMShareAPI.get(getActivity());
        presenter = new LoginPresenter(this);

        // Prefills the phone number saved under the same "loginTel" key by loginSuccess.
        String tel = PrefsHelper.getLoginTel("loginTel");
        mTel.setText(tel);

        RxView.clicks(mLoginButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Checks run in order, and only the first failure is toasted: a blank
                        // phone, then a blank password, then the isLetterDigit test.
                        if (mTel.getText().toString().trim().length() == 0) {
                            toastShort(getResources().getString(R.string.login_name_tip));
                            return false;
                        } else if (mPwd.getText().toString().trim().length() == 0) {
                            toastShort(getResources().getString(R.string.login_pwd_tip));
                            return false;
                        } else if(!Common.isLetterDigit(mPwd.getText().toString())) {
                            toastShort(getString(R.string.login_pwd_tip17));
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showLoadingDialog().show();
                        // Only the MD5 of the trimmed password is sent, never the plain text.
                        presenter.login(mTel.getText().toString().trim(), Common.stringToMD5(mPwd.getText().toString().trim()));
                    }
                });

        RxView.clicks(accountBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // An unchecked mcbx swallows the tap without any message.
                        if(!mcbx.isChecked()) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Switches the pager by fixed index; the page order is set by the host.
                        viewPager.setCurrentItem(1);
                    }
                });
        RxView.clicks(refund)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        viewPager.setCurrentItem(2);
                    }
                });
        RxView.clicks(wxBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if(!mcbx.isChecked()) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The result arrives on authListener; the onActivityResult forwarding
                        // below is needed for that.
                        mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                    }
                });
        RxView.clicks(mItem)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Without a site config there is no terms URL, so the tap is ignored.
                        if (LocalDataManager.getInstance().getSiteCofig() == null) {
                            return;
                        }
                        String App_Item_URL = LocalDataManager.getInstance().getSiteCofig().getItem();// 注册条款地址
                        LocalDataManager.getInstance().getLoginInfo();
                        Intent in = SimpleWebViewActivity.createIntent(getActivity(),
                                SourceFactory.wrapPath(App_Item_URL + "?v="+Math.random()));
                        startActivity(in);
                    }
                });
    }
    UMAuthListener authListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The "uid" entry of the auth data is stored as the unionid and used as the login key.
            String iconurl=data.get("iconurl");
            String name=data.get("name");
            String unionid=data.get("uid");
            String gender=data.get("gender");
            wx=new WXLoginInfo();
            wx.setGender(gender);
            wx.setName(name);
            wx.setIconurl(iconurl);
            wx.setUnionid(unionid);
            // The dialog is dismissed by wxLoginSuccess or onError.
            showLoadingDialog();
            presenter.wxLogin(unionid);
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The auth failure message is shown as-is in a toast.
            toastShort(t.getMessage());
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            toastShort(getResources().getString(R.string.wx_login_cancel));
        }
    };
    @Override
    public void loginSuccess(LoginInfo infor) {
        dismissLoadingDialog();
        // Saves the untrimmed phone text, which init shows next time.
        PrefsHelper.saveLoginTel("loginTel", mTel.getText().toString());
        Intent intent = new Intent();
        intent.setAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    @Override
    public void wxLoginSuccess(LoginInfo infor) {
        dismissLoadingDialog();
        LocalDataManager.getInstance().saveWXLoginInfo(wx);
        // A null result means no account is linked yet, so the flow moves to pager page 4 instead
        // of finishing. wx has already been saved for that page to read.
        if (infor == null) {
//            进行账号的注册，请选择注册账号
            viewPager.setCurrentItem(4);
        } else {
            Intent intent = new Intent();
            intent.setAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
            getActivity().sendBroadcast(intent);
            getActivity().finish();
        }
    }

    @Override
    public void idIsExistSuccess(String status) {

    }

    @Override
    public void onError(String msg) {
        dismissLoadingDialog();
        toastShort(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }
    /**
     * Passes the result on to UMShareAPI so the WEIXIN auth started in init can call back
     * authListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

}
