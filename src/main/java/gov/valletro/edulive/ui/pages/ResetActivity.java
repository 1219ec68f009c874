/*
 * Runs a password-reset screen. The user enters a phone number, asks for an SMS code, then enters
 * the code and a new password twice, and the save button passes all four values to
 * WoPresenter.ResetPWD. When the SMS endpoint answers with code "0", the shared counter timerNum
 * is set to 60. A background Timer lowers it once a second, and the Handler redraws the code
 * button on the main thread. While the counter is above zero, new SMS requests are blocked. Each
 * non-empty edit of the new password is sent to a checking endpoint, and its message is shown in
 * green or red.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.net.request.DyzxApiRequest;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves as the WoUIInterface callback target for its own WoPresenter. Only the error, success and
 * loading-dialog callbacks do anything; the others are left empty.
 */
public class ResetActivity extends AppCompatActivity implements WoUIInterface {

    /**
     * Created in onCreate with this activity as its callback target, so ResetPWD results come back
     * through onNetworkSuccess or onError.
     */
    private WoPresenter woPresenter;
    private TextView btnLoginCode, headerTitle, loginPhoneCK;
    private Button save;
    private TextView mess, PwdTip,login_npwd_tip;
    private EditText npwd, npwd2, loginPhone, loginCode;
    private ImageButton headImgbut,goHome;
    private ProgressDialog mProgressDialog;
    private Timer playtimer;
    /**
     * Holds the seconds left before another SMS code may be requested; 0 means requests are
     * allowed. The network callback and the timer thread write it while locked on the activity,
     * and it is volatile so the main thread sees their writes.
     */
    private volatile Integer timerNum = 0;
    /**
     * Built during field setup on the main thread, so handleMessage runs where views may be
     * changed. The timer thread posts to it every second. For example, at 60 the button shows
     * "60", and once the count reaches 0 it shows the fixed label again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message contents are ignored, and any message redraws the button from the
            // current count.
            if (timerNum > 0) {
                btnLoginCode.setText(String.valueOf(timerNum));
            } else {
                btnLoginCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }

        }
    };

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onError(String errorMessage) {
        // Messages the presenter reports as errors, such as a refused reset, are shown as a short
        // toast.
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onUnknownException(@NonNull String message) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onLoginSuccess(LoginInfo info, String message) {

    }

    @Override
    public void onNetworkSuccess(Object info, String message) {
        // Shows a toast, returns result code 1 with no data and closes. The home button returns
        // the same code, so the caller cannot tell the two apart by code alone.
        ToastUtils.showShort("\u91cd\u7f6e\u6210\u529f");
        setResult(1, null);
        finish();
    }

    @Override
    public void jsonDataException(String errorMessage) {

    }

    @Override
    public void showUnknownException(String message) {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Dialog showLoadingDialog() {
        // Closes any dialog still visible so that only one is held in mProgressDialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The new dialog is built but not shown here; the caller must call show() on the returned
        // Dialog.
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(this.getString(R.string.loading_dialog_text));
        return mProgressDialog;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        woPresenter = new WoPresenter(this);
        // The count starts at zero, so the code button is usable as soon as the screen opens.
        timerNum = 0;
        goHome = findViewById(R.id.go_home);
        // Leaving through the home button finishes with result code 1, the same code used on a
        // successful reset.
        RxView.clicks(this.goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });
        this.headerTitle = findViewById(R.id.headerTitle);
        this.headerTitle.setText("\u91cd\u7f6e\u5bc6\u7801");
        this.PwdTip = findViewById(R.id.PwdTip);
        // Html.fromHtml turns each paragraph tag into its own block, so the rules appear as
        // separate lines.
        PwdTip.setText(Html.fromHtml("<p>\u5bc6\u7801\u5f3a\u5ea6\u8981\u6c42\uff1a</p><p>1.\u5bc6\u7801\u5e94\u4e3a\u5b57\u6bcd\uff08\u533a\u5206\u5927\u5c0f\u5199\uff09+\u6570\u5b57\u7684\u7ec4\u5408\uff0c\u957f\u5ea6\u4e0d\u5c0f\u4e8e8\u4f4d\uff0c\u6570\u5b57\u4e2a\u6570\u5fc5\u987b\u5927\u4e8e\u7b49\u4e8e1\uff0c\u5c0f\u5199\u6216\u5927\u5199\u5b57\u6bcd\u4e2a\u6570\u5927\u4e8e\u7b49\u4e8e1\u3002</p><p>2.\u5bc6\u7801\u5b57\u7b26\u5728\u952e\u76d8\u7269\u7406\u4f4d\u7f6e\u4e0a\u6a2a\u5411\u4e0d\u5141\u8bb8\u6709\u8fde\u7eed4\u4e2a\u53ca\u4ee5\u4e0a\u7684\u76f8\u90bb\uff0c\u7269\u7406\u6a2a\u5411\u5b57\u7b26\u96c6\u5305\u542b\u201cqwertyuiop asdfghjkl zxcvbnm 01234567890\u201d\u3002</p><p>3.\u5bc6\u7801\u4e2d\u7684\u5b57\u7b26\u5728\u952e\u76d8\u7269\u7406\u4f4d\u7f6e\u4e0a\u659c\u7ebf\u65b9\u5411\u4e0d\u5141\u8bb8\u6709\u8fde\u7eed4\u4e2a\u53ca\u4ee5\u4e0a\u7684\u76f8\u90bb\uff0c\u7269\u7406\u659c\u7ebf\u65b9\u5411\u5b57\u7b26\u96c6\u5305\u542b\u201c1qaz 2wsx 3edc 4rfv 5tgb 6yhn 7ujm 8ik, 9ol. 0p;/ =[;. -pl, 0okm 9ijn 8uhb 7ygv 6tfc 5rdx 4esz\u201d\u3002</p><p>4.\u5bc6\u7801\u4e2d\u7684\u5b57\u7b26\u5728\u903b\u8f91\u4f4d\u7f6e\u4e0a\u4e0d\u5141\u8bb8\u6709\u8fde\u7eed4\u4e2a\u53ca\u4ee5\u4e0a\u76f8\u90bb\uff0c\u4f8b\u5982abcd\uff0c1234\u7b49\uff0c\u5fc5\u987b\u662f\u4e25\u683c\u610f\u4e49\u4e0a\u7684\u903b\u8f91\u76f8\u90bbabcD\u3001aBcd\u3001Abcd\u4e5f\u5c5e\u4e8e\u903b\u8f91\u76f8\u90bb\uff1b\u903b\u8f91\u5b57\u7b26\u96c6\u4e3a\u201dabcdefghijklmnopqrstuvwxyz 0123456789\u201d\u3002</p><p>5.\u76f8\u90bb\u5355\u5b57\u7b26\u91cd\u590d\u6b21\u6570\u4e0d\u5f97\u8d85\u8fc74\u6b21\u3002</p>"));
        this.loginPhone = findViewById(R.id.login_phone);
        this.loginPhoneCK = findViewById(R.id.login_phone_ck);
        this.loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(s)) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pattern accepts exactly 11 digits that begin with 1. For example,
                // "12345678901" passes and clears the warning, while "1234567" fails and sets it.
                // The same pattern is used again before sending a code and before saving.
                if (!CommonUtils.startCheck("^1([0-9])\\d{9}$", loginPhone.getText().toString().trim())) {
                    loginPhoneCK.setText("*\u624b\u673a\u53f7\u7801");
                } else {
                    loginPhoneCK.setText("");
                }
            }
        });

        this.loginCode = findViewById(R.id.login_yzm);
        this.btnLoginCode = findViewById(R.id.btn_login_code);

        // throttleFirst lets only the first tap in any two-second window through; the filter then
        // decides whether a request is sent.
        RxView.clicks(this.btnLoginCode)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // A running countdown blocks new requests quietly, without any message.
                        if (timerNum > 0) {
                            return false;
                        }
                        // An empty field and a malformed number get different warnings in the
                        // field below the phone input.
                        if (loginPhone.getText().toString().trim().length() == 0) {
                            loginPhoneCK.setText("*\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                            return false;
                        }
                        if (!CommonUtils.startCheck("^1([0-9])\\d{9}$", loginPhone.getText().toString().trim())) {
                            loginPhoneCK.setText("*\u624b\u673a\u53f7\u7801\u65e0\u6548");
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Action1<Void>() {

            @Override
            public void call(Void obj) {
                String phone = loginPhone.getText().toString().trim();
                // Sends a GET request with the trimmed phone number as the query parameter "phone"
                // and parses the reply as a JSON object.
                Request mRequest = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/getGuestResetSMS", RequestMethod.GET);
                mRequest.add("phone", phone);
                App.getRequestQueue().add(1, mRequest,
                        new OnResponseListener<JSONObject>() {

                            @Override
                            public void onFinish(int what) {
                            }

                            @Override
                            public void onSucceed(final int what,
                                                  final Response<JSONObject> response) {
                                try {
                                    JSONObject json = response.get();
                                    String code = "\u8bf7\u6c42\u5b8c\u6210" + json.toString();

                                    String c = json.getString("code");

                                    // Only code "0" starts the countdown. Any other code leaves
                                    // timerNum at 0, so the user can ask again at once. A missing
                                    // "code" key throws and shows the failure toast.
                                    if ("0".equals(c)) {
                                        // Takes the same lock as the timer task so that setting
                                        // and lowering the count do not interleave.
                                        synchronized (ResetActivity.this) {
                                            timerNum = 60;
                                        }
                                    }

                                } catch (Exception e) {
                                    ToastUtils.showShort("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                                }
                            }

                            @Override
                            public void onStart(int what) {
                            }

                            @Override
                            public void onFailed(int what,
                                                 Response<JSONObject> response) {
                                // A transport failure shows a toast and does not start the
                                // countdown.
                                ToastUtils.showShort("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                            }
                        });
            }
        });


        this.save = findViewById(R.id.btn_save);
        this.mess = findViewById(R.id.mess);
        this.npwd = findViewById(R.id.login_npwd);
        this.npwd2 = findViewById(R.id.login_npwd2);

        // The checks run in order: phone empty, phone format, code empty, then passwords. The
        // first one that fails stops the save and reports.
        RxView.clicks(save).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // The keyboard is hidden first so the toast and the message line are not covered.
                hintKeyBoard();
                if (loginPhone.getText().toString().trim().length() == 0) {
                    mess.setText("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return false;
                }
                // This branch only shows a toast and leaves mess unchanged, so an older message
                // can stay on screen.
                if (!CommonUtils.startCheck("^1([0-9])\\d{9}$", loginPhone.getText().toString().trim())) {
                    ToastUtils.showShort("\u624b\u673a\u53f7\u7801\u4e0d\u7b26\u5408\u89c4\u5219");
                    return false;
                }
                if (loginCode.getText().toString().trim().length() == 0) {
                    mess.setText("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    ToastUtils.showShort("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return false;
                }
                // Both entries are trimmed before they are compared, so extra spaces at either end
                // do not cause a mismatch. Password strength is not checked here. The server
                // checks it while the user types and refuses a weak one when saving.
                if (npwd.getText().toString().trim().length() == 0 || !npwd.getText().toString().trim().equals(npwd2.getText().toString().trim())) {
                    mess.setText("\u8bf7\u8f93\u5165\u4e24\u6b21\u76f8\u540c\u7684\u65b0\u5bc6\u7801");
                    ToastUtils.showShort("\u8bf7\u8f93\u5165\u4e24\u6b21\u76f8\u540c\u7684\u65b0\u5bc6\u7801");
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clears any earlier validation message before the request is sent.
                mess.setText("");
                String phone = loginPhone.getText().toString().trim();
                String code = loginCode.getText().toString().trim();
                String password = npwd.getText().toString().trim();
                String confirmPassword = npwd2.getText().toString().trim();
                // Both password entries are passed on even though they were checked to be equal.
                // The outcome arrives through onNetworkSuccess or onError.
                woPresenter.ResetPWD(phone, code, password, confirmPassword);
            }
        });

        this.login_npwd_tip = findViewById(R.id.login_npwd_tip);
        this.npwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is used untrimmed here, so leading or trailing spaces are checked,
                // unlike the trimmed value that save sends.
                final String newPWD = s.toString();
                // Clearing the field sends no request, and the last tip text stays as it was.
                if (!TextUtils.isEmpty(newPWD)) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("password", newPWD);

                    DyzxApiRequest api = DyzxApiRequest.Init("/login/checkPassWord");
                    api.setParameter(params);

                    api.setReturnListener(new DyzxApiRequest.ReturnListener() {
                        @Override
                        public void onStart(int what) {

                        }

                        @Override
                        public void onSucceed(int what, Response<JSONObject> response) {
                            // Any exception while reading the reply is swallowed, and the tip is
                            // left unchanged.
                            try {
                                String temp = response.get().toString();
                                JSONObject jsonObject = response.get();

                                // The tip changes only when both keys are present. Code "0" shows
                                // the message in green, and any other code shows it in red.
                                if (jsonObject.has("code") && jsonObject.has("msg")) {
                                    String msg = jsonObject.getString("msg");
                                    String code = jsonObject.getString("code");

                                    login_npwd_tip.setText(msg);
                                    if (code.equals("0")) {
                                        login_npwd_tip.setTextColor(Color.GREEN);
                                    } else {
                                        login_npwd_tip.setTextColor(Color.RED);
                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response) {
                        }

                        @Override
                        public void onFinish(int what) {
                            // This check never opens a dialog, so this only closes one that
                            // another call left visible.
                            dismissLoadingDialog();
                        }
                    }).get();
                }
            }
        });

        // counts down the SMS resend delay once a second
        playtimer = new Timer();
        // Fires first after one second and then every second on the Timer's own thread, which is
        // why it takes a lock and updates the view through the Handler.
        playtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ResetActivity.this) {
                    if (timerNum > 0) {
                        timerNum--;
                    }
                }
                // A message is sent on every tick, even at zero, so the button label is redrawn
                // each second.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hintKeyBoard();
        // Stops the timer thread; without this, ticks would keep posting redraws for a destroyed
        // screen.
        playtimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press; auto-repeats from a held key are
        // ignored. The key still goes to super, so the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hintKeyBoard();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the soft keyboard for the focused view and returns quietly when no input method is
     * active or nothing has focus. HIDE_NOT_ALWAYS leaves open a keyboard that the user opened
     * explicitly.
     */
    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }


}
