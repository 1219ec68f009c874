/*
 * Static store over one private SharedPreferences file chosen in init. The typed get overloads
 * return the caller's default when a key is missing. Every set or remove goes through apply, which
 * updates memory at once and writes to disk in the background.
 */
package gov.valletro.edulive.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储，PrefsHelper 的后端。init 之前不能使用。
 */
public class Prefs
{
    private static SharedPreferences sPrefs;

    public static void init(Context context, String fileName)
    {
        // Calling init again switches every later call to the new file.
        sPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * If a key holds a value of another type, these getters throw ClassCastException instead of
     * returning the default.
     */
    public static String get(String key, String defValue)
    {
        return sPrefs.getString(key, defValue);
    }

    public static int get(String key, int defValue)
    {
        return sPrefs.getInt(key, defValue);
    }

    public static boolean get(String key, boolean defValue)
    {
        return sPrefs.getBoolean(key, defValue);
    }

    /**
     * 未保存时返回 null。
     */
    public static String getString(String key)
    {
        return sPrefs.getString(key, null);
    }

    public static void set(String key, String value)
    {
        sPrefs.edit().putString(key, value).apply();
    }

    public static void set(String key, int value)
    {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static void set(String key, boolean value)
    {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key)
    {
        sPrefs.edit().remove(key).apply();
    }
}
