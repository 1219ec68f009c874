/*
 * Drives the site statistics list, its plan-completion drill-down into an area query, and a site
 * lookup by code, against the server started in the static block. The test logs in and reads a
 * site's usage ratio. It then switches the plan spinner, waits for the city row to reach 50% and
 * clicks it, building QueryActivity from the intent that click started. There it checks the header
 * and the search box, filled with the area code, then searches a site code to read its contacts
 * and a training row. Last, an unknown code must raise a toast. Rows are found by name plus a
 * marker view, since usage rows and completion rows share one list.
 */
package gov.valletro.edulive.dyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.controls.MySpinner;
import gov.valletro.edulive.ui.dyjy.QueryActivity;
import gov.valletro.edulive.ui.dyjy.ShenHeItemActivity;
import gov.valletro.edulive.ui.dyjy.ZhanDianListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Site statistics, plan completion by area and the site query. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SiteQueryTest {
    static {
        StubBackend.server();
    }

    /** The row showing that name whose layout has the view marker (R.id.wcl: plan completion, R.id.ratio: usage). */
    static View row(RecyclerView list, String name, int marker) {
        // Only attached children are scanned, so a row not laid out is not found; the tall screen
        // qualifier in @Config gives room for more attached rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // The marker check tells apart a usage row and a completion row that show the same
            // name; for example, the city with R.id.wcl matches only the completion layout.
            if (v.findViewById(marker) != null && name.equals(Dyjy.text(v, R.id.name))) {
                return v;
            }
        }
        // A missing row fails the test with its name in the message.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void planCompletionDrillsDownAndASiteIsQueried() {
        StubBackend.logInWithDyjy("13800138001");
        ZhanDianListActivity stats = Dyjy.open(ZhanDianListActivity.class, new Intent());
        RecyclerView rows = Dyjy.list(stats, R.id.list);
        View site = row(rows, "天山区燕儿窝街道党员教育站点", R.id.ratio);
        assertTrue(Dyjy.text(site, R.id.ratio).endsWith("%"));
        // the second plan: the site that learnt 党章总纲 has finished it
        ((MySpinner) rows.findViewById(R.id.spinner)).setSelection(1);
        // The spinner change reloads in the background; the predicate first checks that some
        // completion view exists before asking row() for the city.
        StubBackend.waitFor(() -> rows.findViewById(R.id.wcl) != null && "50%".equals(Dyjy.text(row(rows, "乌鲁木齐市", R.id.wcl), R.id.wcl)));
        View city = row(rows, "乌鲁木齐市", R.id.wcl);
        // 2 sites in the city with 1 finished gives 1/2, the 50% waited for above.
        assertEquals("2", Dyjy.text(city, R.id.zds));
        assertEquals("1", Dyjy.text(city, R.id.ywc));
        city.performClick();

        // The click only records the started intent; Dyjy.open is given that intent to build the
        // query screen.
        QueryActivity area = Dyjy.open(QueryActivity.class, shadowOf(stats).getNextStartedActivity());
        RecyclerView parts = Dyjy.list(area, R.id.list);
        StubBackend.waitFor(() -> parts.findViewById(R.id.wcl) != null && "50%".equals(Dyjy.text(row(parts, "天山区", R.id.wcl), R.id.wcl)));
        assertEquals("乌鲁木齐市(6501)", Dyjy.text(parts.getChildAt(0), R.id.textview));
        // The drill-down passes the city's code, shown in the header as name(code) and preloaded
        // into the search box.
        assertEquals("6501", ((EditText) area.findViewById(R.id.search_edit)).getText().toString());
        // Called only for its AssertionError: the area list must also hold a usage row for the
        // district.
        row(parts, "天山区", R.id.ratio);

        // a site by its code: its contacts and its trainings
        ((EditText) area.findViewById(R.id.search_edit)).setText("650102001");
        // The head image button runs the search on the box's current text.
        area.findViewById(R.id.head_imgbut).performClick();
        StubBackend.waitFor(() -> Dyjy.text(parts.getChildAt(0), R.id.textview).equals("天山区燕儿窝街道党员教育站点(650102001)"));
        Dyjy.settle();
        View contacts = parts.getChildAt(1);
        ViewGroup grid = contacts.findViewById(R.id.grid_layout);
        // Grid children are read by position: index 0 is the branch secretary entry and index 4
        // the operator entry.
        assertEquals("支部书记：李明", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("操作员：王建国", ((TextView) grid.getChildAt(4)).getText().toString());
        View training = RecordsTest.row(parts, R.id.biaoti, "11月主题党日：学习党的二十大报告");
        assertEquals("参学党员:2", Dyjy.text(training, R.id.canxue));
        training.performClick();
        Intent detail = shadowOf(area).getNextStartedActivity();
        assertEquals(ShenHeItemActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2c988b027d8de09c017d94e415190331", detail.getStringExtra("uuid"));

        ((EditText) area.findViewById(R.id.search_edit)).setText("999999");
        area.findViewById(R.id.head_imgbut).performClick();
        // An unmatched code is reported only through a toast, which waitFor polls.
        StubBackend.waitFor(() -> "没有查询到站点信息".equals(StubBackend.toast()));
    }
}
