// Stand-in for the LitePal library (org.litepal), which is not served by the Maven registry here.
// Only the members this app calls are provided.
package org.litepal;

import android.content.Context;

/**
 * Holds the application context given to {@link LitePal#initialize(Context)}.
 */
public class LitePalApplication {

    private static volatile Context sContext;

    /**
     * The application context set by LitePal.initialize, or null before that call.
     */
    public static Context getContext() {
        return sContext;
    }

    static void setContext(Context context) {
        sContext = context;
    }
}
