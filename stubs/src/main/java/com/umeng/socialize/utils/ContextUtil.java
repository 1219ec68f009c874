// Stand-in for UMeng Share's ContextUtil (the share SDK is not served): the application context
// seen by UMShareAPI.get, else the one UMeng common was initialised with.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.commonsdk.service.UMGlobalContext;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static String getPackageName() {
        Context c = context != null ? context : UMGlobalContext.getAppContext();
        return c == null ? null : c.getPackageName();
    }
}
