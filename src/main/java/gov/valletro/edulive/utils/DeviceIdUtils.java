/*
 * Supplies device details for request headers: the ANDROID_ID from secure settings and a single
 * descriptive line built from Build fields.
 */
package gov.valletro.edulive.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备标识与机型信息（请求头 X-DEVICE-ID、PHONE_INFO）。
 */
public class DeviceIdUtils {

    /**
     * 本机的 ANDROID_ID。
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // ANDROID_ID is scoped to the device and user, and from Android 8.0 also to the app
        // signing key, so it can change after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "Mobile:厂商/品牌/型号/Android版本"
     */
    public static String getInfo() {
        return "Mobile:" + getDeviceManufacturer() + "/" + getDeviceBrand() + "/"
                + getDeviceModel() + "/" + getDeviceAndroidVersion();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
