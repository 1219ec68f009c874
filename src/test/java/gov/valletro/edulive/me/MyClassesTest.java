/*
 * Reaches the user's courses and training classes through SetActivity's menu rows, after seeding
 * the stub store with a join record for a fresh user. The first test checks that a joined course
 * row opens its detail with the course id. The second checks that a class row shows its dates and
 * opens the class home. It also checks that the home stores the class id in LocalDataManager and
 * that a result of 1 rebuilds the home's pager.
 */
package gov.valletro.edulive.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.pages.CourseDetailActivity;
import gov.valletro.edulive.ui.pages.SetActivity;
import gov.valletro.edulive.ui.pages.UserCourseActivity;
import gov.valletro.edulive.ui.pages.UserTrainingActivity;
import gov.valletro.edulive.ui.pages.UserTrainingFragmentActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My courses and my training classes, opened from the settings menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MyClassesTest {
    static {
        // Called once when the class loads, before any test builds an activity.
        StubBackend.server();
    }

    /**
     * Builds a record from alternating name and value arguments, so ("id","x","userUuid","u")
     * becomes {"id":"x","userUuid":"u"}. The arguments must come in pairs: an odd count throws
     * ArrayIndexOutOfBoundsException at the last name.
     */
    private static void insert(String collection, String... fields) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        StubBackend.server().store().insert(collection, o);
    }

    @Test
    public void aJoinedCourseOpensItsDetail() {
        LoginInfo me = MeUsers.logInNew();
        insert("userCourses", "id", StubBackend.server().store().newId(), "userUuid", me.getUuid(),
                "courseId", "kc01", "classId", "", "createDate", "2024-06-01 10:00:00");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Intent open = ProfileTest.clickRow(set, R.id.toolbox, "我的课程");
        assertEquals(UserCourseActivity.class.getName(), open.getComponent().getClassName());
        UserCourseActivity screen = Robolectric.buildActivity(UserCourseActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // The course row is matched by its title text in special_adapter_title; the record itself
        // carries only the course id kc01.
        StubBackend.waitFor(() -> FavoritesPointsTest.row(list, R.id.special_adapter_title, "新时代党员教育概论") != null);
        FavoritesPointsTest.row(list, R.id.special_adapter_title, "新时代党员教育概论").performClick();
        Intent course = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("kc01", course.getStringExtra("id"));
    }

    @Test
    public void aClassOpensItsHome() {
        LoginInfo me = MeUsers.logInNew();
        // The face photo is set on the server record, then the user logs in again so the client
        // fetches login info that includes it.
        MeUsers.record(me).addProperty("facePhoto", "/upload/face/4028e4a07a1b2c3d017a1b2c3d4e0001.jpg");
        StubBackend.logIn(me.getMobilePhone());
        // This id links the join record below to the class whose title and dates the list is
        // expected to show.
        String classId = "402880e47c1a2b3c017c1a2b3c4d0002";
        insert("trainingUsers", "trainingId", classId, "userUuid", me.getUuid(), "userType", "学员",
                "examed", "否", "userPaperId", "");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Intent open = ProfileTest.clickRow(set, R.id.toolbox, "我的培训班");
        assertEquals(UserTrainingActivity.class.getName(), open.getComponent().getClassName());
        UserTrainingActivity screen = Robolectric.buildActivity(UserTrainingActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        StubBackend.waitFor(() -> FavoritesPointsTest.row(list, R.id.news_adapter_title, "2023年基层党组织书记示范培训班") != null);
        // The row's tip joins the class's start and end dates with 至.
        assertEquals("2023-03-01 至 2023-06-30", ((TextView) FavoritesPointsTest.row(list, R.id.news_adapter_title,
                "2023年基层党组织书记示范培训班").findViewById(R.id.news_adapter_tip)).getText().toString());

        FavoritesPointsTest.row(list, R.id.news_adapter_title, "2023年基层党组织书记示范培训班").performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserTrainingFragmentActivity.class.getName(), home.getComponent().getClassName());
        // The home is built from the row's intent, and its header must carry the class title.
        UserTrainingFragmentActivity classHome = Robolectric.buildActivity(UserTrainingFragmentActivity.class, home).setup().get();
        assertEquals("2023年基层党组织书记示范培训班", ((TextView) classHome.findViewById(R.id.headerTitle)).getText().toString());
        // The home stores the class id in LocalDataManager once it has loaded, so the test waits
        // for that before sending a result.
        StubBackend.waitFor(() -> classId.equals(LocalDataManager.getInstance().getTrainingId()));

        // a screen opened from the laid-out home returns result 1: the home builds its page again
        classHome.onActivityResult(0, 1, null);
        // Idling runs the rebuild the result triggered before the pager is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebuild, the pager's adapter holds one page.
        assertEquals(1, ((ViewPager) classHome.findViewById(R.id.vp_content)).getAdapter().getCount());
    }
}
