/*
 * Checks the review path that starts on the site study screen. A member with review rights sees
 * the header button, opens the review tabs and fills the remark box by tapping quick-remark links.
 * An operator login sees no button. The first test goes through TrainPlanActivity,
 * ShenHeListActivity and ShenHeItemActivity in that order, building each screen from the intent
 * the previous tap started.
 */
package gov.valletro.edulive.dyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.dyjy.ShenHeItemActivity;
import gov.valletro.edulive.ui.dyjy.ShenHeListActivity;
import gov.valletro.edulive.ui.dyjy.TrainPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A township admin reviews the site trainings. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    static {
        // Calls StubBackend.server() once, at class load, before any test in the class.
        StubBackend.server();
    }

    @Test
    public void anAdminOpensTheUnreviewedTrainingsAndNotesARemark() {
        StubBackend.logInWithDyjy("13800138001");
        TrainPlanActivity plans = Dyjy.sitePlans();
        // head_imgbut is the entry to review, and it must be visible for this account.
        View review = plans.findViewById(R.id.head_imgbut);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();
        ShenHeListActivity tabs = Dyjy.open(ShenHeListActivity.class, shadowOf(plans).getNextStartedActivity());
        ViewPager pager = tabs.findViewById(R.id.vp_content);
        // first tab: the fixed record to re-check, with the re-check choice
        View recheck = pager.getChildAt(0);
        assertTrue(Dyjy.text(recheck, R.id.info).contains("11月主题党日"));
        assertEquals(View.VISIBLE, recheck.findViewById(R.id.radio_1).getVisibility());

        // Moving to page 1 starts that tab's load. The steps below settle, wait for rows and
        // settle again so the rows are bound before row searches them.
        pager.setCurrentItem(1); // 未审核培训
        Dyjy.settle();
        RecyclerView unreviewed = (RecyclerView) pager.getChildAt(1);
        StubBackend.waitFor(() -> unreviewed.getAdapter().getItemCount() > 0);
        Dyjy.settle();
        View row = RecordsTest.row(unreviewed, R.id.biaoti, "标题：11月主题党日：学习党的二十大报告");
        // The exact photo marks and status text are compared, so any change in how they are
        // rendered fails here.
        assertEquals("现场采集：√√××××", Dyjy.text(row, R.id.photos));
        assertEquals("当前状态：未审核", Dyjy.text(row, R.id.fsUpdata));
        row.performClick();

        Intent detail = shadowOf(tabs).getNextStartedActivity();
        // A tap from the unreviewed tab passes work as Z, and the item screen then shows the
        // workbox review controls.
        assertEquals("Z", detail.getStringExtra("work"));
        ShenHeItemActivity item = Dyjy.open(ShenHeItemActivity.class, detail);
        assertEquals(View.VISIBLE, item.findViewById(R.id.workbox).getVisibility());
        TextView tips = item.findViewById(R.id.eTips);
        // The quick remarks in eTips are ClickableSpans inside a Spanned text.
        Spanned text = (Spanned) tips.getText();
        for (String remark : new String[] {"【人数不足】", "【照片存疑】"}) {
            int at = text.toString().indexOf(remark);
            // Only the spans on the first character of each remark are fetched, so each remark is
            // clicked once.
            for (ClickableSpan link : text.getSpans(at, at + 1, ClickableSpan.class)) {
                // URLSpan is also a ClickableSpan; skipping it means only the app's own remark
                // handlers run.
                if (!(link instanceof URLSpan)) {
                    link.onClick(tips);
                }
            }
        }
        // Two clicks give both remarks without brackets, in click order, joined by a full-width
        // semicolon.
        assertEquals("人数不足；照片存疑", ((EditText) item.findViewById(R.id.beizhu)).getText().toString());
    }

    @Test
    public void anOperatorHasNoReviewButton() {
        StubBackend.logInWithDyjy("13800138203");
        TrainPlanActivity plans = Dyjy.open(TrainPlanActivity.class, new Intent());
        // Only the header button is checked, so no site needs to be picked first.
        assertEquals(View.GONE, plans.findViewById(R.id.head_imgbut).getVisibility());
    }
}
