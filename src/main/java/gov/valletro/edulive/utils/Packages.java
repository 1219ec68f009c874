/*
 * Reads this app's version name from PackageManager and returns null when its own package info
 * cannot be found.
 */
package gov.valletro.edulive.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Packages {

    /**
     * 本应用的版本名，取不到时为 null。
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
