/*
 * X5WebView subclass that adds a horizontal ProgressBar as a child, then installs its own page
 * client and chrome client. The chrome client drives the bar from load progress and filters
 * titles. The page client shows the bar on start, hides it on finish and reports http(s)
 * addresses. Both shouldOverrideUrlLoading variants route through open(). The three callbacks are
 * plain fields read when events arrive, so they may be set after construction.
 */
package gov.valletro.edulive.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5WebView with a thin loading bar along its top. It reports the page title and the address of
 * each loaded page, and with an OpenView set, hands links the user follows to it instead of
 * loading them here (redirects still load here).
 */
public class ProgressWebView extends X5WebView {
    private final ProgressBar progressBar;
    private OpenView openView;
    private WebTitle webTitle;
    private WebUrl webUrl;

    public interface OpenView {
        void onOpen(String url);
    }

    public interface WebTitle {
        void GetTitle(String title);
    }

    public interface WebUrl {
        void GetUrl(String url);
    }

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Sets the bar height to 3 dp converted to pixels; on a screen with density 2.0 the bar is
        // 6 px high.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops this view from loading the URL; false lets it load. This
                // older variant carries no redirect flag, so every http(s) URL goes to openView
                // when one is set.
                return open(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The && short-circuits: for a redirect, open() is never called, so openView sees
                // only navigations not flagged as redirects.
                return !request.isRedirect() && open(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                if (webUrl != null && isWebAddress(url)) {
                    webUrl.GetUrl(url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 here as well as in onPageFinished, whichever comes
                // first. At a progress of 40 the bar stays visible and shows 40 of its maximum of
                // 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Pages without a title report their address (or about:blank for inline HTML).
                if (webTitle != null && title != null && title.length() > 0 && !title.contains("://")
                        && !title.startsWith("about:") && !title.startsWith("data:")) {
                    webTitle.GetTitle(title);
                }
            }
        });
    }

    private boolean open(String url) {
        // With no openView set, or for schemes other than http(s) such as tel: or about:, this
        // returns false and the web view handles the URL itself.
        if (openView == null || !isWebAddress(url)) {
            return false;
        }
        openView.onOpen(url);
        return true;
    }

    private static boolean isWebAddress(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public void setOpenView(OpenView openView) {
        this.openView = openView;
    }

    public void getWebTitle(WebTitle webTitle) {
        this.webTitle = webTitle;
    }

    public void getWebUrl(WebUrl webUrl) {
        this.webUrl = webUrl;
    }
}
