/*
 * Tests the home tab of MainActivity, which startMain builds with an empty Scheme extra and waits
 * on until its category tabs arrive. The tests cover the category tabs, banner and news list; the
 * menu grid, with its login-only entries and the topic and banner rows that follow it; and the
 * language dialog's portal links. The last one checks that news saved locally today is not shown
 * twice when the server page arrives, and that it disappears after a refresh. Helpers shared with
 * CmsPageTest find a TextView by exact text anywhere in a view tree, climb to the RecyclerView row
 * holding it, and read the URL a page's web view was asked to load.
 */
package gov.valletro.edulive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.controls.ProgressWebView;
import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.GuestTestActivity;
import gov.valletro.edulive.ui.pages.GuestZhuanTiActivity;
import gov.valletro.edulive.ui.pages.SearchActivity;
import gov.valletro.edulive.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeTest {
    static {
        StubBackend.server();
    }

    /**
     * Static initialisers run in order, so the server is started before its URL is read; used to
     * build expected article and page URLs.
     */
    static final String BASE = StubBackend.server().url();

    @Test
    public void homeShowsCategoriesBannerAndNewsAndOpensAnArticle() {
        StubBackend.logOut();
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        // seven categories on the server, "老干部工作" gets no tab but is kept with the others
        assertEquals(6, tabs.getTabCount());
        assertEquals("要闻动态", tabs.getTabAt(0).getText());
        assertNull(find(tabs, "老干部工作"));
        assertEquals(7, LitePal.findAll(CMSCategroy.class).size());
        assertEquals("全区党员教育培训工作推进会召开", ((TextView) main.findViewById(R.id.tv_banner_title)).getText().toString());

        // row() climbs from the title to the whole list row, which is what gets clicked.
        row(waitForText(main, "学习党章 做合格党员")).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(BASE + "/xjdyjy/wap/index/news?id=30003", article.getStringExtra("url"));
        // The article screen must load exactly the URL given in its extra.
        assertEquals(BASE + "/xjdyjy/wap/index/news?id=30003", loadedUrl(Robolectric.buildActivity(CMSActivity.class, article).setup().get()));

        ViewGroup banner = main.findViewById(R.id.home_banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(BASE + "/xjdyjy/wap/index/news?id=30001", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        main.findViewById(R.id.ic_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensAWebPageAndAScreenByClassNameAndTopicsOpenTheirExams() {
        StubBackend.logOut();
        MainActivity main = startMain();
        View exam = row(waitForText(main, "在线考试"));
        // Searched over the whole window, so 站点学习 must be absent anywhere while logged out.
        assertNull("login-only items are hidden", find(main.getWindow().getDecorView(), "站点学习"));
        exam.performClick();
        assertEquals(GuestTestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // after the grid: the two topics, then the banner menu (学习指南, a web page)
        RecyclerView list = (RecyclerView) row(find(main.getWindow().getDecorView(), "问卷调查")).getParent();
        // Positions count from that last grid entry: +1 is the first topic, +2 the second, +3 the
        // 学习指南 menu item.
        int after = list.getChildAdapterPosition(row(find(list, "问卷调查")));
        // findViewHolderForAdapterPosition returns only bound holders, which the h1600dp qualifier
        // leaves room for.
        list.findViewHolderForAdapterPosition(after + 1).itemView.performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(GuestZhuanTiActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2c9f8a1e7b3d4c5e017b3d4c5e6f0001", topic.getStringExtra("ztid"));
        assertEquals("党章党规知识专题", topic.getStringExtra("ztName"));
        list.findViewHolderForAdapterPosition(after + 3).itemView.performClick();
        assertEquals(BASE + "/upload/page/xuexizhinan.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // startMain builds a new MainActivity, so the menu is read again for the logged-in user;
        // logOut afterwards restores the logged-out state.
        StubBackend.logIn("13800138001");
        MainActivity again = startMain();
        assertNotNull(waitForText(again, "站点学习"));
        StubBackend.logOut();
    }

    @Test
    public void languageDialogOpensThePortals() {
        StubBackend.logOut();
        MainActivity main = startMain();
        main.findViewById(R.id.ic_language).performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Three languages: position 0 starts nothing, position 1 opens its portal in CMSActivity.
        StubBackend.waitFor(() -> choices.getChildCount() == 3);
        choices.getChildAt(0).performClick();
        assertNull("中文 stays here", shadowOf(main).getNextStartedActivity());
        choices.getChildAt(1).performClick();
        Intent portal = shadowOf(main).getNextStartedActivity();
        assertEquals("http://ug.portal.example/", portal.getStringExtra("url"));
        assertEquals("http://ug.portal.example/", loadedUrl(Robolectric.buildActivity(CMSActivity.class, portal).setup().get()));
    }

    @Test
    public void newsStoredTodayAreShownOnceAndARefreshReloadsFromTheServer() throws Exception {
        StubBackend.logOut();
        CMSDataBean stored = new CMSDataBean();
        stored.setInfo_id("local-1");
        stored.setTitle("今日站点通知");
        // Saved with today's release time, that day as seq and category 1005; the tab at index 3
        // is the one that shows it.
        stored.setReleased_dtime(CommonUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        stored.setSeq(CommonUtils.getDayToLong(stored.getReleased_dtime()));
        stored.setCategory("1005");
        stored.save();
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(3).select();
        RecyclerView list = (RecyclerView) row(waitForText(main, "今日站点通知")).getParent();
        // the later, empty page comes from the server: the stored one is not added again
        long end = System.currentTimeMillis() + 500;
        StubBackend.waitFor(() -> System.currentTimeMillis() > end);
        // 2 items means the stored article is not duplicated; a second copy would make 3.
        assertEquals(2, list.getAdapter().getItemCount()); // the article and the loading row
        assertNull(find(list, "社区党员志愿服务队走进养老院"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForText(main, "社区党员志愿服务队走进养老院");
        // After the refresh the list holds the server's items only, so the stored article is gone.
        assertNull(find(list, "今日站点通知"));
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Scheme", "")).setup().visible().get();
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        StubBackend.waitFor(() -> tabs.getTabCount() > 0);
        return main;
    }

    /** The URL the page's web view was asked to load. */
    static String loadedUrl(Activity page) {
        // The web view may be added later, so it is waited for before reading the last URL its
        // shadow recorded.
        StubBackend.waitFor(() -> page.findViewById(R.id.webView) != null);
        ProgressWebView web = page.findViewById(R.id.webView);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    static TextView waitForText(Activity a, String text) {
        TextView[] found = new TextView[1];
        // The array cell lets the predicate keep the view it found.
        StubBackend.waitFor(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** The list row holding the view. */
    static View row(View v) {
        // Stops at the direct child of a RecyclerView; v must sit inside one, or the climb fails
        // at the top of the tree.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static TextView find(View v, String text) {
        // Depth-first over children in order; returns the first TextView, EditTexts and Buttons
        // included, whose whole text matches, else null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
