/*
 * Sets up process-wide services and exposes shared objects through static getters.
 * attachBaseContext installs MultiDex first. onCreate then initialises preferences, the LitePal
 * database, the X5 web kernel and NoHttp with one shared request queue. It goes on to configure
 * Umeng analytics and the WeChat and QQ sharing keys, load a font asset, and finally store the
 * application context. The static getters return null until onCreate has set their fields. A video
 * cache proxy is built lazily for VideoCacheProxy.AppWrapper callers.
 */
package gov.valletro.edulive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.utils.PrefsHelper;
import gov.valletro.edulive.utils.VideoCacheProxy;

import java.util.HashMap;

import org.litepal.LitePal;

public class App extends EduApplication implements VideoCacheProxy.AppWrapper {
    private static final String TAG = "MyApplication";
    /**
     * Assigned at the very end of onCreate, so anything run earlier in onCreate that calls
     * getAppContext gets null.
     */
    private static Context mContext;
    /**
     * Nothing in this class assigns it; it holds whatever was last passed to setActivity.
     */
    private Activity activity;
    private static RequestQueue requestQueue;
    private static Typeface arial;

    public static Context getAppContext() {
        return App.mContext;
    }

    public static Typeface getArial() {
        return arial;
    }


    private static String getProcessName(int pid) {
        return null;
    }

    /**
     * Created on the first call to getVideoCacheProxy.
     */
    private HttpProxyCacheServer mProxy;

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    private void configTinker() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before onCreate runs, so classes in them can be loaded
        // during startup.
        MultiDex.install(base);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private HttpProxyCacheServer newProxy() {
        // Caps the cache at 20 files and at 1024 * 1024 * 1024 = 1,073,741,824 bytes, stored in
        // the directory VideoCacheProxy chooses.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheFilesCount(20)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .cacheDirectory(VideoCacheProxy.getVideoCacheDir(this))
                .build();
    }

    @Override
    public HttpProxyCacheServer getVideoCacheProxy() {
        // The first call builds the server and stores it; later calls return that same instance.
        return mProxy == null ? (mProxy = newProxy()) : mProxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        configTinker();

        PrefsHelper.init(this);

        LitePal.initialize(this);

        // These settings are applied before initX5Environment starts the kernel setup further
        // down.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //非wifi条件下允许下载X5内核
        QbSdk.setDownloadWithoutWifi(true);
        // Both callbacks are empty, so the outcome of the X5 initialisation is not acted on.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);

        // NoHttp is initialised before the queue is created from it, and the queue is kept
        // statically for getRequestQueue.
        NoHttp.initialize(this);
        // NoHttp默认初始化
        setRequestQueue(NoHttp.newRequestQueue());


        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, Config.UM_APPK, "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "UMENG_PUSH_SECRET_PLACEHOLDER");
        // Turns off the analytics library's own collection of uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setProcessEvent(true);

        // Both sharing platforms use the same file provider authority.
        PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER", "WEIXIN_APP_SECRET_PLACEHOLDER");
        PlatformConfig.setWXFileProvider("gov.valletro.edulive.fileProvider");

        PlatformConfig.setQQZone("QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");
        PlatformConfig.setQQFileProvider("gov.valletro.edulive.fileProvider");

        // Loads the font once and shares it through getArial; createFromAsset throws if the asset
        // cannot be read.
        arial = Typeface.createFromAsset(getApplicationContext().getAssets(), "KerwenTor.ttf");

        mContext = getApplicationContext();


    }


    /**
     * Public, so any caller can replace the queue that getRequestQueue returns.
     */
    public static void setRequestQueue(RequestQueue requestQueue) {
        App.requestQueue = requestQueue;
    }

    /**
     * The thread policy allows every operation, while the VM policy detects all checks and only
     * logs violations.
     */
    @TargetApi(9)
    protected void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }
}
