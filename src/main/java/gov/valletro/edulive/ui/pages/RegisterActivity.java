/*
 * Registers a guest account. The screen checks the phone number as it is typed and asks the server
 * to send an SMS code. It sends the password to a check endpoint on each edit and shows the reply.
 * It posts the full form to the register endpoint. A one-second Timer and a Handler share the
 * timerNum field to run a 60-second lockout on the SMS button. On a successful registration the
 * returned login info becomes the stored session, and the activity finishes with result 1, the
 * same result the home button returns.
 */
package gov.valletro.edulive.ui.pages;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.net.request.DyzxApiRequest;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.litepal.LitePal;

public class RegisterActivity extends AppCompatActivity {
    private ImageButton goHome,headImgbut;
    private TextView headerTitle;
    private Button btnLogin;
    private EditText loginPwd;
    private EditText loginPwd2;
    private EditText loginPhone;
    private EditText loginCode;
    private EditText loginName;
    private String Code="";
    /**
     * Ticks once a second from the end of onCreate until onDestroy cancels it.
     */
    private Timer playtimer;
    /**
     * Seconds left on the SMS lockout, where 0 means the code button accepts clicks. It is set to
     * 60 by the SMS callback and counted down on the Timer's thread.
     */
    private Integer timerNum=0;
    private TextView loginPhoneCK;
    private TextView btnLoginCode;
    private InputMethodManager inputMethodManager;
    /**
     * Shows the message returned by the password check, coloured by its result code.
     */
    private TextView login_npwd_tip;
    /**
     * Hides the soft keyboard only when the IME is active and a focused view with a window token
     * exists. Otherwise it does nothing, so the click filter, back handling and onDestroy can all
     * call it without checks.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空 && view的token不为空
        if (imm.isActive() && getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
            //有输入法的话，隐藏输入法
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        goHome=findViewById(R.id.go_home);
        // Returns result 1 to the caller and closes without registering.
        RxView.clicks(goHome).subscribe(aVoid -> {
            setResult(1, null);
            finish();
        });
        headerTitle=findViewById(R.id.headerTitle);
        headerTitle.setText("用户注册");
        login_npwd_tip=findViewById(R.id.login_npwd_tip);
        loginPhone=findViewById(R.id.login_phone);
        loginPhoneCK=findViewById(R.id.login_phone_ck);
        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneStr=s.toString();
                boolean ck= TextUtils.isEmpty(phoneStr);
                // The pattern accepts a 1 followed by exactly ten more digits. An 11-digit entry
                // starting with 1 clears the hint, while anything else, an empty field included,
                // shows it.
                if(!CommonUtils.startCheck("^1([0-9])\\d{9}$",loginPhone.getText().toString().trim()))loginPhoneCK.setText("*手机号码");
                else loginPhoneCK.setText("");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loginCode=findViewById(R.id.login_yzm);
        btnLoginCode=findViewById(R.id.btn_login_code);
        // Throttled clicks reach the filter. It drops them while the countdown runs or while the
        // phone fails the pattern, and only clicks that pass send the SMS request.
        RxView.clicks(btnLoginCode)
                .throttleFirst(2, TimeUnit.SECONDS)//两秒钟之内只取一个点击事件，防抖操作
                .filter(aVoid -> {
                    if (timerNum > 0) return false;
                    if (loginPhone.getText().toString().trim().length() == 0 || !CommonUtils.startCheck("^1([0-9])\\d{9}$", loginPhone.getText().toString().trim())) {
                        loginPhoneCK.setText("*请输入手机号 ");
                        return false;
                    }
                    return true;
                })
                .subscribe(aVoid -> {
                    String phone = loginPhone.getText().toString().trim();
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", phone);
                    String uri = Config.BASE_URL + "/rest/api/getGuestRegisterSMS";
                    // The phone travels as a query parameter of a GET request.
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(uri, RequestMethod.GET);
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        request.add(entry.getKey(), entry.getValue().toString());
                    }
                    App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
                        @Override
                        public void onStart(int what) {
                        }

                        @Override
                        public void onSucceed(int what, Response<JSONObject> response) {
                            // A body without "code" throws, and the user is told the code was
                            // not sent. A failed request shows the same message in onFailed.
                            try {
                                JSONObject jsonObject = response.get();
                                String logJson = "请求完成" + jsonObject.toString();
                                // Code "0" starts the lockout. Any other code is shown as the
                                // number already being registered, and the button stays available.
                                if ("0".equals(jsonObject.getString("code"))) {
                                    // Worked example: the next Timer tick lowers this to 59 and
                                    // the handler shows "59". After sixty ticks it reaches 0 and
                                    // the label returns to 获取验证码.
                                    timerNum = 60;
                                    loginPhoneCK.setText("");
                                } else {
                                    loginPhoneCK.setText("*手机号已注册 ");
                                }
                            } catch (Exception ignored) {
                                ToastUtils.showShort("验证码发送失败");
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response) {
                            ToastUtils.showShort("验证码发送失败");
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    });


                })
        ;
        btnLogin=findViewById(R.id.btn_login);
        loginName=findViewById(R.id.login_name);
        loginPwd=findViewById(R.id.login_pwd);
        loginPwd2=findViewById(R.id.login_pwd2);
        // The filter checks in order: the password is not empty, both password fields match after
        // trimming, the name is not empty, the phone is not empty, and the phone matches the
        // pattern. Only the first failure is toasted.
        RxView.clicks(btnLogin)
                .throttleFirst(2, TimeUnit.SECONDS)//两秒钟之内只取一个点击事件，防抖操作
                .filter(aVoid -> {
                    // Runs on every throttled click, whether or not validation then passes.
                    hintKeyBoard();
                    if (loginPwd.getText().toString().trim().length() == 0) {
                        ToastUtils.showShort("请输入登录密码");
                        return false;
                    } else if (!loginPwd.getText().toString().trim().equals(loginPwd2.getText().toString().trim())) {
                        ToastUtils.showShort("请输入两次相同的登录密码");
                        return false;
                    } else if (loginName.getText().toString().trim().length() == 0) {
                        ToastUtils.showShort("请输入姓名");
                        return false;
                    } else if (loginPhone.getText().toString().trim().length() == 0) {
                        ToastUtils.showShort("请输入手机号");
                        return false;
                    } else if (!CommonUtils.startCheck("^1([0-9])\\d{9}$", loginPhone.getText().toString().trim())) {
                        ToastUtils.showShort("手机号码不符合规则");
                        return false;
                    }
                    return true;
                })
                .subscribe(aVoid -> {
                    String phone = loginPhone.getText().toString().trim();
                    // loginName_ holds the trimmed first password field and is sent as the
                    // password parameter.
                    String loginName_ = loginPwd.getText().toString().trim();
                    String name = loginName.getText().toString().trim();
                    String code = loginCode.getText().toString().trim();
                Map<String, Object> params=new HashMap<>();
                params.put("phone", phone);
                params.put("password", loginName_);
                params.put("name", name);
                params.put("code", code);
                String uri = Config.BASE_URL + "/rest/api/getGuestRegister";
                // The four fields go as parameters of a POST to the register endpoint.
                Request<JSONObject> request = NoHttp.createJsonObjectRequest(uri, RequestMethod.POST);
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    request.add(entry.getKey(), entry.getValue().toString());
                }
                App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
                    @Override
                    public void onStart(int what) {
                    }
                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.get();
                            String logJson = "请求完成" + jsonObject.toString();
                            if ("0".equals(jsonObject.getString("code"))) {
                                ToastUtils.showShort("注册成功");
                                Gson gson=new Gson();
                                // The "data" value is parsed as JSON text. A missing key or a
                                // parse error lands in the catch and shows 注册失败.
                                LoginInfo loginInfo=gson.fromJson(jsonObject.getString("data"), LoginInfo.class);
                                // When data parses to null, the success toast has already shown
                                // but nothing is stored and the activity stays open.
                                if(loginInfo!=null){
                                    // Every later request that reads Config.WEB_SIGN_TOKEN picks
                                    // up this account's token.
                                    Config.WEB_SIGN_TOKEN=loginInfo.getToken();// token
                                    // Every stored LoginInfo row is deleted before the save, so
                                    // the new account replaces any earlier stored login.
                                    LitePal.deleteAll(LoginInfo.class);
                                    loginInfo.saveOrUpdate();
                                    LocalDataManager.getInstance().saveLoginInfo(loginInfo);
                                    LocalDataManager.getInstance().setPhone(loginInfo.getMobilePhone());
                                    // Uses the same result code as the home button.
                                    setResult(1, null);
                                    finish();
                                }
                            } else {
                                ToastUtils.showShort("注册失败");
                            }
                        } catch (Exception ignored) {
                            ToastUtils.showShort("注册失败");
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {
                        ToastUtils.showShort("注册失败");
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });


            });
        // Each edit of the first password field asks the server to check the current text.
        loginPwd.addTextChangedListener(new TextWatcher() {
            //fire before the text is changed.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            //fire when the text is changing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr=loginPwd.getText().toString();
                // An empty field sends nothing, so the tip keeps the last message it received.
                if(!TextUtils.isEmpty(inputStr)){
                    String pwdcs = "beforeTextChanged: 输入后" + inputStr;
                    Map<String, Object> params=new HashMap<>();
                    params.put("password", inputStr);
                    // The password goes as a parameter of a GET request through DyzxApiRequest.
                    DyzxApiRequest.Init("/login/checkPassWord")
                            .setParameter(params)
                            .setReturnListener(new DyzxApiRequest.ReturnListener() {
                                @Override
                                public void onStart(int what) {

                                }
                                @Override
                                public void onSucceed(int what, Response<JSONObject> response) {
                                    JSONObject respuestObj=response.get();
                                    String infoStr=respuestObj.toString();
                                    try {
                                        JSONObject jsonObject = response.get();
                                        // Both keys must be present; otherwise the tip is left
                                        // unchanged. Any exception while reading them is
                                        // swallowed.
                                        if(jsonObject.has("code")&&jsonObject.has("msg")) {
                                            String accStr = jsonObject.getString("msg");
                                            String codeStr = jsonObject.getString("code");
                                            login_npwd_tip.setText(accStr);
                                            // Code "0" colours the message green; any other code
                                            // colours it red.
                                            if (codeStr.equals("0")) {
                                                login_npwd_tip.setTextColor(Color.GREEN);
                                            } else {
                                                login_npwd_tip.setTextColor(Color.RED);
                                            }
                                        }
                                    }catch (Exception Ex){
                                    }
                                }

                                @Override
                                public void onFailed(int what, Response<JSONObject> response) {
                                    String infoStr=response.toString();
                                }

                                @Override
                                public void onFinish(int what) {

                                }
                            })
                            .get();

                }
            }
            //fire after the text is changed.
            @Override
            public void afterTextChanged(Editable s) { }
        });
        // The first tick comes one second after onCreate and then every second. Each tick
        // decrements timerNum before posting, so the handler always shows the updated count.
        playtimer = new Timer();
        playtimer.schedule(new TimerTask() {
            public void run() {
                // The decrement runs on the Timer's thread. Views are only changed through the
                // handler, because Android allows view changes only on the thread that created
                // them.
                if(timerNum>0)timerNum--;
                Message message = new Message();
                message.what = 1;
                // The handler ignores the what value and just refreshes the label on every tick.
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hintKeyBoard();
        // Cancelling stops further ticks, so no more messages reach the handler after the activity
        // is gone.
        playtimer.cancel();
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, the
     * main thread, so handleMessage may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While the lockout runs, the button shows the seconds left; at 0 it shows the request
            // label again.
            if(timerNum>0){
                btnLoginCode.setText(String.valueOf(timerNum));
            }else{
                btnLoginCode.setText("获取验证码");
            }
        }
    };
    //重写返回键的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 hides the keyboard once per press, not for held keys. The default
        // back handling still runs afterwards, without the setResult call the home button makes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            hintKeyBoard();
        }
        return super.onKeyDown(keyCode, event);
    }
}
