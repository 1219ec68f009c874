/*
 * Exercises CourseDetailActivity for course kc03 against the stub store. A signed-in user enrols,
 * adds and removes a favourite, posts a comment that shows as pending review, and opens web
 * courseware that the server then records as seen. A guest is sent to LoginActivity instead. The
 * enrolment test first clears the user's own enrolment and comment rows for kc03, so its counts
 * start from zero. rowTexts reads every visible row of the one RecyclerView, which lists lessons
 * on tab 1 and comments on tab 2, and toastAfter returns the toast raised by one click.
 */
package gov.valletro.edulive.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.CourseDetailActivity;
import gov.valletro.edulive.ui.pages.LoginActivity;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Course detail with enrolment, favourite, comment and web courseware. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    static {
        // Calls StubBackend.server() when the class loads, before any field reads its store.
        StubBackend.server();
    }

    private final Store store = StubBackend.server().store();

    /** Opens kc03 the way a course card does and waits for its detail. */
    private static CourseDetailActivity open() {
        // Course cards pass the course id as the id extra, and visible() lets the list lay out its
        // rows.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", "kc03")).setup().visible().get();
        // The title appearing shows the detail answer has been bound to the views.
        StubBackend.waitFor(() -> "基层治理政策解读".contentEquals(((TextView) detail.findViewById(R.id.title)).getText()));
        return detail;
    }

    private static String rowTexts(CourseDetailActivity detail) {
        // Lets pending layout run before the rows are read; a row without the title or content
        // view adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder out = new StringBuilder();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++)
            for (int id : new int[] {R.id.course_detail_adapter_title, R.id.course_detail_adapter_content}) {
                TextView t = list.getChildAt(i).findViewById(id);
                // Each text is followed by |, so a lesson row with only a title reads as "title|"
                // and a comment row as "name|text|".
                if (t != null)
                    out.append(t.getText()).append('|');
            }
        return out.toString();
    }

    private String toastAfter(View button) {
        // Reset first, so the wait sees only a toast from this click and not an older one.
        ShadowToast.reset();
        button.performClick();
        StubBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        return StubBackend.toast();
    }

    @Test
    public void enrolFavouriteCommentAndOpenWebCourseware() {
        LoginInfo me = StubBackend.logIn("13800138001");
        // Matches only this user's rows for kc03, so removing them leaves other users' data alone.
        Predicate<JsonObject> mine = r -> me.getUuid().equals(Store.str(r, "userUuid"))
                && "kc03".equals(Store.str(r, "courseId"));
        store.remove("userCourses", mine);
        store.remove("courseMessages", mine);
        CourseDetailActivity detail = open();
        assertEquals("第一讲 政策背景|第二讲 社区工作案例（图文）|", rowTexts(detail));

        detail.findViewById(R.id.add_usercourse).performClick();
        // The enrol button hiding marks the reply as handled, after which exactly one enrolment
        // row must exist and progress must start at 0%.
        StubBackend.waitFor(() -> detail.findViewById(R.id.add_usercourse).getVisibility() == View.GONE);
        assertEquals(1, store.count("userCourses", mine));
        assertEquals("0%", ((TextView) detail.findViewById(R.id.user_course_tv)).getText().toString());
        assertEquals("已有1人参与学习", ((TextView) detail.findViewById(R.id.participate)).getText().toString());

        View favourite = detail.findViewById(R.id.favorite);
        // The same button toggles: the first click stores a favourite bound to kc03 with the
        // course title and type CourseEntity, and the second removes it.
        assertEquals("添加成功", toastAfter(favourite));
        JsonObject kept = store.find("favorites", "binding", "kc03");
        assertEquals("基层治理政策解读", Store.str(kept, "title"));
        assertEquals("CourseEntity", Store.str(kept, "type"));
        assertEquals("已取消收藏", toastAfter(favourite));
        assertNull(store.find("favorites", "binding", "kc03"));

        // Tab 2 switches the list to comments and shows the input box to a signed-in user.
        detail.findViewById(R.id.course_tab2).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.discuss_box).getVisibility());
        assertEquals("阿依努尔·吐尔逊|案例讲得很实在，社区工作用得上。|", rowTexts(detail));
        // An empty comment is refused with a toast, and the click still counts toward the send
        // throttle.
        assertEquals("评论内容不能为空", toastAfter(detail.findViewById(R.id.edit_button)));
        // 2100 ms leaves 100 ms of margin over the 2 s throttle.
        long throttled = System.currentTimeMillis() + 2100; // the send button takes one click per 2 s
        StubBackend.waitFor(() -> System.currentTimeMillis() > throttled);
        ((TextView) detail.findViewById(R.id.edit_send)).setText("政策讲得清楚");
        detail.findViewById(R.id.edit_button).performClick();
        // The AlertDialog after sending marks the reply as handled; the new comment is stored as
        // 待审核 and listed first, with that status after the user's name.
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("待审核", Store.str(store.first("courseMessages", mine), "status"));
        assertTrue(rowTexts(detail).startsWith("王建国(待审核)|政策讲得清楚|"));

        detail.findViewById(R.id.course_tab1).performClick();
        assertEquals("第一讲 政策背景|第二讲 社区工作案例（图文）|", rowTexts(detail));
        ((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StubBackend.server().url() + "/upload/course/kw0302.html", page.getStringExtra("url"));
        // Opening the page also reports the courseware as seen, so the wait ends once a
        // userCoursewares row for kw0302 has isSeen 是.
        StubBackend.waitFor(() -> store.first("userCoursewares", r -> me.getUuid().equals(Store.str(r, "userUuid"))
                && "kw0302".equals(Store.str(r, "coursewareId")) && "是".equals(Store.str(r, "isSeen"))) != null);
    }

    @Test
    public void guestIsSentToLogIn() {
        StubBackend.logOut();
        CourseDetailActivity detail = open();
        // Both enrol and favourite send a guest to LoginActivity.
        for (int button : new int[] {R.id.add_usercourse, R.id.favorite}) {
            detail.findViewById(button).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        detail.findViewById(R.id.course_tab2).performClick();
        // The comment box stays hidden for a guest.
        assertEquals(View.GONE, detail.findViewById(R.id.discuss_box).getVisibility());
    }
}
