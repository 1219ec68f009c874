/*
 * Adds a share button to the plain web page screen. createIntent packs the URL, title, thumbnail
 * path and source id into extras. init reads them back to set the title and, on each tap, to build
 * a link card that ShareWindow shows.
 */
package gov.valletro.edulive.presentation.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import gov.valletro.edulive.R;
import gov.valletro.edulive.net.SourceFactory;

/**
 * 可分享的网页 (新闻详情): 在 SimpleWebViewActivity 之上加分享按钮
 */
public class WithShareWebViewActivity extends SimpleWebViewActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IMG = "imagepath";
    private static final String EXTRA_ID = "sourceid";

    public static Intent createIntent(Context context, String url, String title, String img, String sourceid) {
        Intent intent = new Intent(context, WithShareWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IMG, img);
        intent.putExtra(EXTRA_ID, sourceid);
        return intent;
    }

    @Override
    protected void init() {
        super.init();
        // The title shown in the bar is the one passed to createIntent.
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        ImageView share = $(R.id.video_btn_shared);
        // The share button is set visible here, so it only appears on this screen and not on the
        // base web page screen.
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRights();
                // The card links to the same URL the page was opened with. The extras are read
                // again on every tap, so the intent is the only place these values are kept.
                UMWeb web = new UMWeb(getIntent().getStringExtra(EXTRA_URL));
                web.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
                String img = getIntent().getStringExtra(EXTRA_IMG);
                // A thumbnail is attached only for a non-empty image path, which goes through
                // SourceFactory.wrapPath first. A card with no image still shares.
                if (!TextUtils.isEmpty(img)) {
                    web.setThumb(new UMImage(WithShareWebViewActivity.this, SourceFactory.wrapPath(img)));
                }
                // The description is always the fixed app_share_more string, not text taken from
                // the page.
                web.setDescription(getString(R.string.app_share_more));
                new ShareWindow(WithShareWebViewActivity.this).showPopWindow(web);
            }
        });
    }
}
