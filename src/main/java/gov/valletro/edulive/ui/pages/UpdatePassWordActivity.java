/*
 * Runs the change-password screen: it checks the old password and the typed-twice new one, then
 * sends the change to the server through WoPresenter. Each edit of the new password is also sent
 * to "/login/checkPassWord", and the server's message is shown under the field in green or red.
 * The presenter reports back through the WoUIInterface callbacks. Only onNetworkSuccess and
 * onError act on the save result: they close the progress dialog, and a successful save closes the
 * screen with result code 1. The mProgressDialog field is shared by the save flow and the strength
 * check, since both dismiss it.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.net.request.DyzxApiRequest;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

public class UpdatePassWordActivity extends AppCompatActivity implements WoUIInterface {

    private ImageButton goHome;
    private TextView headerTitle;
    private EditText pwd;
    private EditText npwd;
    private EditText npwd2;
    private TextView login_npwd_tip;
    private TextView PwdTip;
    private Button save;
    private TextView mess;
    private WoPresenter woPresenter;
    /**
     * Holds the last dialog made by showLoadingDialog; each call replaces it, so
     * dismissLoadingDialog only ever reaches the newest one.
     */
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass_word);

        // The presenter is given this activity as its callback target, so its results come back
        // through the WoUIInterface methods below.
        woPresenter = new WoPresenter(this);

        PwdTip = findViewById(R.id.PwdTip);

        // Html.fromHtml turns each paragraph tag into its own block. The rules listed here are
        // display text only: this activity enforces none of them, and strength is judged by the
        // server response handled below.
        PwdTip.setText(Html.fromHtml("<p>密码强度要求：</p>"+
                "<p>1.密码应为字母（区分大小写）+数字的组合，长度不小于8位，数字个数必须大于等于1，小写或大写字母个数大于等于1。</p>"+
                "<p>2.密码字符在键盘物理位置上横向不允许有连续4个及以上的相邻，物理横向字符集包含“qwertyuiop asdfghjkl zxcvbnm 01234567890”。</p>"+
                "<p>3.密码中的字符在键盘物理位置上斜线方向不允许有连续4个及以上的相邻，物理斜线方向字符集包含“1qaz 2wsx 3edc 4rfv 5tgb 6yhn 7ujm 8ik, 9ol. 0p;/ =[;. -pl, 0okm 9ijn 8uhb 7ygv 6tfc 5rdx 4esz”。</p>"+
                "<p>4.密码中的字符在逻辑位置上不允许有连续4个及以上相邻，例如abcd，1234等，必须是严格意义上的逻辑相邻abcD、aBcd、Abcd也属于逻辑相邻；逻辑字符集为”abcdefghijklmnopqrstuvwxyz 0123456789”。</p>"+
                "<p>5.相邻单字符重复次数不得超过4次。</p>"));
        login_npwd_tip = findViewById(R.id.login_npwd_tip);

        goHome = this.findViewById(R.id.go_home);

        // Leaving by the back button still returns result code 1 with no data Intent, the same
        // code a successful save returns.
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        UpdatePassWordActivity.this.setResult(1,null);
                        UpdatePassWordActivity.this.finish();
                    }
                });

        headerTitle = this.findViewById(R.id.headerTitle);
        headerTitle.setText("重置密码");

        pwd = this.findViewById(R.id.login_pwd);
        npwd = this.findViewById(R.id.login_npwd);
        npwd2 = this.findViewById(R.id.login_npwd2);
        save = this.findViewById(R.id.btn_save);
        mess = this.findViewById(R.id.mess);

        // throttleFirst lets through the first tap in each 2-second window: taps at 0s and 1.5s
        // send one request, and a tap at 2.1s sends another.
        RxView.clicks(save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Trimming means an old password of only spaces counts as empty, so it is
                        // rejected with a message in both the mess field and a toast.
                        if (pwd.getText().toString().trim().length() == 0) {
                            mess.setText("请输入原密码");
                            ToastUtils.showShort("请输入原密码");
                            return false;

                        } else if (npwd.getText().toString().trim().length() == 0 || !(npwd.getText().toString().trim().equals(npwd2.getText().toString().trim()))) {
                            mess.setText("请输入两次相同的新密码");
                            ToastUtils.showShort("请输入两次相同的新密码");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The dialog shown here is closed only by onNetworkSuccess, onError or a
                        // strength check's onFinish.
                        showLoadingDialog().show();
                        mess.setText("");
                        // Only the trimmed old and new values are sent; npwd2 serves only for the
                        // match check above.
                        String oldPwd = pwd.getText().toString().trim();
                        String newPwd = npwd.getText().toString().trim();
                        woPresenter.SaveNewPWD(oldPwd, newPwd);
                    }
                });


        // Every change to the new-password text sends its own GET request, so typing "abc1" issues
        // four checks, one per character.
        npwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String url = "/login/checkPassWord";
                String password = s.toString();
                // Clearing the field sends no request, so the tip keeps the last message and
                // color.
                if(!TextUtils.isEmpty(password)){
                    Map<String, Object> map = new HashMap<>();
                    map.put("password",password);
                    DyzxApiRequest.Init(url)
                            .setParameter(map)
                            .setReturnListener(new DyzxApiRequest.ReturnListener() {
                                @Override
                                public void onStart(int what) {

                                }

                                @Override
                                public void onSucceed(final int what, Response<JSONObject> response) {
                                    try {
                                        response.get().toString();
                                        JSONObject jsonObject = response.get();
                                        // The tip changes only when the JSON has both keys. The
                                        // message is shown as sent, and code "0" colors it green
                                        // while any other code colors it red.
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
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onFailed(int what, Response<JSONObject> response) {

                                }

                                @Override
                                public void onFinish(int what) {
                                    // This closes mProgressDialog if it is showing, the same
                                    // dialog the save flow opened.
                                    dismissLoadingDialog();

                                }
                            })
                            .get();
                }
            }
        });


    }

    @Override
    public void onNetworkloading() {

    }

    /**
     * The tag is ignored and the object is cast to AjaxJson. A non-null result clears all three
     * fields, shows its message, and finishes with result code 1. A null result leaves the screen
     * open, with only the dialog closed.
     */
    @Override
    public void onNetworkSuccess(Object o,String tag) {
        dismissLoadingDialog();
        AjaxJson json = (AjaxJson) o ;
        if(json != null){
            pwd.setText("");
            npwd.setText("");
            npwd2.setText("");
            mess.setText(json.getMsg());
            ToastUtils.showShort(json.getMsg());
            setResult(1,null);
            finish();
            return ;
        }

    }

    @Override
    public void onLoginSuccess(LoginInfo data,String tag) {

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

    /**
     * The server or presenter message goes into the mess field, with no toast, and the typed
     * fields stay as they are so the user can retry.
     */
    @Override
    public void onError(String message) {
        dismissLoadingDialog();
        mess.setText(message);
    }

    @Override
    public void jsonDataException(String message) {

    }

    @Override
    public void showUnknownException(String message) {
    }

    @Override
    public void onUnknownException(@NonNull String unknownErrorMessage) {
    }

    /**
     * The caller must call show() on the returned dialog. Any dialog still showing is dismissed
     * first, so at most one is visible.
     */
    @NonNull
    @Override
    public Dialog showLoadingDialog() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }


        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoadingComplete() {
    }
}
