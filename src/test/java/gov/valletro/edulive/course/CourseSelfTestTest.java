/*
 * Answers the two-question self-test of course kc01 with one right and one wrong choice, then
 * checks the result page. The index label shows current / total, and the next button reads 提交 on
 * the last question. Submitting starts CourseTestAnswerActivity and finishes the test screen. The
 * captured intent then builds the answer activity, whose text must show each correct key next to
 * the chosen one.
 */
package gov.valletro.edulive.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.pages.CourseTestActivity;
import gov.valletro.edulive.ui.pages.CourseTestAnswerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The self-test pages through the course's questions and checks the answers on the device. */
@RunWith(RobolectricTestRunner.class)
public class CourseSelfTestTest {
    static {
        // Calls StubBackend.server() when the class loads, before the test runs.
        StubBackend.server();
    }

    /** Clicks an option of the question shown. */
    private static void choose(CourseTestActivity test, int option) {
        // Idles 500 ms so the pager's new page and its option list are laid out before a child is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager pager = test.findViewById(R.id.vp_content);
        // The page fragment is found by its FragmentPagerAdapter tag, android:switcher:<pager
        // id>:<position>.
        RecyclerView options = test.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem())
                .getView().findViewById(R.id.recyclerView);
        // Options count from 0, so 0 picks A and 1 picks B, as the result texts below show.
        options.getChildAt(option).performClick();
    }

    @Test
    public void oneRightOneWrong() {
        StubBackend.logIn("13800138001");
        CourseTestActivity test = Robolectric.buildActivity(CourseTestActivity.class,
                new Intent().putExtra("id", "kc01")).setup().visible().get();
        TextView index = test.findViewById(R.id.index_info);
        // "1 / 2" shows the two questions have arrived and the first is on screen.
        StubBackend.waitFor(() -> "1 / 2".contentEquals(index.getText()));

        choose(test, 0); // 单选题, key A
        test.findViewById(R.id.next).performClick();
        assertEquals("2 / 2", index.getText().toString());
        assertEquals("提交", ((TextView) test.findViewById(R.id.next)).getText().toString());
        choose(test, 1); // 多选题, key A,C
        test.findViewById(R.id.next).performClick();

        Intent answers = shadowOf(test).getNextStartedActivity();
        assertEquals(CourseTestAnswerActivity.class.getName(), answers.getComponent().getClassName());
        assertTrue(test.isFinishing());
        // Built from the captured intent, since Robolectric records the start but does not launch
        // the activity.
        CourseTestAnswerActivity shown = Robolectric.buildActivity(CourseTestAnswerActivity.class, answers).setup().get();
        String text = ((TextView) shown.findViewById(R.id.HtmlString)).getText().toString();
        assertTrue(text, text.contains("1、[单选题]党员教育的首要任务是（　）。"));
        assertTrue(text, text.contains("正确答案：A；您的回答：A"));
        assertTrue(text, text.contains("正确答案：A,C；您的回答：B"));
    }
}
