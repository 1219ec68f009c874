/*
 * Static helpers shared across screens. They build server addresses from Config and read the
 * signed-in user's fields from LocalDataManager, with "" when nothing is stored. They also convert
 * objects and JSON fields to strings and numbers leniently, format dates and durations, mask and
 * number values for display, and wrap HTML with the bundled stylesheet. Many of them turn null or
 * unparsable input into "", 0 or a default instead of throwing, so callers can chain them without
 * checks.
 */
package gov.valletro.edulive.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import gov.valletro.edulive.App;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.LoginInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 通用工具：地址、登录信息、取值转换、日期、尺寸、图片编码。
 */
public class CommonUtils {

    private static final String LINK_CSS = "<link rel=\"stylesheet\" href=\"http://android_asset/style.css\" type=\"text/css\">";

    // ---------- 地址 ----------

    public static String getUrl(String path) {
        return Config.BASE_URL + path;
    }

    public static String getDyjyUrl(String path) {
        return Config.DYJY_URL + path;
    }

    /**
     * 门户（旧站）页面地址：站内路径补上服务器地址，完整地址原样返回，空值为 ""。
     */
    public static String getOldUrl(String path) {
        // The check lowercases first, so a full address starting with "HTTPS" is also kept. A
        // blank "  " comes back unchanged through getString. A relative path gets BASE_URL in
        // front.
        if (isEmpty(path) || path.toLowerCase().startsWith("http")) {
            return getString(path);
        }
        return Config.BASE_URL + path;
    }

    // ---------- 登录信息（未登录时为 ""） ----------

    private static LoginInfo loginInfo() {
        // Read again on every call, so each getter reflects the latest login or logout.
        return LocalDataManager.getInstance().getLoginInfo();
    }

    public static String getToken() {
        return loginInfo() == null ? "" : getString(loginInfo().getToken());
    }

    public static String getUserName() {
        return loginInfo() == null ? "" : getString(loginInfo().getMobilePhone());
    }

    public static String getCitizenNo() {
        return loginInfo() == null ? "" : getString(loginInfo().getCitizenNo());
    }

    public static String getUserID() {
        return loginInfo() == null ? "" : getString(loginInfo().getUuid());
    }

    public static String getRealName() {
        return loginInfo() == null ? "" : getString(loginInfo().getRealName());
    }

    public static String getMyLsid() {
        return getString(LocalDataManager.getInstance().getMyLsid());
    }

    public static String getMyZdName() {
        return getString(LocalDataManager.getInstance().getMyZhanDian());
    }

    public static String getDyjyToken() {
        return getString(LocalDataManager.getInstance().getDyjyToken());
    }

    // ---------- 取值转换 ----------

    /**
     * null 或去掉首尾空格后为空串时为 true（"null" 不算空）。
     */
    public static boolean isEmpty(Object obj) {
        // Example: "  " counts as empty, while "0" and "null" do not.
        return obj == null || obj.toString().trim().length() == 0;
    }

    public static String getString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static String getStringTrim(Object obj) {
        return getString(obj).trim();
    }

    /**
     * 数字或数字字符串转整数（"12.5" 取 12），其余为 0。
     */
    public static int getInt(Object obj) {
        // Numbers are truncated toward zero: 12.9 gives 12 and -1.5 gives -1. Strings go through
        // getDouble, and a double beyond int range clamps to Integer.MAX_VALUE or MIN_VALUE.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        return (int) getDouble(obj);
    }

    public static double getDouble(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        try {
            // Trimming lets " 3.5 " parse. null becomes "", which fails to parse and yields 0, as
            // does "abc".
            return Double.parseDouble(getStringTrim(obj));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getJSONObjectString(JSONObject json, String key) {
        return getJSONObjectString(json, key, "");
    }

    /**
     * 没有该字段或为 null 时返回 defValue。
     */
    public static String getJSONObjectString(JSONObject json, String key, String defValue) {
        // has and isNull are checked first because optString would turn a JSON null into the text
        // "null".
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        // Non-string values are turned into text, e.g. the number 5 becomes "5".
        return json.optString(key, defValue);
    }

    public static int getJSONObjectInt(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return 0;
        }
        // The value may be a number or a numeric string: "7" gives 7 and a non-numeric string
        // gives 0 through getInt.
        return getInt(json.opt(key));
    }

    public static boolean startCheck(String regex, String str) {
        // The whole string has to match, not just its start: \d+ matches "123" but not "123a".
        return str != null && Pattern.matches(regex, str);
    }

    public static String getUUID() {
        // Gives 32 hex characters: the 36-character UUID text without its four hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 身份证号只显示前 6 位和后 4 位。
     */
    public static String idCardAddStar(String idCard) {
        // Ten characters or fewer come back unmasked, since keeping 6 at the front and 4 at the
        // back would leave nothing to hide.
        if (idCard == null || idCard.length() <= 10) {
            return getString(idCard);
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 6));
        // Example: an 18-character number keeps characters 0 to 5 and 14 to 17, with 8 stars in
        // between.
        for (int i = 6; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 子题序号：1 到 20 为带圈数字 ①…⑳，其余为 (n)。
     */
    public static String cNumber(Integer number) {
        if (number == null) {
            return "";
        }
        if (number >= 1 && number <= 20) {
            // The circled digits are consecutive code points starting at ①, so 1 maps to U+2460
            // and 20 to U+2473.
            return String.valueOf((char) ('\u2460' + number - 1));
        }
        // 0, negative numbers and anything above 20 land here, e.g. 21 gives "(21)".
        return "(" + number + ")";
    }

    // ---------- 日期 ----------

    public static String dateToString(Date date, String pattern) {
        // A new SimpleDateFormat is made per call because the class is not thread safe.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String DateToString(Date date, String pattern) {
        return dateToString(date, pattern);
    }

    /**
     * 取日期部分（前 10 位 yyyy-MM-dd）转为当天 0 点的毫秒数，无法解析时为 0。
     */
    public static long getDayToLong(String date) {
        if (isEmpty(date)) {
            return 0;
        }
        String day = date.trim();
        // Cutting to 10 characters drops any time part, so a full timestamp and a bare date on the
        // same day give the same value.
        if (day.length() > 10) {
            day = day.substring(0, 10);
        }
        try {
            // Parsed in the device's default time zone, so the result is local midnight.
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间之差（结束在前），如 "1小时5分20秒"、"12分3秒"。
     */
    public static String dateDiff(String endTime, String startTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both strings have to parse, or the catch returns "". Example: a difference of 3920
            // seconds gives hours 1, minutes 5 and 20 seconds left over.
            long sec = (format.parse(endTime).getTime() - format.parse(startTime).getTime()) / 1000;
            long hours = sec / 3600;
            long min = sec % 3600 / 60;
            // Hours are left out when the difference is under one hour, while minutes always
            // appear: 725 seconds gives "12分5秒".
            return (hours > 0 ? hours + "小时" : "") + min + "分" + sec % 60 + "秒";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 秒数转 HH:mm:ss，如 3725 为 "01:02:05"。
     */
    public static String secToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours do not wrap at 24, so 90000 seconds gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    // ---------- 界面 ----------

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5, giving 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 该页面是所在任务里唯一的页面（例如从通知或外部链接直接打开）时为 true。
     */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        // The cast is reached only after isInstance succeeds, so cls has to be an Activity type
        // for it to work.
        return cls.isInstance(context) && ((Activity) context).isTaskRoot();
    }

    public static String getHmtl(String body) {
        return getHmtl(body, "");
    }

    /**
     * 把 HTML 片段包成完整页面，样式取 assets/style.css（由各 WebViewClient 从 http://android_asset/ 读取）。
     */
    public static String getHmtl(String body, String title) {
        // A null body or title becomes empty text, not "null".
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">"
                + LINK_CSS + "<title>" + getString(title) + "</title></head><body>"
                + getString(body) + "</body></html>";
    }

    // ---------- 文件 ----------

    /**
     * Luban 压缩图片的保存目录。
     */
    public static String setLuBanPath() {
        // Creates the folder under the app's internal cache directory if it is missing and returns
        // its absolute path; it sets no state.
        File dir = new File(App.getAppContext().getCacheDir(), "luban");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 读文件并转 Base64，失败时为 ""。
     */
    public static String imageToBase64(String path) {
        File file = new File(path);
        // The buffer is sized from file.length(), which is 0 for a missing file; opening that file
        // then fails and "" is returned.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            // NO_WRAP gives one line with no line breaks.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
