/*
 * Takes a logged-in member from the site study screen into two record lists and checks what each
 * list shows and where a tap leads. Both tests start the same way: they log in with a site-study
 * token, pick the first site through Dyjy.sitePlans, and tap a menu tile by its position. Each
 * following screen is built from the intent the previous tap started, so the tap must come before
 * getNextStartedActivity is read. Rows are found by their title text through row, which the review
 * tests also use.
 */
package gov.valletro.edulive.dyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.dyjy.MyTrainPlanActivity;
import gov.valletro.edulive.ui.dyjy.PersonalLearningRecordActivity;
import gov.valletro.edulive.ui.dyjy.ShenHeItemActivity;
import gov.valletro.edulive.ui.dyjy.StudyPlanItemActivity;
import gov.valletro.edulive.ui.dyjy.TrainPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's collective studies and personal learning records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    static {
        // Calls StubBackend.server() once, when the class loads, before any test in the class
        // runs.
        StubBackend.server();
    }

    /** The row of the list whose view with that id shows that text. */
    static View row(RecyclerView list, int id, String text) {
        // Only the children the RecyclerView has laid out are searched, so a row scrolled out of
        // view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Dyjy.text returns an empty string when a row has no view with that id, so such a row
            // fails the match instead of throwing.
            if (text.equals(Dyjy.text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        // A caller never gets null; the failure message names the text that was missing.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void myCollectiveStudiesOpenTheirRecord() {
        StubBackend.logInWithDyjy("13800138001");
        TrainPlanActivity plans = Dyjy.sitePlans();
        // Position 0 is the header, so positions 1 and 2 are the two menu tiles.
        Dyjy.list(plans, R.id.recyclerView).getChildAt(1).performClick(); // 我的集体学习
        // Robolectric only records the started intent, so the next screen is built here from that
        // intent.
        MyTrainPlanActivity mine = Dyjy.open(MyTrainPlanActivity.class, shadowOf(plans).getNextStartedActivity());
        RecyclerView rows = Dyjy.list(mine, R.id.recyclerView);
        View study = row(rows, R.id.news_adapter_title, "11月主题党日：学习党的二十大报告");
        assertEquals("2026-11-20 15:00:00 至 2026-11-20 16:30:00", Dyjy.text(study, R.id.news_adapter_info));
        // row throws when the text is absent, so this line on its own checks that the second study
        // is listed.
        row(rows, R.id.news_adapter_title, "党章学习交流会");
        study.performClick();

        // The detail intent has to carry the member's phone under myphone before the record screen
        // is opened with it.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals("13800138001", detail.getStringExtra("myphone"));
        ShenHeItemActivity record = Dyjy.open(ShenHeItemActivity.class, detail);
        View page = record.getWindow().getDecorView();
        assertTrue(Dyjy.text(page, R.id.info).contains("11月主题党日：学习党的二十大报告"));
        assertTrue(Dyjy.text(page, R.id.info).contains("应参学：3"));
        // The seed data for this study gives two photos and two signed-in members.
        assertEquals(2, Dyjy.list(record, R.id.photoRV).getAdapter().getItemCount());
        assertEquals("签到人员：(2)", Dyjy.text(page, R.id.singsTV));
        assertEquals("刘芳", Dyjy.text(Dyjy.list(record, R.id.singsRV).getChildAt(1), R.id.xm));
        // no review mode from here
        assertEquals(View.GONE, record.findViewById(R.id.workbox).getVisibility());
    }

    @Test
    public void personalRecordsListWithSourceAndOpenTheirCollectiveStudy() {
        StubBackend.logInWithDyjy("13800138001");
        TrainPlanActivity plans = Dyjy.sitePlans();
        // The second menu tile.
        Dyjy.list(plans, R.id.recyclerView).getChildAt(2).performClick(); // 个人学习
        PersonalLearningRecordActivity records = Dyjy.open(PersonalLearningRecordActivity.class,
                shadowOf(plans).getNextStartedActivity());
        RecyclerView rows = Dyjy.list(records, R.id.recyclerView);
        // The tip joins study length and courseware source into one string, with two spaces
        // between them.
        assertEquals("学习时长:20分钟  课件来源:党员教育", Dyjy.text(row(rows, R.id.news_adapter_title, "党章总纲"),
                R.id.news_adapter_tip));
        // A personal record that came from a collective study opens that study's item screen.
        row(rows, R.id.news_adapter_title, "党章学习交流会").performClick();
        StudyPlanItemActivity item = Dyjy.open(StudyPlanItemActivity.class, shadowOf(records).getNextStartedActivity());
        View page = item.getWindow().getDecorView();
        assertEquals("党章学习交流会", Dyjy.text(page, R.id.BiaoTi));
        assertEquals("是", Dyjy.text(page, R.id.midNigthStudy));
        assertEquals("1", Dyjy.text(page, R.id.dy_scx));
    }
}
