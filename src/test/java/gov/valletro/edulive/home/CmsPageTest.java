/*
 * Loads an article in CMSActivity and drives its web view through the shadow's clients: a reported
 * title must reach the header, and a followed link must add a second pager page. The go_home
 * button then steps back to page 0 with the first title shown, and a second press finishes the
 * activity.
 */
package gov.valletro.edulive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.controls.ProgressWebView;
import gov.valletro.edulive.ui.pages.CMSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web viewer of the home tab's articles: a link followed in a page opens as the next page, back returns. */
@RunWith(RobolectricTestRunner.class)
public class CmsPageTest {
    static {
        StubBackend.server();
    }

    @Test
    public void linkOpensTheNextPageAndBackStepsBack() {
        String news = HomeTest.BASE + "/xjdyjy/wap/index/news?id=30001";
        // visible() attaches the window so the pager and web view are laid out.
        CMSActivity page = Robolectric.buildActivity(CMSActivity.class, new Intent().putExtra("url", news)).setup().visible().get();
        ViewPager pager = page.findViewById(R.id.vp_content);
        assertEquals(news, HomeTest.loadedUrl(page));
        WebView first = (WebView) ((ProgressWebView) page.findViewById(R.id.webView)).getView();
        ShadowWebView web = shadowOf(first);
        // The title is delivered by calling the chrome client's callback directly, with no page
        // rendered.
        web.getWebChromeClient().onReceivedTitle(first, "全区党员教育培训工作推进会召开");
        assertEquals("全区党员教育培训工作推进会召开", ((TextView) page.findViewById(R.id.headerTitle)).getText().toString());

        String link = HomeTest.BASE + "/xjdyjy/wap/index/news?id=30002";
        // True means the activity handles the link rather than the web view; the new page is added
        // asynchronously, so the pager's item is polled.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(first, link));
        StubBackend.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(2, pager.getAdapter().getCount());

        page.findViewById(R.id.go_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        // After stepping back the header shows the first page's title again.
        assertEquals("全区党员教育培训工作推进会召开", ((TextView) page.findViewById(R.id.headerTitle)).getText().toString());
        page.findViewById(R.id.go_home).performClick();
        // On the first page the same button finishes the activity.
        assertTrue(page.isFinishing());
    }
}
