/*
 * Settings screen for logout, sharing the app, checking for and installing updates, opening the
 * about page and clearing browsing history; init wires a click handler to each row. The update
 * path runs upData, which sends a GET through the app request queue, then upDataOnResponse, which
 * parses the reply, then isUpData, which compares versions with upDataState and may show a dialog
 * whose confirm button calls upapk. upapk registers broadcastReceiver and starts the download
 * service, and when the end action arrives the APK is installed only if hasSameSignature accepts
 * it. onDestroy unregisters and stops these only when a download was started.
 */
package gov.valletro.edulive.presentation.ui.main.profile.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.TBBrowserHistory;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.ui.Service.DownLoadService;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.presentation.ui.widget.ShareWindow;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.util.LocalDataManager;
import gov.valletro.edulive.utils.Packages;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import rx.functions.Action1;
import rx.functions.Func1;

public class SettingActivity extends BaseActivity implements SettingInterface {

    /**
     * Builds a plain intent for this screen with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    private TextView logout;
    private RelativeLayout shareBtn, version, about, clean;
    private TextView tvVersion;
    private LoginInfo info;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        logout = $(R.id.setting_tv_logout);
        shareBtn = $(R.id.setting_share);
        tvVersion = $(R.id.setting_version);
        version = $(R.id.setting_rl_upversion);
        about = $(R.id.setting_rl_about);
        clean = $(R.id.setting_clean);
    }

    @Override
    protected void init() {
        info = LocalDataManager.getInstance().getLoginInfo();
        // With no stored login the logout row is hidden; the other rows still work.
        if (info == null)
            logout.setVisibility(View.GONE);

        tvVersion.setText(Packages.getVersionName(this));
        //退出登录
        RxView.clicks(logout).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both stored login records are cleared before the broadcast, so anything reacting
                // to it already sees the signed-out state.
                LocalDataManager.getInstance().clearLoginInfo();
                LocalDataManager.getInstance().clearWXLoginInfo();
                // 退出登录的广播
                Intent intent = new Intent();
                // The logout broadcast reuses the login-success action name, so any receiver of
                // that action is also told of the logout.
                intent.setAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
                sendBroadcast(intent);
                finish();
            }
        });

        //分享
        RxView.clicks(shareBtn).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                addRights();
                String App_ICON = LocalDataManager.getInstance().getSiteCofig().getAppicon();
                String Shared_URL = LocalDataManager.getInstance().getSiteCofig().getAppshared();
                // The icon and the share link come from the site config and are turned into full
                // paths by wrapPath.
                UMImage image = new UMImage(SettingActivity.this, SourceFactory.wrapPath(App_ICON));//网络图片
                UMWeb web = new UMWeb(SourceFactory.wrapPath(Shared_URL));
                web.setTitle(getResources().getString(R.string.app_name));//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getResources().getString(R.string.app_download_desc));//描述
                ShareWindow sw = new ShareWindow(SettingActivity.this);
                sw.showPopWindow(web);
            }
        });

        // 版本升级
        RxView.clicks(version).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                upData();
            }
        });

        // 关于
        RxView.clicks(about).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The random v parameter makes each about-page URL different.
                String App_About = LocalDataManager.getInstance().getSiteCofig().getAppabout();
                startActivity(SimpleWebViewActivity.createIntent(getApplicationContext(),
                        SourceFactory.wrapPath((App_About + "?v=" + Math.random()))));
            }
        });

        //清除浏览记录
        RxView.clicks(clean).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MessageDialog dialog = new MessageDialog(SettingActivity.this);
                dialog.setContent(R.string.del_hsitory_tip);
                dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onCancelClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCommitClick(MessageDialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Confirming deletes every row of the browsing-history table; cancel
                        // leaves it intact.
                        LitePal.deleteAll(TBBrowserHistory.class);
                    }
                });
                dialog.show();
            }
        });
    }



    /**
     * Request ID given to the queue; onSucceed ignores responses tagged with any other value.
     */
    private int PAGER_JSON = 1;
    /**
     * OnResponseListener接收服务器响应数据
     */
    private OnResponseListener<JSONObject> upDataOnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == PAGER_JSON) {
                JSONObject result = response.get();
                Log.i("mrl", result.toString());
                try {
                    // A code other than "0" ends handling without a message; a missing key throws
                    // JSONException, which is caught and printed.
                    if (!result.getString("code").equals("0")) {
                        return;
                    }
                    JSONObject versiondata = result.getJSONObject("data");
                    Gson gson = new Gson();
                    // Gson maps the fields of the "data" object onto UpDataBean.
                    UpDataBean upDataBean = gson.fromJson(versiondata.toString(), UpDataBean.class);
                    isUpData(upDataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Headers headers = response.getHeaders();// 响应头

                int responseCode = headers.getResponseCode();// 服务器响应码
                long networkMillis = response.getNetworkMillis();// 请求花费的时间
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                             long networkMillis) {
        }

        @Override
        public void onFinish(int what) {
        }
    };
    public void upData() {

        // The GET carries system=1 as a parameter, and the reply arrives in upDataOnResponse
        // tagged with PAGER_JSON.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/xjdyjy/api/video/appversion", RequestMethod.GET);
        request.add("system", 1);
        App.getRequestQueue().add(PAGER_JSON, request, upDataOnResponse);
    }

    /**
     * Left empty; version results reach this screen through upDataOnResponse instead.
     */
    @Override
    public void getNewAppVersion(UpDataBean upData) {
    }

    /**
     * 判断app是否需要升级
     */
    public void isUpData(UpDataBean updata) {
        // A negative result means the local version is lower than the server's. In that case an update
        // is offered, otherwise the "newest" toast is shown.
        int state = upDataState(Packages.getVersionName(this), updata.getApkversion());
        if (state < 0) {
            showUpDataDialog(updata);
        } else {
            toastShort(getString(R.string.setting_updata_newest));
        }
    }

    /**
     * 判断版本更新状态(手机端版本和服务器对比)
     */
    public int upDataState(String oldVersion, String newVersion) {

        // Dot-separated parts are compared as numbers, so "1.9" against "1.10" is negative and
        // equal names give 0. A missing part counts as 0; a part that is not a number is compared as text.
        String[] oldParts = oldVersion.split("\\.");
        String[] newParts = newVersion.split("\\.");
        int state = 0;
        // The loop stops at the first unequal part: for 2.0.1 against 2.0.10, parts 0 and 1 tie
        // and part 2 gives 1 against 10, which is negative.
        for (int i = 0; state == 0 && i < Math.max(oldParts.length, newParts.length); i++) {
            String o = i < oldParts.length ? oldParts[i].trim() : "0";
            String n = i < newParts.length ? newParts[i].trim() : "0";
            try {
                state = Long.valueOf(o).compareTo(Long.valueOf(n));
            } catch (NumberFormatException e) {
                // If either side fails to parse, both are compared as text, so "3" against "3b" is
                // negative; callers use only the sign.
                state = o.compareTo(n);
            }
        }

        return state;
    }

    /**
     * 版本升级的提示dialog
     */
    public void showUpDataDialog(UpDataBean updata) {
        // Confirm dismisses the dialog and then starts the download; cancel only dismisses.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setContent(R.string.mian_updata_tip);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                upapk(updata);
            }
        });
        dialog.show();
    }

    /**
     * 版本更新
     */

    private Intent intent_download;

    /**
     * The receiver is registered before the service starts, so the end broadcast cannot arrive
     * before anyone is listening.
     */
    public void upapk(UpDataBean updata) {
        ((App) getApplication()).setActivity(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATA");
        filter.addAction("ACTION_END");
        filter.addAction("ACTION_START");
        registerReceiver(broadcastReceiver, filter);

        intent_download = new Intent(SettingActivity.this, DownLoadService.class);
        intent_download.setAction("ACTION_START");
        intent_download.putExtra("downLoadurl", updata.getApkaddress());
        // The service gets the storage root and the app name, which the receiver later uses to
        // rebuild the APK path.
        intent_download.putExtra("appPath", Environment.getExternalStorageDirectory().getAbsolutePath());
        intent_download.putExtra("appName", getResources().getString(R.string.app_name));
        startService(intent_download);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the end action leads to an install; the start and update actions are registered
            // but ignored here.
            if (intent.getAction() == "ACTION_END") {
                // The path is rebuilt as storage root, "/", app name and ".apk" from the same
                // values upapk sent to the service.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + ".apk";

                installApk(path);
            }
        }
    };
    // 如下是app安装的代码
    protected void installApk(String path) {
        // An archive that fails the signature check is silently not installed.
        if (!hasSameSignature(path)) {
            return;
        }
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file URI is paired with the APK MIME type so the system package installer handles
        // it; NEW_TASK is added to the intent.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * True only when the archive parses, has signatures, carries this app's package name, and its
     * signature set equals the installed app's; comparing sets ignores order and duplicates.
     */
    private boolean hasSameSignature(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that shares started from ShareWindow can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // intent_download is set only in upapk, so this unregisters the receiver only after it was
        // registered; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (null != intent_download && null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
            stopService(intent_download);
        }
    }


}
