/*
 * Singleton that keeps the live server's LoginInfo in memory and writes it through to Prefs as
 * JSON. After a process restart, getLoginInfo rebuilds the memory copy from Prefs the first time
 * it is called.
 */
package gov.valletro.edulive.domain;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.utils.Prefs;

/**
 * 直播服务器的登录信息 (data.bean.LoginInfo): 内存里一份, 同时以 JSON 存入 Prefs。
 * 主程序自己的登录信息在 utils.LocalDataManager, 两者互不影响。
 */
public class LocalDataManager {
    private static final String KEY_LOGIN_INFO = "liveLoginInfo";
    private static LocalDataManager instance;
    private LoginInfo mLoginInfo;

    private LocalDataManager() {
    }

    public static synchronized LocalDataManager getInstance() {
        if (instance == null) {
            instance = new LocalDataManager();
        }
        return instance;
    }

    /**
     * Updates memory and Prefs together so both copies agree; a new Gson instance is created on
     * every call.
     */
    public void saveLoginInfo(@NonNull LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        Prefs.set(KEY_LOGIN_INFO, new Gson().toJson(loginInfo));
    }

    public void clearLoginInfo() {
        mLoginInfo = null;
        Prefs.remove(KEY_LOGIN_INFO);
    }

    /** 未登录时为 null */
    public LoginInfo getLoginInfo() {
        // While the memory copy is null, each call re-reads Prefs; a missing or empty string
        // leaves it null, so the method keeps returning null until saveLoginInfo runs.
        if (mLoginInfo == null) {
            String json = Prefs.getString(KEY_LOGIN_INFO);
            if (!TextUtils.isEmpty(json)) {
                mLoginInfo = new Gson().fromJson(json, LoginInfo.class);
            }
        }
        return mLoginInfo;
    }
}
