/*
 * Checks a server config endpoint for a newer app version, then downloads and installs it. It also
 * shows the current version and links to the agreement and privacy pages. Tapping update calls
 * upData, which queues a GET request whose reply reaches upDataOnResponse. A success reply is
 * stored as site config and compared with the installed version by upDataState. If the server is
 * newer, a dialog leads to upapk, which registers broadcastReceiver and starts DownLoadService. On
 * the service's ACTION_END broadcast, installApk opens the downloaded APK, but only if it carries
 * this app's package name and signatures.
 */
package gov.valletro.edulive.ui.pages;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.ui.Service.DownLoadService;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.Packages;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class AboutUsActivity extends AppCompatActivity {
    private ImageButton headImgbut;
    private TextView version;
    private Button update;
    private TextView agreement;
    private Intent intent_download;
    private ImageButton goHome;
    private TextView headerTitle;

    /**
     * The request "what" tag that upData sends and onSucceed checks, so the listener handles only
     * the config request.
     */
    private int PAGER_JSON = 1;

    /**
     * Handles the config reply. Every reply that is not a success with a "data" object ends in the
     * same "already latest" toast, so a bad reply looks the same to the user as no update.
     */
    private OnResponseListener<JSONObject> upDataOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == PAGER_JSON) {
                try {
                    if (response != null) {
                        JSONObject jsonObject = response.get();

                        // A null response (branch further down), an empty JSON body, an empty code
                        // and a code other than "0" all stop here without saving anything.
                        if(CommonUtils.isEmpty(jsonObject)){
                            ToastUtils.showShort("当前已是最新版。");
                            return;
                        }else {
                            // org.json getString throws JSONException when "code" is absent, so
                            // that case goes to the catch below and shows the server-error toast.
                            // This branch only sees a code that is present but empty.
                            if(CommonUtils.isEmpty(jsonObject.getString("code")))
                            {
                                ToastUtils.showShort("当前已是最新版。");
                                return;
                            }else if(!jsonObject.getString("code").equals("0"))
                            {
                                ToastUtils.showShort("当前已是最新版。");
                                return;
                            }
                            else
                            {
                                // On code "0", Gson maps the "data" object into UpDataBean. It is
                                // saved as site config before the version check, so the agreement
                                // links can read it even when no update is offered.
                                JSONObject data=jsonObject.getJSONObject("data");
                                UpDataBean updataType=new Gson().fromJson(data.toString(),UpDataBean.class);
                                LocalDataManager.getInstance().saveSiteCofig(updataType);
                                isUpData(updataType);
                            }
                        }
                    } else {
                        ToastUtils.showShort("当前已是最新版。");
                        return;
                    }
                } catch (JSONException e) {
                    // Also reached when "data" is missing or not an object, because getJSONObject
                    // throws.
                    ToastUtils.showShort("服务器连接失败。");
                    e.printStackTrace();
                }

                response.getHeaders().getResponseCode();
                long time = response.getNetworkMillis();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both read and write are requested together, although verifyStoragePermissions checks only
     * write before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 检查中存卡的写权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The request goes through EasyPermissions with the rationale text and request code 1. The
        // answer arrives asynchronously and is not handled in this class.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            EasyPermissions.requestPermissions(activity, "我们需要写入缓存，记录您的在线学习、考试状态。请允许",
                    REQUEST_EXTERNAL_STORAGE,
                    PERMISSIONS_STORAGE);
        }
    }

    /**
     * Registered only in upapk. Its filter lists three actions, but only ACTION_END does anything
     * here.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_END".equals(intent.getAction())) {
                // The path is the external storage root plus "/" plus app_en_name plus ".apk".
                // That is the same root and the same suffix-less name that upapk passes to the
                // download service.
                installApk(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AboutUsActivity.this.getResources().getString(R.string.app_en_name) + ".apk");
            }
        }
    };

    /**
     * Opens the system installer for apkPath. If the file is missing or the signer check fails, it
     * returns without any message. Any exception during these steps ends in a toast holding the
     * exception text.
     */
    protected void installApk(String apkPath) {
        try {
            File apk = new File(apkPath);
            if (!apk.exists())
                return;
            if (!isSameSignerAsThisApp(apkPath))
                return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(App.getAppContext(), "gov.valletro.edulive.fileProvider", apk);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                // Before API 24 the raw file URI works. NEW_TASK is the only flag set on this
                // path.
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            String text = "安装出错：" + e.toString();
            ToastUtils.showShort(text);
        }
    }

    /**
     * Returns true only when the archive parses, its package name equals this app's, and it has at
     * least one signature. Its signature array must also equal the installed one element by
     * element, in the same order. A parse failure or a lookup failure gives false.
     */
    private boolean isSameSignerAsThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A negative upDataState result means the installed version is older. For example, installed
     * "2.0" against server "2.0.1" pads "0" against "1" and gives -1, so the dialog is shown.
     * Equal or newer shows the "already latest" toast.
     */
    public void isUpData(UpDataBean updataType) {
        int resID = upDataState(Packages.getVersionName(this), updataType.getApkversion());
        if (resID < 0) {
            //检查是不是有写权限
            verifyStoragePermissions(this);
            showUpDataDialog(updataType);
        } else {
            ToastUtils.showShort("当前已是最新版。");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        //返回
        goHome = findViewById(R.id.go_home);
        // Sets result code 1 with no data before finishing, for whichever activity started this
        // one for a result.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                setResult(1, null);
                finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("关于");

        version = findViewById(R.id.version);
        version.setText("当前版本：v" + Packages.getVersionName(this));

        update = findViewById(R.id.update);
        RxView.clicks(update).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                upData();
            }
        });

        agreement = findViewById(R.id.agreement);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Character offsets in this text are 0 for the first 《, 1 to 4 for the first title, 5 for
        // 》, 6 for 和, 7 for 《 and 8 to 11 for the second title. So spans [1,5) and [8,12) cover
        // exactly the two titles, without their brackets.
        spannableString.append("《使用协议》和《隐私政策》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(AboutUsActivity.this, CMSActivity.class);
                Bundle bundle = new Bundle();
                // Reads the site config held by LocalDataManager. Within this file, that config is
                // saved only by a successful update check.
                String text = LocalDataManager.getInstance().getSiteCofig().getAgreement();
                bundle.putString("html", CommonUtils.getHmtl(text));
                bundle.putString("title", "使用协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);            //设置文字颜色
                ds.setUnderlineText(true);          //设置下划线
            }
        };

        //需要注意setSpan这个方法setSpan(what, start, end, flags) the text to which the span is attached to. 也就是这个span需要满足start， end的位置
        spannableString.setSpan(clickableSpan, 1, 5, 0);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(AboutUsActivity.this, CMSActivity.class);
                Bundle bundle = new Bundle();
                String text = LocalDataManager.getInstance().getSiteCofig().getPrivacy();
                bundle.putString("html", CommonUtils.getHmtl(text));
                bundle.putString("title", "隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);            //设置文字颜色
                ds.setUnderlineText(true);          //设置下划线
            }
        };

        //需要注意setSpan这个方法setSpan(what, start, end, flags) the text to which the span is attached to. 也就是这个span需要满足start， end的位置
        spannableString.setSpan(clickableSpan1, 8, 12, 0);

        agreement.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // intent_download is set only by upapk, so the receiver is unregistered and the
            // service stopped only when a download was started. Any exception from either call is
            // swallowed.
            if (intent_download != null && broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
                stopService(intent_download);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the update prompt. Cancel just dismisses it. Commit dismisses it if still showing and
     * then starts the download through upapk. Errors while building the dialog are swallowed, so
     * no prompt appears.
     */
    public void showUpDataDialog(final UpDataBean updata) {
        try {
            final MessageDialog dialog = new MessageDialog(this, false);
            dialog.setContent(R.string.mian_updata_tip);
            dialog.setCenter(true);
            dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onCancelClick(MessageDialog currentDialog) {
                    currentDialog.dismiss();
                }

                @Override
                public void onCommitClick(MessageDialog currentDialog) {
                    if (currentDialog != null && currentDialog.isShowing()) {
                        currentDialog.dismiss();
                    }
                    upapk(updata);
                }
            });
            dialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Queues the config request on the app-wide request queue with tag PAGER_JSON. The reply is
     * handled asynchronously by upDataOnResponse.
     */
    public void upData() {

        String url = Config.BASE_URL + "/rest/api/getAppConfig";

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.GET);

        request.add("system", 1);

        App.getRequestQueue().add(PAGER_JSON, request, upDataOnResponse);
    }

    /**
     * Compares dot-separated segments in order, numerically when both are digits, otherwise with
     * String.compareTo. For example, "1.2.0" against "1.10.0" gives a negative result.
     */
    public int upDataState(String NV, String SV) {
        String[] a = NV.split("\\.");
        String[] b = SV.split("\\.");
        // The shorter version is padded with "0" segments, so "1.2" and "1.2.0" compare equal.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            // BigInteger avoids overflow on long digit runs. A segment with any non-digit, such as
            // "2b" against "2a", falls back to String.compareTo and gives 1. An empty segment also
            // never matches \d+.
            int c = (x.matches("\\d+") && y.matches("\\d+"))
                    ? new java.math.BigInteger(x).compareTo(new java.math.BigInteger(y)) : x.compareTo(y);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Hands this activity to the App object, listens for the download service's broadcasts, then
     * starts DownLoadService with the APK address, storage root, file name and rid "version".
     */
    public void upapk(UpDataBean updata) {
        ((App) getApplication()).setActivity(AboutUsActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        // 添加下载中消息
        intentFilter.addAction("ACTION_UPDATA");
        intentFilter.addAction("ACTION_END");
        intentFilter.addAction("ACTION_START");

        // The receiver is registered before the service starts, so an early ACTION_END is not
        // missed.
        AboutUsActivity.this.registerReceiver(broadcastReceiver, intentFilter);
        intent_download = new Intent(AboutUsActivity.this, DownLoadService.class);
        intent_download.setAction("ACTION_START");
        intent_download.putExtra("downLoadurl", updata.getApkaddress());
        intent_download.putExtra("appPath", Environment.getExternalStorageDirectory().getAbsolutePath());
        // The name is passed without ".apk"; broadcastReceiver adds the suffix when it builds the
        // install path.
        intent_download.putExtra("appName", AboutUsActivity.this.getResources().getString(R.string.app_en_name));      // 没有后缀
        intent_download.putExtra("rid", "version");
        AboutUsActivity.this.startService(intent_download);
    }
}
