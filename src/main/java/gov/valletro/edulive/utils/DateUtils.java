/*
 * Converts between date strings, Date objects, epoch timestamps in seconds or milliseconds, and
 * display text such as relative ages, Chinese-style dates and clock-style durations. Most methods
 * build a fresh SimpleDateFormat per call, while the static SF, SDF and SDF_YEAR formatters are
 * shared by file naming, month grouping and full timestamps. Parse failures are caught inside each
 * method and become a fallback value such as an empty string, 0, -1, the input itself or the
 * current time, rather than an exception. Values of at most ten digits are treated as seconds and
 * scaled to milliseconds, and the stampToDate variants append "000" to a seconds string.
 */
package gov.valletro.edulive.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.luck.picture.lib.utils.ValueOf;

import gov.valletro.edulive.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SF = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM");
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SDF_YEAR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * @param startDateString
     * @param Duration        以分钟为单位
     * @return date
     */
    @SuppressLint("SimpleDateFormat")
    public static String AddMinute(String startDateString, int Duration) {

        // Stays empty when the input cannot be parsed, so callers get "" rather than an exception.
        String resultTime = "";

        //创建一个DateFormat通过这个对象我们可以将字符串转成Date类型的数据，
        //里面已经定义了好多Date类型的各种格式的常量
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //创建Calendar类型的对象
        Calendar c = Calendar.getInstance();
        try {
            //将字符串的日期时间转成Calendar类型的数据
            c.setTime(df.parse(startDateString));
            //将Calendar类型的数据加上一个Duration后又转成Calendar类型的数据
            c.add(Calendar.MINUTE, Duration);
            Date date = c.getTime();

            //将转成后的时间再级部按自己的格式转成字符串
            resultTime = formatDate(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }

    @NonNull
    public static String cdTime(long time, long beforeTime) {

        // Elapsed time is beforeTime minus time, so the later timestamp must be the second
        // argument.
        long cdTime = beforeTime - time;
        // Strictly greater than 1000, so exactly 1000 gives "1000毫秒" and 2500 gives "2秒" after
        // integer division.
        if (cdTime > 1000) {
            return (cdTime / 1000) + "秒";
        } else {
            return cdTime + "毫秒";
        }
    }

    public static String dateDiff(String startTime) {
        // The current time is formatted and parsed again, which drops milliseconds so both sides
        // have whole-second precision.
        String currentTime = getCurrentDate24();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date start_date = format.parse(currentTime);
            Date end_date = format.parse(startTime);
            // Positive when startTime lies in the past.
            long difference = (start_date.getTime() - end_date.getTime());
            // Example: a difference of 90,061,000 ms gives days 1, hours 1, min 1, and the days
            // branch returns "1天前".
            long days = difference / (24 * 60 * 60 * 1000);
            long hours = (difference - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long min = (difference - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
            // Thirty days or more returns the input string unchanged instead of a relative label.
            if (days >= 30) {
                return startTime;
            } else if (days > 0) {
                return days + "天前";
            } else if (hours > 0) {
                return hours + "小时" + min + "分钟前";
            } else if (min >= 0) {

                return min + "分钟前";
            }
        } catch (Exception ignored) {

        }
        // Reached after a parse failure or when no branch matched.
        return "";
    }

    /**
     * 计算两个时间差，返回的是分钟数
     *
     * @param date1 1
     * @param date2 2
     * @return min
     */
    public static int dateDiffMin(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date start_date = format.parse(date1);
            Date end_date = format.parse(date2);
            // Whole minutes of date1 minus date2, truncated toward zero, so 90 seconds gives 1.
            return (int) ((start_date.getTime() - end_date.getTime()) / (60 * 1000));
        } catch (Exception ignored) {

        }
        // A parse failure returns 0, the same value as two equal times.
        return 0;
    }

    public static int dateDiffer(long startTime) {
        long diffTime;
        try {
            // getCurrentTimeMillis yields seconds, so startTime is compared in seconds; Math.abs
            // makes the order of the two times irrelevant.
            long endTime = getCurrentTimeMillis();

            diffTime = Math.abs(endTime - startTime);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
        return (int) diffTime;
    }
    /**
     * date转字符串
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 将字符串转成中文格式的日期时间格式yyyy年MM月dd日 HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateChinese(String strDateTime) {
        // When CommonUtils.isEmpty reports the string empty, or parsing fails, the method returns
        // "".
        if (!CommonUtils.isEmpty(strDateTime)) {
            //创建一个DateFormat通过这个对象我们可以将字符串转成Date类型的数据，
            //里面已经定义了好多Date类型的各种格式的常量
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //创建Calendar类型的对象
            Calendar c = Calendar.getInstance();
            try {
                //将字符串的日期时间转成Calendar类型的数据
                c.setTime(df.parse(strDateTime));
                Date date = c.getTime();

                //将转成后的时间再级部按自己的格式转成字符串
                return formatDateChinese(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * date转字符串，中文格式的日期时间格式yyyy年MM月dd日 HH:mm:ss
     */
    public static String formatDateChinese(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Example: -3,725,000 ms gives totalSeconds 3725, hours 1, minutes 2, seconds 5 and
     * "-1:02:05"; 65,000 ms gives "01:05". Hours are not zero-padded.
     */
    public static String formatDurationTime(long time) {
        String prefix = "";
        if (time < 0) {
            prefix = "-";
        }
        long totalSeconds = Math.abs(time) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ?
                String.format(Locale.getDefault(), "%s%d:%02d:%02d", prefix, hours, minutes, seconds) :
                String.format(Locale.getDefault(), "%s%02d:%02d", prefix, minutes, seconds);
    }

    /**
     * 将yyyy-MM-dd字符串装换成Calendar
     */
    public static Calendar getCalendar(String strDate) {
        SimpleDateFormat mMatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure the Calendar keeps the current time.
            c.setTime(mMatter.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    @NonNull
    public static String getCreateFileName() {
        long nowTime = System.currentTimeMillis();
        // Two calls within the same millisecond produce the same name.
        return SF.format(nowTime);
    }

    @NonNull
    public static String getCreateFileName(String uid) {
        long nowTime = System.currentTimeMillis();
        return uid + SF.format(nowTime);
    }

    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        return sdf.format(date);
    }


    public static String getCurrentDate24() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static long getCurrentTimeMillis() {
        // Current milliseconds have thirteen digits; keeping the first ten yields whole seconds.
        String currentTimeStr = ValueOf.toString(System.currentTimeMillis());
        if (currentTimeStr.length() > 10) {
            currentTimeStr = currentTimeStr.substring(0, 10);
        }
        return ValueOf.toLong(currentTimeStr);
    }

    public static String getDataFormat(Context context, long dateMills) {
        // Ten digits or fewer is taken as seconds and scaled to milliseconds.
        if (String.valueOf(dateMills).length() <= 10) {
            dateMills *= 1000;
        }
        // The week check comes first, so a date in this week gets the week label even though it is
        // also in this month; otherwise the "yyyy-MM" text is returned.
        if (isThisWeek(dateMills)) {
            return context.getString(R.string.ps_current_week);
        } else if (isThisMonth(dateMills)) {
            return context.getString(R.string.ps_current_month);
        } else {
            return SDF.format(dateMills);
        }
    }

    public static String getDateString(String sDate, String sMode) {
        if (!"".equals(sDate)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(sMode);
                // Parses and reformats with the same pattern; a failure returns "err" plus the
                // exception text instead of an empty string.
                return format.format(format.parse(sDate));
            } catch (Exception e) {
                return "err" + e.toString();
            }
        }
        return "";
    }

    /**
     * 日期转字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateToString(String datetime) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        // datetime is in seconds; a non-numeric value makes Long.valueOf throw, and that exception
        // is not caught here.
        long time = Long.valueOf(datetime);
        return sf.format(new Date(time * 1000L));
    }

    public static String getNowDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @NonNull
    public static String getStringDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 字符串转时间戳
     *
     * @param str
     * @return time
     */
    public static String getStringToDataMrl(String str) {
        SimpleDateFormat sdf = null;
        Date date = new Date();
        // The pattern is chosen by marker: '-' selects yyyy-MM-dd, '月' selects the Chinese
        // pattern, and anything else is returned unchanged.
        if (str.indexOf("-") >= 0) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        } else if (str.indexOf("月") >= 0) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
        } else {
            return str;
        }
        try {
            date = sdf.parse(str);
            long time = date.getTime();
            Long second = (time / 1000);
            // The result is epoch seconds as text; on a parse failure the input string is
            // returned.
            return String.valueOf(second);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return str;
    }

    /**
     * 字符串转时间戳
     *
     * @param str
     * @return time
     */
    public static long getStringToDate(String str) {
        SimpleDateFormat sdf = null;
        // If parsing fails, date keeps this current-time value, so the method returns now in
        // milliseconds.
        Date date = new Date();
        sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            date = sdf.parse(str);

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getYearDataFormat(long dateMillis) {
        // Same ten-digit seconds rule as getDataFormat.
        if (String.valueOf(dateMillis).length() <= 10) {
            dateMillis *= 1000;
        }
        return SDF_YEAR.format(dateMillis);
    }

    /**
     * 是否是当前月
     */
    public static boolean isThisMonth(long millis) {

        Date date1 = new Date(millis);
        Date date2 = new Date();
        // Comparing "yyyy-MM" strings matches year and month together.
        String format = SDF.format(date1);
        String format1 = SDF.format(date2);

        return format.equals(format1);
    }

    /**
     * 是否是当前周
     */
    private static boolean isThisWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        // The current week is read before the shared Calendar is moved to millis; reversing these
        // steps would compare the parameter with itself.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);

        calendar.setTime(new Date(millis));
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);

        return paramWeek == currentWeek;
    }

    /**
     * 毫秒抹去最后3位
     *
     * @param time 毫秒
     * @return 取整到秒的毫秒数
     */
    public static long millisecondToSecond(long time) {

        // Integer division drops the last three digits: 1,234,567 becomes 1,234,000.
        return time / 1000 * 1000;
    }

    /**
     * recLen is in seconds: 3725 gives "01:02:05", and 125 gives "02:05" because the hour part
     * appears only when it is above zero.
     */
    public static String minuteToDate(int recLen) {

        StringBuffer sb = new StringBuffer();    //定义变长字符串
        int hh = recLen / 3600;
        if (hh > 0) {

            //如果hh是一位数，前面补0；否则不补0
            sb.append((hh < 10 ? "0" + hh : hh) + ":");
        }
        //总秒数对3600求余，结果是分钟数
        int mm = (recLen % 3600) / 60;
        //如果mm是一位数，前面补0；否则不补0
        sb.append((mm < 10 ? "0" + mm : mm) + ":");

        //总秒数对3600求余后，再对60求余，剩余数是秒
        int ss = (recLen % 3600) % 60;
        sb.append(ss < 10 ? "0" + ss : "" + ss);

        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String stampToDate(String time) {
        // The literal text "null" is treated like a missing value.
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }
        String res;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // Appending "000" turns a seconds string into milliseconds; non-numeric text makes
        // Long.valueOf throw.
        Date date = new Date(Long.valueOf(time + "000"));
        res = sdf.format(date);
        return res;
    }

    @SuppressLint("SimpleDateFormat")
    public static String stampToDate2(String time) {
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same seconds-to-milliseconds conversion as stampToDate, formatted as a date only.
        Date date = new Date(Long.valueOf(time + "000"));
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String stampToDate3(String time) {
        if (time == null || time.isEmpty() || time.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Same conversion as stampToDate, with the year included and seconds omitted.
        Date date = new Date(Long.valueOf(time + "000"));
        return sdf.format(date);
    }
}
