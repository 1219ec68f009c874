/*
 * A fragment that shows one page in a ProgressWebView, either inline HTML or a URL. It must be
 * hosted by CMSActivity, because onCreateView casts the activity to it. Opened links go to the
 * host's addpage, and title and URL changes are reported to it under this fragment's pageId. Both
 * destroy callbacks tear the web view down, and whichever runs first nulls it so the other skips
 * that step.
 */
package gov.valletro.edulive.ui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.ProgressWebView;
import gov.valletro.edulive.utils.CommonUtils;

public class CMSFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_HTML = "html";
    private static final String ARG_ID = "id";

    private String url;
    private String html;
    private String id;
    private ProgressWebView webView;
    private View root;
    /**
     * Position in CMSActivity's parallel lists, set from the arguments bundle; getInt gives 0 if
     * the key is absent.
     */
    private Integer pageId;

    private String pageTitle;

    public String getPageTitle() {
        return pageTitle;
    }

    public CMSFragment() {
    }

    /**
     * newInstance stores all four values in the arguments bundle, so onCreate can restore them
     * after the fragment is recreated.
     */
    public static CMSFragment newInstance(String url, String html, String id, Integer pageId) {
        CMSFragment fragment = new CMSFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_HTML, html);
        args.putString(ARG_ID, id);
        args.putInt("pageId", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
            html = getArguments().getString(ARG_HTML);
            id = getArguments().getString(ARG_ID);
            pageId = getArguments().getInt("pageId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root is inflated and loaded once per view lifecycle; later calls return the same view.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_c_m_s, container, false);
            webView = root.findViewById(R.id.webView);
            // The listeners hold this activity reference for as long as the web view lives.
            final CMSActivity activity = (CMSActivity) getActivity();
            webView.setOpenView(new ProgressWebView.OpenView() {
                @Override
                public void onOpen(String url) {
                    activity.addpage(url, "", "");
                }
            });

            webView.getWebTitle(new ProgressWebView.WebTitle() {
                @Override
                public void GetTitle(String t) {
                    activity.setTitle(pageId, t);
                    pageTitle = t;
                }
            });

            webView.getWebUrl(new ProgressWebView.WebUrl() {
                @Override
                public void GetUrl(String url) {
                    activity.setUrl(pageId, url);
                }
            });
            // Inline html takes priority and is loaded with no base URL. Otherwise a non-empty id
            // becomes a news URL through getOldUrl, and failing that the url argument is loaded.
            if (!CommonUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else {
                String oldUrl;
                if (!CommonUtils.isEmpty(id)) {
                    oldUrl = CommonUtils.getOldUrl("/xjdyjy/wap/index/news?id=" + id);
                } else {
                    oldUrl = url;
                }
                CommonUtils.getOldUrl(oldUrl);
                webView.loadUrl(oldUrl);
                String x5 = "是否X5内核，wv.getX5WebViewExtension() = : "
                        + webView.getX5WebViewExtension();
            }
        }
        return root;
    }

    /**
     * CMSActivity.clearWebView also calls this directly. The null check keeps a second call from
     * touching a destroyed web view.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Clearing root makes the next onCreateView inflate a fresh layout and load the page
        // again.
        root = null;
        super.onDestroyView();
    }
}
