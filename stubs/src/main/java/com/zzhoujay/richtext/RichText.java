// Stand-in for zzhoujay RichText (not served): renders the HTML into a TextView with the
// framework's Html parser; images show as their placeholders. bind/clear keep track of the views
// filled for a tag (an Activity) so clear(tag) lets go of them.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RichText {
    private static final Map<Object, List<TextView>> BOUND = new WeakHashMap<>();
    private final String html;
    private Object tag;

    private RichText(String html) {
        this.html = html;
    }

    /** The framework parser keeps no image cache, so there is no folder to prepare. */
    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public RichText showBorder(boolean showBorder) {
        return this;
    }

    public RichText size(int width, int height) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        if (tag != null) {
            synchronized (BOUND) {
                List<TextView> views = BOUND.get(tag);
                if (views == null) {
                    views = new ArrayList<>();
                    BOUND.put(tag, views);
                }
                views.add(textView);
            }
        }
    }

    public static void clear(Object tag) {
        synchronized (BOUND) {
            BOUND.remove(tag);
        }
    }
}
