/*
 * Static helpers over the Prefs key-value store, opened under one fixed file name by init, which
 * has to run before any other method here. Login info, WeChat-style login info and site config are
 * kept as Gson JSON strings under fixed keys and parsed back on read. The other methods store
 * plain values under keys the caller supplies.
 */
package gov.valletro.edulive.util.sharedpreference;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.model.UpDataBean;
import gov.valletro.edulive.data.model.WXLoginInfo;
import gov.valletro.edulive.utils.L;
import gov.valletro.edulive.utils.Prefs;

public class PrefsHelper {

    private static final String LOG_TAG = "PrefsHelper";

    private static final String PREFERENCE_FILE_NAME = "EduLivePrefs";

    private static final String KEY_LOGIN_INFO = "loginInfo";

    private static final String KEY_WX_LOGIN_INFO = "wxloginInfo";

    private static final String KEY_SITE_CONFIG = "site_config";

    private static final String KEY_CATEGORY = "key_category";


    private static final String KEY_IS_FIRST_RUN = "isFirstRun";


    /**
     * 初始化偏好存储
     *
     * @param appContext 用于获取application context
     */
    public static void init(Context appContext) {
        // Passes the application context whatever context was given, so any context works as the
        // argument.
        Prefs.init(appContext.getApplicationContext(), PREFERENCE_FILE_NAME);
    }

    public static boolean getIsFirstRun() {
        // Defaults to true when the key was never written, so it reads true until
        // setIsFirstRun(false) is stored.
        return Prefs.get(KEY_IS_FIRST_RUN, true);
    }

    public static void setIsFirstRun(boolean extra) {
        Prefs.set(KEY_IS_FIRST_RUN, extra);
    }

    public static void setLoginInfo(@NonNull LoginInfo loginInfo) {
        // The object is kept as its Gson JSON text; getLoginInfo parses that text back into a
        // LoginInfo.
        String loginInfoString = new Gson().toJson(loginInfo);
        L.d(LOG_TAG, "Saving login info.");
        Prefs.set(KEY_LOGIN_INFO, loginInfoString);
    }

    public static void removeLoginInfo() {
        L.d(LOG_TAG, "Removing login info.");
        Prefs.remove(KEY_LOGIN_INFO);
    }

    @Nullable
    public static LoginInfo getLoginInfo() {
        String loginInfoString = Prefs.getString(KEY_LOGIN_INFO);
        L.i(LOG_TAG, "Loading login info.");
        // TextUtils.isEmpty is true for both null and "", so a missing or empty entry gives null
        // instead of being parsed.
        return TextUtils.isEmpty(loginInfoString) ? null : new Gson().fromJson(loginInfoString, LoginInfo.class);
    }


    public static void setWXLoginInfo(@NonNull WXLoginInfo loginInfo) {
        String loginInfoString = new Gson().toJson(loginInfo);
        L.d(LOG_TAG, "Saving login info.");
        Prefs.set(KEY_WX_LOGIN_INFO, loginInfoString);
    }

    public static void removeWXLoginInfo() {
        L.d(LOG_TAG, "Removing login info.");
        Prefs.remove(KEY_WX_LOGIN_INFO);
    }

    @Nullable
    public static WXLoginInfo getWXLoginInfo() {
        String loginInfoString = Prefs.getString(KEY_WX_LOGIN_INFO);
        // Same rule as getLoginInfo: a missing or empty entry returns null.
        return TextUtils.isEmpty(loginInfoString) ? null : new Gson().fromJson(loginInfoString, WXLoginInfo.class);
    }

    public static void setSiteConfig(@NonNull UpDataBean loginInfo) {
        String loginInfoString = new Gson().toJson(loginInfo);
        Prefs.set(KEY_SITE_CONFIG, loginInfoString);
    }

    public static void removeSiteConfig() {
        Prefs.remove(KEY_SITE_CONFIG);
    }

    @Nullable
    public static UpDataBean getSiteConfig() {
        String loginInfoString = Prefs.getString(KEY_SITE_CONFIG);
        return TextUtils.isEmpty(loginInfoString) ? null : new Gson().fromJson(loginInfoString, UpDataBean.class);
    }


    /**
     * 获取记录播放视频进度的值
     */
    public static int getSeekbarPosition(String vid) {
        // The video id itself is the key, in the same store as the fixed keys above, so it must
        // not equal one of them; it returns 0 when no position was saved for that id.
        return Prefs.get(vid, 0);
    }

    /**
     * 保存点播记录
     */
    public static void saveSeekbarPosition(String vid, int position) {
        Prefs.set(vid, position);
    }

    /**
     * 移除点播记录
     */
    public static void removeSeekbarPosition(String vid) {
        Prefs.remove(vid);
    }


    /**
     * The caller's key is used as given, and a later save under the same key replaces the value.
     */
    public static void saveLastPlayTV(String key, String columnid) {
        Prefs.set(key, columnid);
    }

    public static String getLastPlayTV(String key) {
        return Prefs.get(key, "");
    }

    public static void saveRedDotState(String key, String version) {
        Prefs.set(key, version);
    }

    public static String getRedDotState(String key) {
        // Returns the text "0" when no version was saved under that key.
        return Prefs.get(key, "0");
    }

    public static void saveLoginTel(String key, String value) {
        Prefs.set(key, value);
    }

    public static String getLoginTel(String key) {
        // Returns an empty string when nothing was saved under that key.
        return Prefs.get(key, "");
    }

}
