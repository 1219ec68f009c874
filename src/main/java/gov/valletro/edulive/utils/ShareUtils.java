/*
 * Each getInstance call wraps the given activity in a new object, whose share method opens the
 * system chooser with a plain-text message.
 */
package gov.valletro.edulive.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 用系统分享面板分享网页链接。
 */
public class ShareUtils {

    private final Activity activity;

    private ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public static ShareUtils getInstance(Activity activity) {
        return new ShareUtils(activity);
    }

    public void share(String title, String url, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the title, a line break, then the description, a full-width colon and the
        // url; a null part appears as "null".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "：" + url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
