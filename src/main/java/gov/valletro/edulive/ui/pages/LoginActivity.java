/*
 * Login screen with three ways in: the two text fields through WoPresenter, a biometric check
 * through BiometricUtils, or a WEIXIN authorization through UMShareAPI. Logins from the two text
 * fields and from the biometric check end with result code 1 and the user's real name in the
 * "username" extra. Every button goes through RxView.clicks with a two-second throttleFirst, so
 * taps repeated within that window are dropped. The SMS button and a one-second Handler loop share
 * msm_code_tiem: a successful SMS request sets it to 60, and the loop counts it down on the button
 * label. Register and reset screens are launched through intentActivityResultLauncher, and this
 * screen closes with result 1 when they leave a saved login behind.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.controls.BaseAppCompatActivity;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.WXLoginInfo;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.BiometricUtils;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.litepal.LitePal;

import rx.functions.Action1;
import rx.functions.Func1;

public class LoginActivity extends BaseAppCompatActivity implements WoUIInterface {

    /**
     * Read from the "ReturnPage" launch extra; when it is non-empty the close button is hidden.
     */
    private String ReturnPage;
    /**
     * The single dialog that showLoadingDialog replaces on each call and dismissLoadingDialog
     * closes.
     */
    private ProgressDialog mProgressDialog;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private WoPresenter woPresenter;
    private TextView mess;
    private ImageButton butWechat;
    private Button biometricBtn;
    private ImageView closebtn;
    private TextView btn_msm_code;
    /**
     * Seconds left before another SMS code may be requested, where 0 allows a request. It is set
     * to 60 after a successful send and lowered by one on each tick of the handler loop.
     */
    private int msm_code_tiem;
    /**
     * Replaced in onCreate by the Handler that runs the countdown loop; onDestroy removes every
     * callback posted to it.
     */
    private Handler handler = new Handler();
    private Button register;
    private Button password;
    /**
     * Assigned in onCreate after the WEIXIN button is subscribed, which works because taps can
     * only arrive once onCreate has returned.
     */
    private UMShareAPI mShareAPI;
    /**
     * Filled by authListener.onComplete from the profile map the platform returns.
     */
    private WXLoginInfo wx;

    /**
     * The listener is registered before BiometricUtils.show so it is in place when the check and
     * its request start. On success, the response's "data" object supplies the web token and a
     * LoginInfo record, and the screen finishes with result 1.
     */
    private void showBiometric() {
        BiometricUtils.getInstance().setOnReturnListener(new BiometricUtils.ReturnListener() {
            @Override
            public void onStart(final int what) {
                // onStart shows a fresh loading dialog, and onFinish dismisses it whether the
                // request succeeded or failed.
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(final int what, @NonNull final Response<JSONObject> response) {
                try {
                    JSONObject JSONData = response.get().getJSONObject("data");
                    Config.WEB_SIGN_TOKEN = JSONData.getString("token");
                    // All stored LoginInfo rows are deleted before the new record is saved, so
                    // only the user just returned remains in the table.
                    LitePal.deleteAll(LoginInfo.class);
                    Gson gson = new Gson();
                    LoginInfo info = gson.fromJson(JSONData.toString(), LoginInfo.class);
                    info.saveOrUpdate();
                    LocalDataManager.getInstance().saveLoginInfo(info);
                    // The uuid is stored as the biometric ID only after the record has been saved
                    // locally.
                    BiometricUtils.setBiometricID(App.getAppContext(), info.getUuid());
                    Intent intent = new Intent();
                    intent.putExtra("username", info.getRealName());
                    // Result code 1 is the value this screen itself treats as a completed login
                    // when it comes back from other screens.
                    setResult(1, intent);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(final int what, @NonNull final Response<JSONObject> response) {
                ToastUtils.showShort("验证失败。");
            }

            @Override
            public void onFinish(final int what) {
                dismissLoadingDialog();
            }
        });
        BiometricUtils.show(this);
    }

    /**
     * Puts the message both in the inline label and in a toast.
     */
    private void showLoginFailed(String errorString) {
        mess.setText(errorString);
        ToastUtils.showShort(errorString);
    }

    /**
     * Result code 1 from a launched screen counts only if LocalDataManager confirms a stored
     * login. This screen then finishes with 1 as well, but without a username extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {//登录成功
            if (LocalDataManager.getInstance().checkLoginInfo()) {
                setResult(1, null);
                finish();
            }
        }
    }

    /**
     * usernameEditText is looked up after the SMS click chain is built, which is enough because
     * those callbacks only read it when a tap arrives.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.woPresenter = new WoPresenter(this);
        mess = findViewById(R.id.mess);
        butWechat = findViewById(R.id.but_wechat);

        closebtn = findViewById(R.id.pageClose);
        RxView.clicks(closebtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        biometricBtn = findViewById(R.id.biometricBtn);
        // The biometric button is shown only when BiometricUtils reports biometric support on this
        // device.
        if (BiometricUtils.isBiometric(this)) {
            biometricBtn.setVisibility(View.VISIBLE);
        } else {
            biometricBtn.setVisibility(View.GONE);
        }


        RxView.clicks(biometricBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                showBiometric();
            }
        });

        // Starts at 0 so the first SMS request is allowed.
        msm_code_tiem = 0;
        btn_msm_code = findViewById(R.id.btn_msm_code);
        // A tap is rejected while the countdown runs or while the label shows the loading text of
        // a request in flight. Otherwise the trimmed first field must be 11 digits starting with
        // 1: "13800000000" passes, while "1380000000" (ten digits) or "23800000000" is refused
        // with a toast.
        RxView.clicks(btn_msm_code).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                boolean submit = true;
                if (msm_code_tiem > 0 || LoginActivity.this.btn_msm_code.getText().toString().equals("加载中")) {
                    submit = false;
                    ToastUtils.showShort("不能重复获取");
                } else if (CommonUtils.startCheck("^1([0-9])\\d{9}$", LoginActivity.this.usernameEditText.getText().toString().trim())) {
                    submit = true;
                } else {
                    ToastUtils.showShort("请输入有效的手机号码");
                    submit = false;
                }
                return submit;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The loading text is set right away, before the request's onStart, so the filter
                // refuses further taps at once.
                LoginActivity.this.btn_msm_code.setText("加载中");
                String phone = LoginActivity.this.usernameEditText.getText().toString().trim();
                // A GET with the trimmed phone as its only parameter, queued with what = 1.
                Request<JSONObject> jsonObjectRequest = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/getGuestResetSMS", RequestMethod.GET);
                jsonObjectRequest.add("phone", phone);
                App.getRequestQueue().add(1, jsonObjectRequest, new OnResponseListener<JSONObject>() {
                    @Override
                    public void onStart(final int what) {
                        LoginActivity.this.btn_msm_code.setText("加载中");
                    }

                    @Override
                    public void onSucceed(final int what, final Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.get();
                            // The countdown starts only when code is "0" and the "sms" object has
                            // status true. Every other outcome, a JSON exception included, sets
                            // the retry label so the filter allows another attempt. On success the
                            // label keeps the loading text until the next handler tick replaces it
                            // with the countdown.
                            if ("0".equals(jsonObject.getString("code"))) {
                                if (!jsonObject.has("sms")) {
                                    ToastUtils.showLong("获取失败");
                                    LoginActivity.this.btn_msm_code.setText("重新获取");
                                    return;
                                }
                                JSONObject sms = jsonObject.getJSONObject("sms");
                                if (sms.getBoolean("status")) {
                                    LoginActivity.this.msm_code_tiem = 60;
                                } else {
                                    ToastUtils.showLong(sms.getString("msg"));
                                    LoginActivity.this.btn_msm_code.setText("重新获取");
                                }
                            } else {
                                ToastUtils.showLong("获取失败（10）");
                                LoginActivity.this.btn_msm_code.setText("重新获取");
                            }
                        } catch (Exception e) {
                            ToastUtils.showLong("获取失败");
                            LoginActivity.this.btn_msm_code.setText("重新获取");
                        }
                    }

                    @Override
                    public void onFailed(final int what, final Response<JSONObject> response) {
                        ToastUtils.showLong("获取失败");
                        LoginActivity.this.btn_msm_code.setText("重新获取");
                    }

                    @Override
                    public void onFinish(final int what) {
                    }
                });
            }
        });

        usernameEditText = findViewById(R.id.login_name);
        passwordEditText = findViewById(R.id.login_pwd);
        Button loginButton = findViewById(R.id.btn_login);
        // An empty trimmed first field shows the login_name_tip string, and an empty second field
        // shows the sms_code string. Only when both are filled does the login go ahead.
        RxView.clicks(loginButton).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1<Void, Boolean>() { // 过滤
            @Override
            public Boolean call(Void aVoid) {
                if (LoginActivity.this.usernameEditText.getText().toString().trim().length() == 0) {
                    LoginActivity.this.showLoginFailed(LoginActivity.this.getResources().getString(R.string.login_name_tip));
                    return false;
                } else if (LoginActivity.this.passwordEditText.getText().toString().trim().length() == 0) {
                    LoginActivity.this.showLoginFailed(LoginActivity.this.getResources().getString(R.string.sms_code));
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clears the previous error and shows the dialog before the presenter call. The
                // outcome arrives through onLoginSuccess or onError, and both dismiss the dialog.
                mess.setText("");
                showLoadingDialog().show();
                final String username = usernameEditText.getText().toString().trim();
                final String pwd = passwordEditText.getText().toString().trim();
                woPresenter.getLogin(username, pwd);
                //登陆中
            }

        });

        RxView.clicks(butWechat).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Asks the platform for the user's profile; the outcome is delivered to
                // authListener.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });

        register = findViewById(R.id.register);
        RxView.clicks(register).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The register screen opens only when no login is stored, so with a stored login
                // the tap does nothing.
                if (!LocalDataManager.getInstance().checkLoginInfo())//判断登录
                {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(getBaseContext(), RegisterActivity.class);
                    intent.putExtras(bundle);
                    intentActivityResultLauncher.launch(intent);
                }
            }
        });

        // 重置密码
        password = findViewById(R.id.resetpassword);
        RxView.clicks(password).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!LocalDataManager.getInstance().checkLoginInfo())//判断登录
                {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(getBaseContext(), ResetActivity.class);
                    intent.putExtras(bundle);
                    intentActivityResultLauncher.launch(intent);
                }
            }
        });


        mShareAPI = UMShareAPI.get(this);

        // The runnable reposts itself every 1000 ms for as long as the activity lives, until
        // onDestroy removes it.
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: from 60 each tick shows 59, 58 and so on down to "0". On the next tick
                // the value is 0 and the label reads "0", so it is reset to the request-code text,
                // about 61 seconds after the send.
                if (msm_code_tiem > 0) {
                    msm_code_tiem--;
                    LoginActivity.this.btn_msm_code.setText(String.valueOf(msm_code_tiem));
                } else if (LoginActivity.this.btn_msm_code.getText().toString().equals("0")) {
                    LoginActivity.this.btn_msm_code.setText("获取验证码");
                }
                handler.postDelayed(this, 1000);
            }
        });
        // Launch extras are read last, once closebtn has been found and can be hidden.
        Bundle bundle = this.getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            ReturnPage = CommonUtils.getString(bundle.getString("ReturnPage"));
            if (!CommonUtils.isEmpty(ReturnPage)) {
                closebtn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the self-reposting countdown would keep firing and writing to this
        // activity's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Presenter failures close the dialog and show the message inline and as a toast.
     */
    @Override
    public void onError(String e) {
        dismissLoadingDialog();
        showLoginFailed(e);
    }

    /**
     * Ends the same way as the biometric path, returning 1 with the real name under "username".
     */
    @Override
    public void onLoginSuccess(final LoginInfo info, final String msg) {
        dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("username", info.getRealName());
        setResult(1, intent);
        finish();
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void onNetworkSuccess(final Object o, final String tag) {
        dismissLoadingDialog();
        // The dialog is dismissed whatever the tag is.
        switch (tag) {
            case "SendSMS": {

                break;
            }
        }
    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void onUnknownException(@NonNull final String method) {

    }

    @Override
    public void showLoadingComplete() {

    }

    /**
     * Dismisses any dialog still showing and returns a new one without showing it, so callers must
     * call show() themselves. A touch outside does not close it.
     */
    @Override
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    public void showUnknownException(final String exception) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    /**
     * Exceptions thrown by dismiss are swallowed, so closing the dialog never crashes the screen.
     */
    @Override
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void jsonDataException(final String api_name) {

    }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to run
     * before the activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            // A result with no Intent is ignored, so RESULT_OK without data does not close this
            // screen.
            if (data != null) {
                switch (result.getResultCode()) {
                    case Activity.RESULT_OK:
                        data.getStringExtra("data");
                        // Closes with result 1 only if the launched screen left a stored login.
                        if (LocalDataManager.getInstance().checkLoginInfo()) {
                            setResult(1, null);
                            finish();
                        }
                        return;
                    case Activity.RESULT_CANCELED:
                        break;
                }
            }
        }
    });

    /**
     * onComplete copies gender, name, icon URL and uid from the platform's map into a new
     * WXLoginInfo kept in wx; the uid is stored as the union ID.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String sex = map.get("gender");				//获取性别
            String name = map.get("name");				//获取名称
            String iconurl = map.get("iconurl");		//获取用户头像
            String uid = map.get("uid");
            WXLoginInfo wx = new WXLoginInfo();
            LoginActivity.this.wx = wx;
            wx.setGender(sex);
            wx.setName(name);
            wx.setIconurl(iconurl);
            wx.setUnionid(uid);
            LoginActivity.this.showLoadingDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Shows the platform's error message as a toast.
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showShort("授权取消");
        }


    };
}
