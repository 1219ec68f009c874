/*
 * Thin wrappers over android.util.Log, one per level, that format the message with String.format
 * only when arguments are given.
 */
package gov.valletro.edulive.utils;

import android.util.Log;

/**
 * 日志输出，msg 按 String.format 用 args 格式化。
 */
public class L
{
    public static void d(String tag, String msg, Object... args)
    {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args)
    {
        Log.i(tag, format(msg, args));
    }

    public static void v(String tag, String msg, Object... args)
    {
        Log.v(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args)
    {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args)
    {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args)
    {
        // With no args the message goes out as is, so a literal % needs no escaping; with args, a
        // pattern that does not fit them throws IllegalFormatException.
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
