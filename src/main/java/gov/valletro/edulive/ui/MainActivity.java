/*
 * Main tabbed screen that fetches remote app configuration and acts on it: it can gray out the
 * window, block use with a maintenance notice, offer a newer APK, or ask once for privacy-policy
 * consent. upData sends the config request, and upDataOnResponse parses the reply, saves it and
 * hands it to isUpData. isUpData either starts the update dialog or the privacy dialog. Accepting
 * the update runs upapk, which registers broadcastReceiver and starts the download service; an
 * ACTION_END broadcast then leads to installApk after a signer check. A one-second timer
 * re-requests the config about every half hour, and onDestroy cancels the timer and releases the
 * download receiver and service.
 */
package gov.valletro.edulive.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.BaseAppCompatActivity;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.AppCache;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.ui.Service.AppService;
import gov.valletro.edulive.ui.Service.DownLoadService;
import gov.valletro.edulive.ui.pages.GuestZhuanTiActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.Packages;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseAppCompatActivity {
    /**
     * Request code passed to EasyPermissions; it only tags the permission result for this
     * activity.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, although verifyStoragePermissions checks
     * only the write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private AlertDialog dialog;
    /**
     * Request id ("what") under which upData queues the config request; onSucceed ignores
     * responses carrying any other id.
     */
    private int PAGER_JSON = 1;

    private Timer timer;
    /**
     * Seconds counted by the timer task since the last config refresh; every access inside the
     * task is guarded by the activity's monitor because the task runs on the Timer thread.
     */
    private Integer timerNum;

    /**
     * Asks only when write access is not yet granted, so a user who already granted it sees no
     * prompt before the update dialog.
     */
    public static void verifyStoragePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            EasyPermissions.requestPermissions(activity, "我们需要写入缓存权限，记录您在线学习、考试状态。请允许", REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
    }

    protected void installApk(String appPath) {
        try {
            // A missing file or an archive that fails the signer check is ignored silently, with
            // no message shown.
            if (!new File(appPath).exists() || !isSameSignerAsThisApp(appPath))
                return;
            Intent install = new Intent(Intent.ACTION_VIEW);
            // From API 24 a raw file URI cannot be handed to another app, so the APK goes through
            // the FileProvider authority with a read grant; older versions pass the file URI
            // directly with NEW_TASK.
            if (Build.VERSION.SDK_INT >= 24) {
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(App.getAppContext(), "gov.valletro.edulive.fileProvider", new File(appPath));
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(new File(appPath)), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(install);
        } catch (Exception e) {
            String errorMsg = "安装出错：" + e.toString();
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when the archive parses, declares this app's package name, and has a non-empty
     * signature array equal to the installed one, as AboutUsActivity checks it.
     */
    private boolean isSameSignerAsThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // A null result means the file could not be parsed as a package; a different package
            // name is rejected before signatures are compared.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // The non-empty check matters because Arrays.equals(null, null) is true, so a null
            // archive array must not match a null installed array.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Registered only in upapk for ACTION_UPDATA, ACTION_END and ACTION_START, but acts only on
     * ACTION_END.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_END".equals(intent.getAction())) {
                // 提示安装应用程序
                String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_en_name) + ".apk";
                installApk(str);
            }
        }
    };

    private OnResponseListener<JSONObject> upDataOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            // Only the config request queued by upData under PAGER_JSON is handled; a null
            // response is skipped.
            if (what == PAGER_JSON && response != null) {
                try {
                    JSONObject object = response.get();
                    String ObjectStr = object.toString();
                    if (!CommonUtils.isEmpty(object)) {
                        // A missing "code" key makes getString throw JSONException, which the
                        // catch below prints, and nothing further is applied.
                        if (CommonUtils.isEmpty(object.getString("code")))
                            return;
                        // Any code other than "0" is treated as a failed config reply and leaves
                        // the current state untouched.
                        if (!object.getString("code").equals("0"))
                            return;
                        object = object.getJSONObject("data");
                        UpDataBean upData = null;
                        if (object != null) {
                            upData = new Gson().fromJson(object.toString(), UpDataBean.class);
                            if (upData != null) {
                                // The config is saved before the style and state are applied, so
                                // other screens can read it even when the app is then blocked.
                                LocalDataManager.getInstance().saveSiteCofig(upData);
                                String appstate = "1";
                                String appstyle = "";
                                String appstatestr = "-";
                                if (upData.getAppstyle() != null) {
                                    appstyle = upData.getAppstyle();
                                }
                                View decorView = getWindow().getDecorView();
                                Paint paint = new Paint();
                                ColorMatrix cm = new ColorMatrix();
                                // Style "1" sets the window to full color and "2" to grayscale by
                                // filtering the whole decor view through a hardware layer; any
                                // other value, including the empty default, leaves the window
                                // unchanged.
                                switch (appstyle) {
                                    case "1":
                                        cm.setSaturation(1);
                                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                                        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                                        break;
                                    case "2":
                                        cm.setSaturation(0);
                                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                                        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                                        break;

                                }
                                if (upData.getAppstate() != null) {
                                    appstate = upData.getAppstate();
                                }
                                if (upData.getAppstatestr() != null) {
                                    appstatestr = upData.getAppstatestr();
                                } else {
                                    // Without a server message, a fixed maintenance notice is used
                                    // instead of the "-" default.
                                    appstatestr = "很抱歉！APP维护中，暂停使用。";
                                }
                                // State defaults to "1"; only "0" blocks the app with a
                                // non-cancelable dialog whose confirm button ends the process
                                // through System.exit.
                                if (appstate.equals("0")) {
                                    MessageDialog dialog = new MessageDialog(MainActivity.this, false);
                                    dialog.setTitle("温馨提示");
                                    dialog.setContentHtml(appstatestr);
                                    dialog.setCenter(false);
                                    dialog.setCancelable(false);
                                    dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                                        @Override
                                        public void onCommitClick(MessageDialog dialog) {
                                            System.exit(0);
                                        }

                                        @Override
                                        public void onCancelClick(MessageDialog dialog) {
                                        }
                                    });
                                    if (!MainActivity.this.isFinishing())
                                        dialog.show();
                                }
                                // Runs whatever the app state is, so the update or privacy dialog
                                // can also appear beneath the maintenance dialog.
                                isUpData(upData);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Headers header = response.getHeaders();
                int responseCode = header.getResponseCode();
                long networkTime = response.getNetworkMillis();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Compares the installed version name with the server's apkversion. A newer server version
     * leads to the storage prompt and update dialog. Otherwise the privacy dialog is shown while
     * consent has not been stored.
     */
    public void isUpData(final UpDataBean updata) {
        String currentVersion = Packages.getVersionName(this);
        String updataVersion = currentVersion + updata.getApkversion();
        // Packages.getVersionName may yield null here, and then no update or privacy check is
        // made.
        if (null == currentVersion) {
            return;
        }
        int upDataStateNum = upDataState(Packages.getVersionName(this), updata.getApkversion());
        // A negative result means the installed version is older, e.g. "1.2" against "1.2.1".
        if (upDataStateNum < 0) {
            verifyStoragePermissions(this);
            showUpDataDialog(updata);
        } else {
            // 如果有隐私政策的话，在不升级的情况下显示隐私政策
            if (!CommonUtils.isEmpty(updata.getPrivacy())) {
                // Consent is read from the first AppCache row; with no row the user is treated as
                // not yet having agreed.
                AppCache appCache = LitePal.limit(1).findFirst(AppCache.class);
                boolean isPolicy = false;
                if (appCache != null)
                    isPolicy = appCache.isPrivacy();
                else
                    isPolicy = false;
                if (!isPolicy) {
                    try {
                        String contentHtml = updata.getPrivacy();
                        // Each of these characters is deleted and the three escaped entities are
                        // turned back into markup, so the policy text renders as HTML in the
                        // dialog.
                        contentHtml = contentHtml.replace(" ","");
                        contentHtml = contentHtml.replace("&amp;","&");
                        contentHtml = contentHtml.replace("&lt;","<");
                        contentHtml = contentHtml.replace("&gt;",">");

                        // The two buttons carry refuse and agree labels; outside taps cannot
                        // dismiss it, so the user must pick one.
                        MessageDialog dialog = new MessageDialog(MainActivity.this, true, "拒绝授权", "已阅，同意授权");
                        dialog.setTitle("隐私政策");
                        dialog.setContentHtml(contentHtml);
                        dialog.setCenter(false);
                        dialog.setCancelable(false);// 点击外面不允许取消
                        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onCommitClick(MessageDialog dialog) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // When a row exists, updateAll writes the flag to every AppCache
                                // row; otherwise a first row is saved holding it.
                                AppCache appCache = LitePal.limit(1).findFirst(AppCache.class);
                                if (appCache != null) {
                                    AppCache appCache2 = new AppCache();
                                    appCache2.setPrivacy(true);//有数据则更新数据
                                    appCache2.updateAll();
                                } else {
                                    AppCache ac = new AppCache();
                                    ac.setPrivacy(true);//无数据则保存标记
                                    ac.save();
                                }
                            }

                            @Override
                            public void onCancelClick(MessageDialog dialog) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // Refusal is recorded the same way with false, so the policy is
                                // offered again on a later config load in which no update is
                                // found.
                                AppCache appCache = LitePal.limit(1).findFirst(AppCache.class);
                                if (appCache != null) {
                                    AppCache appCache2 = new AppCache();
                                    appCache2.setPrivacy(false);//有数据则更新数据
                                    appCache2.updateAll();
                                } else {
                                    AppCache ac = new AppCache();
                                    ac.setPrivacy(false);//无数据则保存标记
                                    ac.save();
                                }
                            }
                        });
                        if (!MainActivity.this.isFinishing())
                            dialog.show();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // A failure to start the background service is ignored so the main screen still opens.
        try {
            Intent intent = new Intent(MainActivity.this, AppService.class);
            startService(intent);
        } catch (Exception e) {

        }
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_special, R.id.navigation_video, R.id.navigation_training, R.id.navigation_wo)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);

        // First config load on creation; later loads come from the timer below.
        upData();
        timerNum = 0;
        timer = new Timer();
        // 每30分钟刷新一次配置
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MainActivity.this) {
                    // The task runs every second after a one-second delay; once the count passes
                    // 1800, i.e. on about the 1802nd tick, a refresh is posted to the UI thread,
                    // which resets the count to zero.
                    if (timerNum > 60 * 30) {
                        runOnUiThread(() -> refreshConfig());
                    }
                    timerNum++;
                }
            }

            private void refreshConfig() {
                upData();
                synchronized (MainActivity.this) { timerNum = 0; }
            }
        }, 1000, 1000);

        Bundle bundle = getIntent().getExtras();
        // An extra named "Scheme" routes the user onward right after the tabs are set up.
        if (!CommonUtils.isEmpty(bundle) && bundle.containsKey("Scheme")) {
            String scheme = CommonUtils.getString(bundle.getString("Scheme"));
            if (scheme.contains("GuestZhuanTiActivity")) {
                // A topic scheme is split on "&", with the second part used as the topic name and
                // the third as its id, so it needs at least three parts.
                String[] info = scheme.split("&");
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, GuestZhuanTiActivity.class);
                Bundle bundleCreate = new Bundle();
                bundleCreate.putString("ztid", info[2]);
                bundleCreate.putString("ztName", info[1]);
                intent.putExtras(bundleCreate);
                startActivity(intent);
            } else {
                Class<?> cls = null;
                try {
                    if (!CommonUtils.isEmpty(scheme)) {
                        // Any other non-empty scheme is treated as a fully qualified class name;
                        // an unknown name is printed and nothing is started.
                        cls = Class.forName(scheme);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (cls != null) {
                    Intent intent = new Intent(MainActivity.this, cls);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Set only by upapk; onDestroy uses it as the sign that the receiver was registered and the
     * download service started.
     */
    private Intent intent_download;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        try {
            // Unregistering only after upapk has run avoids unregistering a receiver that was
            // never registered; any exception during cleanup is ignored.
            if (intent_download != null)
                if (broadcastReceiver != null) {
                    unregisterReceiver(broadcastReceiver);
                    stopService(intent_download);
                }
        } catch (Exception e) {
        }
    }

    public void showUpDataDialog(final UpDataBean updata) {
        try {
            // Non-cancelable dialog whose confirm button dismisses it and starts the APK download;
            // the cancel callback does nothing.
            MessageDialog dialog = new MessageDialog(this, false);
            dialog.setContent(R.string.mian_updata_tip);
            dialog.setCancelable(false);// 点击外面不允许取消
            dialog.setCenter(true);
            dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onCommitClick(MessageDialog dialog) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    upapk(updata);
                }

                @Override
                public void onCancelClick(MessageDialog dialog) {
                }
            });
            if (!MainActivity.this.isFinishing())
                dialog.show();
        } catch (Exception e) {

        }
    }

    public void upData() {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getUrl("/rest/api/getAppConfig"), RequestMethod.GET);
        // The "system" parameter is sent as 1 on every config request.
        request.add("system", 1);
        // The response arrives in upDataOnResponse under the PAGER_JSON id.
        App.getRequestQueue().add(PAGER_JSON, request, upDataOnResponse);
    }

    /**
     * Compares dotted versions part by part as numbers, padding the shorter one with zeros. It
     * returns -1, 0 or 1, e.g. "1.2.10" against "1.2.9" gives 1 and "1.2" against "1.2.0" gives 0.
     * If any part is not a number, the sign of a plain string comparison is returned instead.
     */
    public int upDataState(String appVersion, String upDataVersion) {
        String[] a = appVersion.split("\\.");
        String[] b = upDataVersion.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                long x = i < a.length ? Long.parseLong(a[i].trim()) : 0;
                long y = i < b.length ? Long.parseLong(b[i].trim()) : 0;
                if (x != y)
                    return x < y ? -1 : 1;
            }
            return 0;
        } catch (NumberFormatException e) {
            return appVersion.compareTo(upDataVersion);
        }
    }

    public void upapk(UpDataBean upData) {
        ((App) getApplication()).setActivity(this);
        // The receiver is registered before the service starts so the ACTION_END broadcast that
        // triggers installation is not missed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATA");
        intentFilter.addAction("ACTION_END");
        intentFilter.addAction("ACTION_START");
        registerReceiver(broadcastReceiver, intentFilter);
        String downLoadurl = upData.getApkaddress();
        // The service receives the download URL, the external storage root and the app's English
        // name; broadcastReceiver later rebuilds the APK path from the same root and name.
        intent_download = new Intent(MainActivity.this, DownLoadService.class);
        intent_download.setAction("ACTION_START");
        intent_download.putExtra("downLoadurl", downLoadurl);
        intent_download.putExtra("appPath", Environment.getExternalStorageDirectory().getAbsolutePath());
        intent_download.putExtra("appName", getResources().getString(R.string.app_en_name));
        intent_download.putExtra("rid", "nav_view");
        startService(intent_download);
    }
}
