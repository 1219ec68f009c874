/*
 * Walks the course tab of MainActivity as a guest. The bottom navigation selects the video
 * section, then the test waits for the category tabs from the stub backend, reads course titles on
 * two categories and opens one course. page reaches the current ViewPager page fragment through
 * the nav host's primary fragment. titles polls that page's list and collects every title view
 * until some have arrived.
 */
package gov.valletro.edulive.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.CourseDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course tab shows the server's categories as tabs and each category's published courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest {
    static {
        // Calls StubBackend.server() when the class loads, before the test runs.
        StubBackend.server();
    }

    @Test
    public void browseTwoCategoriesAndOpenACourse() {
        StubBackend.logOut();
        // visible() attaches the window, so list rows are laid out and can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Scheme", "")).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_video);
        // Waits until the tab count reaches the four categories the test expects from the stub.
        StubBackend.waitFor(() -> ((TabLayout) main.findViewById(R.id.tl_tab)).getTabCount() == 4);
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        assertEquals("政策法规", tabs.getTabAt(2).getText());

        tabs.getTabAt(2).select();
        // 民法典学习读本 is in this category but not published
        assertEquals(List.of("基层治理政策解读"), titles(main));
        tabs.getTabAt(3).select();
        assertEquals(List.of("公文写作规范", "办公软件实用技巧"), titles(main));

        RecyclerView list = page(main);
        // The first row on tab 3 is its first title, so that course's id is expected in the extra.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("kc06", open.getStringExtra("id"));
    }

    /** The course list of the page being shown. */
    private static RecyclerView page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_content);
        // The video section is found as the nav host's primary navigation fragment. Its pages are
        // fragments tagged android:switcher:<pager id>:<position>, the tag FragmentPagerAdapter
        // gives them.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment item = tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return item.getView().findViewById(R.id.list);
    }

    /** Titles on the shown page, once its courses have arrived. */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        StubBackend.waitFor(() -> {
            // Idles the main looper 50 ms per poll so posted adapter updates reach the views.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Cleared on each poll so titles read while the page was still loading do not mix with
            // the final ones.
            titles.clear();
            collect(page(main), titles);
            return !titles.isEmpty();
        });
        return titles;
    }

    /**
     * Depth-first walk that adds the text of each view with the title id in child order, so titles
     * come out in list order.
     */
    static void collect(View v, List<String> titles) {
        if (v.getId() == R.id.special_adapter_title)
            titles.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), titles);
    }
}
