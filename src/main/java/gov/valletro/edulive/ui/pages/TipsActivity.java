package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

public class TipsActivity extends AppCompatActivity {
    private ImageButton goHome;
    private TextView headerTitle,tv_describe,tv_tip;
    private ImageView iv_icon;

    private ProgressDialog mProgressDialog;

    /**
     * Display state read by show(); icon holds "0" for info, "1" for success or "-1" for failure.
     */
    private String icon = "0", state = "", title = "", tip = "", describe = "", value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("信息提示");

        iv_icon = findViewById(R.id.iv_icon);
        tv_tip = findViewById(R.id.tv_tip);
        tv_describe = findViewById(R.id.tv_describe);

        icon = "0";
        state = "";
        title = "";
        tip = "";
        describe = "";
        value = "";

        // The dialog is shown before branching, and every branch ends in show(), which dismisses
        // it. For the two request states it stays up until the server answers, the request
        // fails or the screen is destroyed.
        showLoadingDialog().show();
        //获取Intent
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // When there are no extras, every field stays "" and state "" falls to the default branch,
        // giving the info icon with empty texts.
        if (!CommonUtils.isEmpty(bundle)) {
            // A missing key falls back to "" rather than reaching the switch as null.
            state = bundle.containsKey("state") ? CommonUtils.getString(bundle.getString("state")) : "";
            title = bundle.containsKey("title") ? CommonUtils.getString(bundle.getString("title")) : "";
            tip = bundle.containsKey("tip") ? CommonUtils.getString(bundle.getString("tip")) : "";
            describe = bundle.containsKey("describe") ? CommonUtils.getString(bundle.getString("describe")) : "";
            value = bundle.containsKey("value") ? CommonUtils.getString(bundle.getString("value")) : "";
        }

        Request<JSONObject> request;
        switch (state) {
            case "-1":
                this.icon = "-1";
                show();
                break;
            case "1":
                this.icon = "1";
                show();
                break;
            case "SignIn://":
                // Sign-in posts the scanned value as jsonParam together with the stored location
                // and the user's phone and citizen number, with the token in the X-AUTH-TOKEN
                // header.
                request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/AppSignIn"), RequestMethod.POST);
                request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
                request.set("jsonParam", value);

                Map<String, Object> location= LocalDataManager.getInstance().getLocation();
                // The location map must hold non-null "Lat" and "Lng" entries, or toString throws
                // before the request is queued.
                request.set("Lat", location.get("Lat").toString());
                request.set("Lng", location.get("Lng").toString());
                request.set("phone", CommonUtils.getUserName());
                request.set("citizenNo", CommonUtils.getCitizenNo());
                // 添加到请求队列
                request.setReadTimeout(60000);
                // Tagging the request with this activity lets cancelBySign in onDestroy drop it if
                // the screen closes first.
                request.setCancelSign(this);
                App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        // Failure values are set first, so any reply that does not reach code "0"
                        // shows failure. A "mess" field replaces the description either way:
                        // {"code":"1","mess":"X"} shows the failure icon with X, and {"code":"0"}
                        // with no "mess" shows success with the default success text.
                        icon = "-1";
                        title = "信息";
                        tip = "签到失败";
                        describe = "签到失败";
                        try {
                            String responseObject = response.toString();

                            JSONObject data = response.get();

                            describe = data.has("mess") ? data.getString("mess") : "签到失败";
                            if (data.has("code")) {
                                if ("0".equals(data.getString("code"))) {
                                    icon = "1";
                                    title = "签到成功";
                                    tip = "签到成功";
                                    describe = data.has("mess") ? data.getString("mess") : "签到成功";
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("获取出错");
                            describe = "数据有误，签到失败。";
                        }
                        show();
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {
                        // A transport failure ignores the response and shows a fixed
                        // server-connection message.
                        icon = "-1";
                        title = "信息提示";
                        tip = "签到失败";
                        describe = "服务器连接失败";
                        show();
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
                break;
            case "dyjyLogin://":
                // Login posts the scanned value as qrcode with the phone and citizen number;
                // unlike sign-in it sends no location.
                request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/AppLogin"), RequestMethod.POST);
                request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
                request.set("qrcode", value);
                request.set("phone", CommonUtils.getUserName());
                request.set("citizenNo", CommonUtils.getCitizenNo());
                // 添加到请求队列
                request.setReadTimeout(60000);
                request.setCancelSign(this);
                App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        // Same rule as sign-in: failure by default, success only for code "0",
                        // with "mess" overriding the description.
                        icon = "-1";
                        title = "信息";
                        tip = "扫码失败";
                        describe = "扫码失败";
                        try {
                            String responseObject = response.toString();

                            JSONObject data = response.get();

                            describe = data.has("mess") ? data.getString("mess") : "扫码失败";
                            if (data.has("code")) {
                                if ("0".equals(data.getString("code"))) {
                                    icon = "1";
                                    title = "扫码成功";
                                    tip = "扫码成功";
                                    describe = data.has("mess") ? data.getString("mess") : "扫码成功";
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("获取出错");
                            describe = "数据有误，扫码失败。";
                        }
                        show();
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {
                        String s = response + "";
                        icon = "-1";
                        title = "信息提示";
                        tip = "扫码失败";
                        describe = "服务器连接失败";
                        show();
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
                break;
            default:
                // The title, tip and description come unchanged from the extras.
                this.icon = "0";
                show();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the dialog is dismissed before the window goes away.
        App.getRequestQueue().cancelBySign(this);
        dismissLoadingDialog();
        super.onDestroy();
    }

    public void show() {
        // Any icon code other than "1" or "-1" shows the info drawable.
        switch (this.icon) {
            case "0":
                this.iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_info));
                break;
            case "1":
                this.iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
                break;
            case "-1":
                this.iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_failure));
                break;
            default:
                this.iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_info));
                break;
        }
        // This replaces the fixed header text set in onCreate, even when title is empty.
        this.headerTitle.setText(this.title);
        this.tv_tip.setText(this.tip);
        this.tv_describe.setText(this.describe);


        // Closes the dialog opened in onCreate, whichever branch called show().
        dismissLoadingDialog();
    }


    /**
     * Builds a fresh dialog but does not show it; callers chain show(). Any dialog still showing
     * is dismissed first, because only the newest one is kept in mProgressDialog and
     * dismissLoadingDialog can reach only that one.
     */
    public Dialog showLoadingDialog() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);

        return mProgressDialog;
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
