/*
 * Shows a URL in a WebView with the page title in the toolbar, and the back key walks the page
 * history before closing the screen. The URL key and the view fields are protected, so subclasses
 * can reuse this setup.
 */
package gov.valletro.edulive.presentation.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;

/**
 * 打开一个网页, 标题栏显示网页标题; 返回键先在网页内后退
 */
public class SimpleWebViewActivity extends BaseActivity {
    protected static final String EXTRA_URL = "url";
    protected WebView webView;
    protected TextView tvTitle;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        webView = $(R.id.web_view);
        tvTitle = $(R.id.tv_toolbar_title);
        ImageButton back = $(R.id.imgbtn_toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty URL closes the screen at once with a toast.
        if (TextUtils.isEmpty(url)) {
            toastShort(R.string.web_posturl_error);
            finish();
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Pages without a title leave the previous toolbar text in place.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    tvTitle.setText(view.getTitle());
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's own history first and leaves the screen only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen is destroyed.
        webView.destroy();
        super.onDestroy();
    }
}
