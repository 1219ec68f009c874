/*
 * Drives SearchActivity against the stub backend by typing into the search box, clicking the
 * search button and waiting for result rows. It checks the adapter count and the intent a row
 * click starts. The test depends on the order of its searches: a word with no hits, then one with
 * two, then a blank word that must leave the list as it was.
 */
package gov.valletro.edulive.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching the articles by a word. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    static {
        // Called once when the class loads, before any test method builds an activity.
        StubBackend.server();
    }

    @Test
    public void findsTheArticlesHoldingAWordAndNoneForAnother() {
        // visible() attaches the window, so the views lay out and the later clicks reach their
        // handlers.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().visible().get();
        EditText box = search.findViewById(R.id.search_edit);
        RecyclerView list = search.findViewById(R.id.list);
        // "足球" finds nothing: its reply adds no row before the "党章" reply's two
        box.setText("足球");
        search.findViewById(R.id.search_btn).performClick();
        box.setText("党章");
        search.findViewById(R.id.search_btn).performClick();
        HomeTest.waitForText(search, "党章党规知识问答");
        assertEquals(3, list.getAdapter().getItemCount()); // two articles and the loading row
        box.setText("  ");
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("a blank word sends nothing", 3, list.getAdapter().getItemCount());

        // Clicking the second article's row should start CMSActivity with that article's page URL
        // under HomeTest.BASE.
        HomeTest.row(HomeTest.waitForText(search, "学习党章 做合格党员")).performClick();
        // Robolectric records started intents instead of launching them; this takes the most
        // recent one.
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(HomeTest.BASE + "/xjdyjy/wap/index/news?id=30003", article.getStringExtra("url"));
    }
}
