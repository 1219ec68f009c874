/*
 * Walks a member from the site study screen through the plan, course and courseware lists to face
 * sign-in and then to the player intent. Two more tests cover entry cases: no site-study token,
 * and a user who belongs to no site. Each screen is opened from the intent the previous tap
 * started. A waitFor on the adapter count followed by settle makes sure rows are bound before they
 * are read or tapped. The face step writes photos through Dyjy.photo and checks both the screen
 * and the stub store's faceSigns log.
 */
package gov.valletro.edulive.dyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.BundleData;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.ui.dyjy.CoursePlanActivity;
import gov.valletro.edulive.ui.dyjy.FaceSignActivity;
import gov.valletro.edulive.ui.dyjy.LearnListActivity;
import gov.valletro.edulive.ui.dyjy.TrainPlanActivity;
import gov.valletro.edulive.ui.pages.VideoActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Site plans → courses → coursewares → face sign → the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SitePlanTest {
    static {
        // Calls StubBackend.server() once, at class load, before any test in the class.
        StubBackend.server();
    }

    @Test
    public void anOperatorPicksASiteAndPlaysCoursewareAfterFaceSign() throws Exception {
        StubBackend.logInWithDyjy("13800138001");
        // The menu opens the screen by class name; without a site of its own the member picks one.
        TrainPlanActivity plans = Dyjy.open(TrainPlanActivity.class, new Intent());
        Dialog pick = ShadowDialog.getLatestDialog();
        assertEquals("选择您当前的站点", Dyjy.dialogText(R.id.dialog_message_title));
        RecyclerView sites = pick.findViewById(R.id.list);
        Dyjy.settle();
        sites.getChildAt(0).performClick();
        RecyclerView rows = Dyjy.list(plans, R.id.recyclerView);
        // The list holds exactly five rows once the site is picked, and the picked site's code is
        // then readable through getMyLsid.
        StubBackend.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("650102001", CommonUtils.getMyLsid());
        Dyjy.settle();
        // header, the two menu tiles, then the site's two plans
        assertEquals("2026年党员冬春训学习计划", Dyjy.text(rows.getChildAt(3), R.id.title));
        // Row 3 is the first plan, and its code must arrive in the courses intent as plancode.
        rows.getChildAt(3).performClick();

        Intent coursesIntent = shadowOf(plans).getNextStartedActivity();
        assertEquals("JH2026001", coursesIntent.getStringExtra("plancode"));
        CoursePlanActivity courses = Dyjy.open(CoursePlanActivity.class, coursesIntent);
        RecyclerView courseRows = Dyjy.list(courses, R.id.recyclerView);
        // Three course rows are expected, and row 1 is the one tapped.
        StubBackend.waitFor(() -> courseRows.getAdapter().getItemCount() == 3);
        Dyjy.settle();
        assertEquals("学习贯彻党的二十大精神", Dyjy.text(courseRows.getChildAt(1), R.id.course_title));
        courseRows.getChildAt(1).performClick();

        LearnListActivity wares = Dyjy.open(LearnListActivity.class, shadowOf(courses).getNextStartedActivity());
        RecyclerView mandarin = Dyjy.list(wares, R.id.recyclerView);
        // The test waits for exactly two rows, then settles so their views exist for the checks
        // below.
        StubBackend.waitFor(() -> mandarin.getAdapter().getItemCount() == 2);
        Dyjy.settle();
        // the text-only courseware (no MP4) is left out
        assertEquals("二十大报告解读（二）", Dyjy.text(mandarin.getChildAt(1), R.id.title));
        // For this member the courseware's progress text starts at zero.
        assertEquals("0 / 25分钟", Dyjy.text(mandarin.getChildAt(1), R.id.bixu));
        mandarin.getChildAt(1).performClick();

        // A courseware tap starts face sign-in rather than the player. The intent is kept so the
        // result can be fed back to the list later.
        Intent signIntent = shadowOf(wares).getNextStartedActivity();
        // Camera and storage permissions are granted before the sign screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        FaceSignActivity sign = Dyjy.open(FaceSignActivity.class, signIntent);
        // A stranger's face is refused: the message appears and the screen stays open for another
        // try.
        Dyjy.photo(sign, StubBackend.strangerFace());
        StubBackend.waitFor(() -> Dyjy.text(sign.getWindow().getDecorView(), R.id.faceMess).startsWith("人脸验证未通过"));
        assertFalse(sign.isFinishing());
        Dyjy.photo(sign, StubBackend.seedFace());
        // The seed face passes and the screen finishes with result code 129.
        StubBackend.waitFor(sign::isFinishing);
        assertEquals(129, shadowOf(sign).getResultCode());
        List<JsonObject> tries = StubBackend.server().store().where("faceSigns", f -> "13800138001".equals(Store.str(f, "phone")));
        // The newest faceSigns row for this phone has to record success.
        assertTrue(tries.get(tries.size() - 1).get("success").getAsBoolean());

        // Passing result 129 back to the list is what makes it start the player.
        shadowOf(wares).receiveResult(signIntent, 129, null);
        Intent play = shadowOf(wares).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("KJ20260012", play.getStringExtra("id"));
        // The player receives a bundle of two items, and the second URL is absolute and points at
        // the courseware's MP4 upload.
        List<DefaultData> items = ((BundleData) play.getSerializableExtra("item")).getBundleData();
        assertEquals(2, items.size());
        assertTrue(items.get(1).getUrl().startsWith("http://") && items.get(1).getUrl().endsWith("/upload/video/kj20260012.mp4"));
    }

    @Test
    public void withoutADyjyTokenTheScreenSignsInFirstAndThenLoads() {
        StubBackend.logIn("13800138001");
        // With an empty token, the screen has to sign in to the site study service itself. The
        // site dialog appearing shows that the load still went through.
        LocalDataManager.getInstance().setDyjyToken("");
        Dyjy.open(TrainPlanActivity.class, new Intent());
        StubBackend.waitFor(() -> "选择您当前的站点".equals(Dyjy.dialogText(R.id.dialog_message_title)));
    }

    @Test
    public void aMemberWithoutSiteIsSentBackAfterBindingTheIdNumber() {
        JsonObject user = StubBackend.newUser();
        // A new user with an empty citizen number makes the screen ask for an ID number first.
        user.addProperty("citizenNo", "");
        StubBackend.logIn(Store.str(user, "mobilePhone"));

        TrainPlanActivity plans = Dyjy.open(TrainPlanActivity.class, new Intent());
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("绑定身份证号码", Dyjy.dialogText(R.id.dialog_message_title));
        // The input field is the first child of the dialog's content layout.
        EditText idNo = (EditText) ((ViewGroup) bind.findViewById(R.id.dialog_message_LinearLayout)).getChildAt(0);
        idNo.setText("650102199912120011");
        bind.findViewById(R.id.dialog_message_commit).performClick();
        // a wrong check digit is refused and the dialog stays for another try
        StubBackend.waitFor(() -> "身份证号码不符合规则".equals(Dyjy.text(bind.getWindow().getDecorView(), R.id.dialog_message_content)));
        assertTrue(bind.isShowing());
        // This number passes the check and is saved locally. The user still belongs to no site, so
        // a second dialog appears.
        idNo.setText("650102199912120014");
        bind.findViewById(R.id.dialog_message_commit).performClick();
        StubBackend.waitFor(() -> "您不是站点成员，点【确定】返回。".equals(Dyjy.dialogText(R.id.dialog_message_content)));
        assertEquals("650102199912120014", CommonUtils.getCitizenNo());
        // Confirming that second dialog finishes the site study screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        assertTrue(plans.isFinishing());
    }
}
