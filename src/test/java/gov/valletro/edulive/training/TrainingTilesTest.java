/*
 * Opens the class-page tiles that lead to content: required courses (tile 1), the pavilion links
 * (tile 3), the survey (tile 4), the course plan (tile 5) and the rules (tile 6). Lists are
 * awaited on their adapter counts before rows are clicked. The course plan and rules pages are
 * read from the html that the shadow WebView recorded. The survey test runs on a taller screen so
 * all four of its items are laid out at once.
 */
package gov.valletro.edulive.training;

import static gov.valletro.edulive.training.Training.CLASS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.controls.X5WebView;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.ClassRuleActivity;
import gov.valletro.edulive.ui.pages.CourseDetailActivity;
import gov.valletro.edulive.ui.pages.CoursePlanActivity;
import gov.valletro.edulive.ui.pages.OnLinkPavilionActivity;
import gov.valletro.edulive.ui.pages.TrainingClassActivity;
import gov.valletro.edulive.ui.pages.TrainingPraiseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The class's courses, the exhibition links, the survey, the course plan and rules. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTilesTest {
    static {
        StubBackend.server();
    }

    @Test
    public void tilesOpenCoursesLinksPlanAndRules() {
        Training.freshMember();
        MainActivity main = Training.trainingTab();
        // Tile 1 lists two required courses; clicking the first passes the course id and the class
        // id to the detail screen.
        Intent required = Training.tile(main, 1);
        assertEquals("必修课程", required.getStringExtra("type"));
        TrainingClassActivity courses = Robolectric.buildActivity(TrainingClassActivity.class, required).setup().visible().get();
        RecyclerView list = courses.findViewById(R.id.list);
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.getChildAt(0).performClick();
        Intent course = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("kc05", course.getStringExtra("id"));
        assertEquals(CLASS, course.getStringExtra("classId"));

        OnLinkPavilionActivity pavilion = Robolectric.buildActivity(OnLinkPavilionActivity.class, Training.tile(main, 3)).setup().visible().get();
        RecyclerView links = pavilion.findViewById(R.id.list);
        StubBackend.waitFor(() -> links.getAdapter().getItemCount() == 2);
        links.getChildAt(0).performClick();
        Intent link = shadowOf(pavilion).getNextStartedActivity();
        assertEquals(CMSActivity.class.getName(), link.getComponent().getClassName());
        // The link url is the stub server's base url plus a fixed page path.
        assertEquals(StubBackend.server().url() + "/upload/page/zhanguan.html", link.getStringExtra("url"));

        assertTrue(page(Robolectric.buildActivity(CoursePlanActivity.class, Training.tile(main, 5)).setup().get()).contains("<h3>课程安排</h3>"));
        assertTrue(page(Robolectric.buildActivity(ClassRuleActivity.class, Training.tile(main, 6)).setup().get()).contains("<h3>培训规程</h3>"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void surveyIsKeptOnlyWhenEveryItemIsRated() {
        Training.freshMember();
        MainActivity main = Training.trainingTab();
        TrainingPraiseActivity survey = Robolectric.buildActivity(TrainingPraiseActivity.class, Training.tile(main, 4)).setup().visible().get();
        RecyclerView items = survey.findViewById(R.id.recyclerView);
        StubBackend.waitFor(() -> items.getAdapter().getItemCount() == 4 && items.getChildCount() == 4);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.post).getVisibility());
        // Rates items 1 and 2 and writes a suggestion in item 4, leaving item 3 unrated; that post
        // fails with a toast and nothing is stored on the member.
        items.getChildAt(0).findViewById(R.id.r1).performClick();
        items.getChildAt(1).findViewById(R.id.r2).performClick();
        ((EditText) items.getChildAt(3).findViewById(R.id.e1)).setText("多安排案例教学");
        Training.click(survey, R.id.post);
        StubBackend.waitFor(() -> Training.toasted("获取数据失败"));
        assertFalse(Training.member().has("survey"));

        // Rating item 3 completes the survey; the stored invast values follow r1, r2 and r3 as 好,
        // 较好 and 一般, and the fourth item holds more with the suggestion.
        items.getChildAt(2).findViewById(R.id.r3).performClick();
        Training.click(survey, R.id.post);
        Training.dialog("满意度调查已提交成功，点击[确定]返回。", true);
        assertTrue(survey.isFinishing());
        assertEquals("[\"好\",\"较好\",\"一般\",\"more\"]", answers(Training.member(), "invast"));
        assertEquals("多安排案例教学", Training.member().getAsJsonArray("survey").get(3).getAsJsonObject().get("suggest").getAsString());
    }

    private static String answers(JsonObject tcu, String field) {
        // Joins the field of each survey entry as JSON text; get(field) keeps the quotes, so two
        // entries give ["好","较好"]. The comma is added only once b holds more than the opening
        // bracket.
        StringBuilder b = new StringBuilder("[");
        tcu.getAsJsonArray("survey").forEach(e -> b.append(b.length() > 1 ? "," : "").append(e.getAsJsonObject().get(field)));
        return b.append("]").toString();
    }

    /** The html the screen's X5WebView loaded, once the reply has arrived. */
    private static String page(Activity a) {
        // The X5WebView's getView is cast to a platform WebView, whose shadow records the last
        // loadDataWithBaseURL call.
        WebView web = (WebView) ((X5WebView) a.findViewById(R.id.webView)).getView();
        StubBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
