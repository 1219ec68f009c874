/*
 * Shares a UMWeb's title, description and link as plain text through the system share chooser. The
 * link is always included, while an empty title or description is left out.
 */
package gov.valletro.edulive.presentation.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.media.UMWeb;

import gov.valletro.edulive.R;

/**
 * 分享网页: 标题、简介与链接交给系统的分享面板
 */
public class ShareWindow {
    private final Activity activity;

    public ShareWindow(Activity activity) {
        this.activity = activity;
    }

    public void showPopWindow(UMWeb web) {
        // Empty parts are skipped: title "T", no description and link U give "T\nU".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(web.getTitle())) {
            text.append(web.getTitle()).append('\n');
        }
        if (!TextUtils.isEmpty(web.getDescription())) {
            text.append(web.getDescription()).append('\n');
        }
        text.append(web.toUrl());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is the raw title and may be null.
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }
}
