/*
 * Html.TagHandler used with Html.fromHtml. For the configured tag, compared case-insensitively, it
 * records the output length at the opening tag. At the closing tag it spans from that offset to
 * the end with a ClickableSpan that toasts value. Tags with any other name are ignored here.
 */
package gov.valletro.edulive.controls;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import org.xml.sax.XMLReader;

/**
 * Makes the text inside the given tag a link that shows value when tapped. An empty tag shows
 * value itself as the link.
 */
public class LinkTagHandler implements Html.TagHandler {
    private final Context context;
    private final String tag;
    private final String value;
    private int start;

    public LinkTagHandler(Context context, String tag, String value) {
        this.context = context;
        this.tag = tag;
        this.value = value;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!this.tag.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            return;
        }
        // If the opening tag was at length 5 and the output is still 5 at closing, nothing lay
        // between them: value is appended and the span covers it. With "go" in between, the span
        // covers 5 to 7 and value is not added.
        if (start == output.length()) {
            output.append(value);
        }
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
            }
        }, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
