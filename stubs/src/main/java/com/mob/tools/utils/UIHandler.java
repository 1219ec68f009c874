// Stand-in for MobTools (com.mob.tools, part of ShareSDK), which no registry here serves.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs a callback on the main thread. */
public class UIHandler {
    private UIHandler() {
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
