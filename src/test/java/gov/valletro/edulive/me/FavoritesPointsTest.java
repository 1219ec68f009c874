/*
 * Covers favourites and points in the Me area, and holds the view-finding helpers the other Me
 * tests reuse. Each test logs in a fresh user, seeds or triggers records, and opens screens from
 * MainActivity's Me tab. Each screen is built from the intent the previous click started, and the
 * test then waits on visible rows and checks the server store. row() searches only attached
 * children, and the tall 1000dp screen qualifier lets more rows be attached at once.
 * clickPopupItem() reaches the popup list through the window manager because the popup is a window
 * of its own.
 */
package gov.valletro.edulive.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.CourseDetailActivity;
import gov.valletro.edulive.ui.pages.FavoriteActivity;
import gov.valletro.edulive.ui.pages.PointsActivity;
import gov.valletro.edulive.ui.pages.PointsSetActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Favourites (list, open, long-press delete) and points (check-in, balance, rules). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FavoritesPointsTest {
    static {
        // Called once when the class loads, before any test builds an activity.
        StubBackend.server();
    }

    /** The first row of the list whose text view textId shows text, or null. */
    static View row(RecyclerView list, int textId, String text) {
        // Only children that are currently laid out are searched, not the adapter's data, so a row
        // scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // The null check skips rows of other layouts, such as an empty-state row, that lack
            // the text view.
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the entry of the open popup menu (an androidx PopupMenu: its list is a window of its own). */
    static void clickPopupItem(String title) {
        // Idling first lets the popup shown by the long click be attached before its window is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // WindowManagerGlobal is a hidden framework class, so it is loaded and called by
        // reflection; its mViews list holds the root view of each added window.
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                FavoritesPointsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        // The popup is taken to be the last window added, so only the last root is searched for
        // its ListView.
        ListView items = find(roots.get(roots.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each adapter item is compared with the wanted title through its string form.
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // A null view is passed; the click goes to the list's item listener with position
                // and id both i.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null when there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void aFavouriteIsListedOpenedAndRemoved() {
        LoginInfo me = MeUsers.logInNew();
        JsonObject fav = new JsonObject();
        // Inserted straight into the store so the favourite exists before the screen loads; its
        // type and binding decide what a click on it opens.
        fav.addProperty("id", StubBackend.server().store().newId());
        fav.addProperty("userUuid", me.getUuid());
        fav.addProperty("title", "新时代党员教育概论");
        fav.addProperty("type", "CourseEntity");
        fav.addProperty("binding", "kc01");
        fav.addProperty("createDate", "2024-06-01 10:00:00");
        StubBackend.server().store().insert("favorites", fav);

        MainActivity main = ProfileTest.meTab();
        main.findViewById(R.id.favorite).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), open.getComponent().getClassName());
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for the titled row before touching it.
        StubBackend.waitFor(() -> row(list, R.id.news_adapter_title, "新时代党员教育概论") != null);

        row(list, R.id.news_adapter_title, "新时代党员教育概论").performClick();
        Intent course = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The favourite's binding value arrives as the course intent's id extra.
        assertEquals("kc01", course.getStringExtra("id"));

        // A long press opens the popup menu whose 删除 entry deletes the favourite.
        row(list, R.id.news_adapter_title, "新时代党员教育概论").performLongClick();
        clickPopupItem("删除");
        // Once the only favourite is gone, the list shows an empty-state row titled 没有收藏.
        StubBackend.waitFor(() -> row(list, R.id.layout_loading_title, "没有收藏") != null);
        assertEquals(0, StubBackend.server().store().count("favorites", f -> me.getUuid().equals(Store.str(f, "userUuid"))));
    }

    @Test
    public void checkInEarnsPointsOnceADayAndShowsInTheBalance() {
        LoginInfo me = MeUsers.logInNew();
        // The asserts below expect this page title to be stored as the points record's note and
        // shown as the record's info text.
        LocalDataManager.getInstance().setPageTitle("学习指南");
        MainActivity main = ProfileTest.meTab();
        main.findViewById(R.id.history).performClick();
        StubBackend.waitFor(() -> "打卡成功，积分+5".equals(StubBackend.toast()));
        // A second check-in on the same day gets the limit toast, and the count below confirms
        // that one record was stored.
        main.findViewById(R.id.history).performClick();
        StubBackend.waitFor(() -> "今日打卡积分已达上限".equals(StubBackend.toast()));
        assertEquals(1, StubBackend.server().store().count("points", p -> me.getUuid().equals(Store.str(p, "userUuid"))
                && "学习指南".equals(Store.str(p, "note"))));

        main.findViewById(R.id.integral).performClick();
        PointsActivity points = Robolectric.buildActivity(PointsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView sum = points.findViewById(R.id.sum);
        // A balance of 5 is exactly the single +5 check-in earned above.
        StubBackend.waitFor(() -> "剩余积分：5".equals(sum.getText().toString()));
        RecyclerView records = points.findViewById(R.id.recyclerView);
        StubBackend.waitFor(() -> row(records, R.id.news_adapter_title, "打卡") != null);
        assertEquals("学习指南", ((TextView) row(records, R.id.news_adapter_title, "打卡").findViewById(R.id.news_adapter_info)).getText().toString());

        points.findViewById(R.id.head_imgbut).performClick();
        PointsSetActivity rules = Robolectric.buildActivity(PointsSetActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        RecyclerView ruleList = rules.findViewById(R.id.recyclerView);
        StubBackend.waitFor(() -> row(ruleList, R.id.news_adapter_title, "打卡") != null);
        View checkIn = row(ruleList, R.id.news_adapter_title, "打卡");
        // The rules screen's check-in row shows the daily cap of 5, matching the single +5
        // check-in.
        assertEquals("每天上限：5 分", ((TextView) checkIn.findViewById(R.id.news_adapter_tip)).getText().toString());
        assertEquals("5", ((TextView) checkIn.findViewById(R.id.points)).getText().toString());
    }
}
