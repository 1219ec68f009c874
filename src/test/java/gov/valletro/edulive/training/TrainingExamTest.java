/*
 * Drives the class exam end to end under Robolectric against the stub backend. The exam tile opens
 * the face check, whose failed match is counted in the server store. After a passing photo the
 * paper is answered, submitted and scored on the server, and the result screen shows that score. A
 * second test records an attempt over the REST API to reach the retake button. A third checks the
 * timed face checks during the paper and the offline queue that takes a submit the server refuses.
 * The static block calls StubBackend.server() when the class loads, and cameraAllowed grants the
 * camera screens their permissions before each test.
 */
package gov.valletro.edulive.training;

import static gov.valletro.edulive.training.Training.CLASS;
import static gov.valletro.edulive.training.Training.WANG;
import static gov.valletro.edulive.training.Training.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.PostQueue;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.pages.FaceMatchActivity;
import gov.valletro.edulive.ui.pages.TrainingTestActivity;
import gov.valletro.edulive.ui.pages.TrainingTestFragment;
import gov.valletro.edulive.ui.pages.TrainingTestResultActivity;
import gov.valletro.edulive.utils.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The completion exam behind face checks, scored by the server, its result and a retake. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class TrainingExamTest {
    static {
        StubBackend.server();
    }

    @Test
    public void examIsTakenBehindAFaceCheckAndScoredByTheServer() throws Exception {
        Training.freshMember();
        MainActivity main = Training.trainingTab();
        // Tile 7 is the exam entry; before any attempt its intent carries the exam type and the
        // class id, and it is used as-is to build the face screen.
        Intent face = Training.tile(main, 7);
        assertEquals("结业测试", face.getStringExtra("type"));
        assertEquals(CLASS, face.getStringExtra("id"));
        FaceMatchActivity match = Robolectric.buildActivity(FaceMatchActivity.class, face).setup().get();
        // Counts failed matches before the stranger photo, so the wait below can tell when this
        // photo's miss is recorded, whatever earlier tests left in the store.
        int misses = Training.store().count("faceMatches", m -> !m.get("success").getAsBoolean());
        photo(match, StubBackend.strangerFace());
        StubBackend.waitFor(() -> Training.store().count("faceMatches", m -> !m.get("success").getAsBoolean()) > misses);
        // A failed match must leave the face screen open for another try.
        assertFalse(match.isFinishing());
        photo(match, StubBackend.seedFace());
        StubBackend.waitFor(() -> "验证成功".equals(text(match, R.id.tip)));

        // The face screen may have started other activities first, so queued intents are skipped
        // until the exam screen's one; the class name is compared null-safely because an intent
        // may have no component.
        Intent start = shadowOf(match).getNextStartedActivity();
        while (!TrainingTestActivity.class.getName().equals(start.getComponent() == null ? null : start.getComponent().getClassName())) {
            start = shadowOf(match).getNextStartedActivity();
        }
        TrainingTestActivity test = Robolectric.buildActivity(TrainingTestActivity.class, start).setup().visible().get();
        // Four questions and a 30-minute countdown; the regex accepts 29:50 to 29:59 as well, so
        // up to ten seconds may pass before the check.
        StubBackend.waitFor(() -> "1 / 4".equals(text(test, R.id.index_info)) && text(test, R.id.testTime).matches("00:(30:00|29:5\\d)"));
        // Only questions 1 and 2 get an answer, option A each; the two later next clicks page past
        // questions 3 and 4 unanswered, and the confirm dialog follows.
        choose(test, 0, 0);
        test.findViewById(R.id.next).performClick();
        choose(test, 1, 0);
        test.findViewById(R.id.next).performClick();
        test.findViewById(R.id.next).performClick();
        test.findViewById(R.id.next).performClick();
        Training.dialog("是否确定要交卷？", true);
        StubBackend.waitFor(test::isFinishing);
        Intent shown = shadowOf(test).getNextStartedActivity();
        assertEquals(TrainingTestResultActivity.class.getName(), shown.getComponent().getClassName());
        // The result intent carries the attempt id, which is looked up in the server's userPapers.
        JsonObject attempt = Training.store().find("userPapers", "id", shown.getStringExtra("id"));
        // The result rows below show question 2 answered A against the key A,B,C and question 3
        // unanswered, so the 25 comes from question 1 alone.
        assertEquals("25", Store.str(attempt, "score"));
        assertEquals("是", Store.str(Training.member(), "examed"));

        TrainingTestResultActivity result = Robolectric.buildActivity(TrainingTestResultActivity.class, shown).setup().visible().get();
        StubBackend.waitFor(() -> "25".equals(text(result, R.id.score)));
        assertEquals("抱歉，未能通过考试", text(result, R.id.score2));
        RecyclerView answers = result.findViewById(R.id.resultView);
        // Waits for all four answer rows to be laid out; child 1 is question 2 and child 2 is
        // question 3.
        StubBackend.waitFor(() -> answers.getChildCount() == 4);
        assertEquals("回答：A ( 答案：A,B,C )", ((TextView) answers.getChildAt(1).findViewById(R.id.userAnswer)).getText().toString());
        assertEquals("回答：未作答  ( 答案：A )", ((TextView) answers.getChildAt(2).findViewById(R.id.userAnswer)).getText().toString());
    }

    @Test
    public void resultOffersARetakeWhileAttemptsAreLeft() throws Exception {
        Training.freshMember();
        // The attempt is made over the REST API rather than the UI, so the exam tile leads
        // straight to the result screen.
        String attempt = Training.post("/rest/api/exam", "trainingId", CLASS).getAsJsonObject("userPaper").get("id").getAsString();
        Training.post("/rest/api/examsubmit", "paperId", attempt, "answer", "[{\"id\":\"402880e47c1a2b3c017c1a2b3c5f0001\",\"answer\":\"A\"}]");
        MainActivity main = Training.trainingTab();
        Intent shown = Training.tile(main, 7);
        // With an attempt on record, tile 7 carries the attempt id instead of the class id.
        assertEquals(attempt, shown.getStringExtra("id"));
        TrainingTestResultActivity result = Robolectric.buildActivity(TrainingTestResultActivity.class, shown).setup().get();
        // The one submit above makes the count read 1 of 3, which keeps the retake button visible.
        StubBackend.waitFor(() -> "参加考试(已考 1 次 / 3 次)".equals(text(result, R.id.againTest)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.againTest).getVisibility());
        result.findViewById(R.id.againTest).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        // A retake goes back through the face check for the same class, not straight to the paper.
        assertEquals(FaceMatchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(CLASS, again.getStringExtra("id"));
    }

    @Test
    public void missedFaceChecksMaskThePaperAndAFailedSubmitIsQueued() throws Exception {
        Training.freshMember();
        // Opens the paper directly, skipping the face screen, with the extras the exam tile gives.
        Intent start = new Intent().putExtra("type", "结业测试").putExtra("id", CLASS);
        TrainingTestActivity test = Robolectric.buildActivity(TrainingTestActivity.class, start).setup().visible().get();
        StubBackend.waitFor(() -> "1 / 4".equals(text(test, R.id.index_info)));
        for (int miss = 1; miss <= 2; miss++) {
            // Advances the clock 61 s before the first check and 11 s before the second; each
            // stranger photo raises the counter in faceTip, 1/2 then 2/2.
            idle(miss == 1 ? 61 : 11);
            photo(test, StubBackend.strangerFace());
            String tip = "验证失败" + miss + "/2";
            StubBackend.waitFor(() -> tip.equals(text(test, R.id.faceTip)));
        }
        // After two misses the mask covers the paper and the page box is hidden.
        assertEquals(View.VISIBLE, test.findViewById(R.id.mask).getVisibility());
        assertEquals(View.INVISIBLE, test.findViewById(R.id.pagebox).getVisibility());
        // A matching photo after another 11 s lifts the mask.
        idle(11);
        photo(test, StubBackend.seedFace());
        StubBackend.waitFor(() -> "验证成功".equals(text(test, R.id.faceTip)));
        assertEquals(View.INVISIBLE, test.findViewById(R.id.mask).getVisibility());

        // Empties the local post queue and deletes this member's attempts on the server, so the
        // submit below is refused and queued, and the queued row is the only one.
        LitePal.deleteAll(PostQueue.class);
        Training.store().remove("userPapers", u -> CLASS.equals(Store.str(u, "trainingId")) && WANG.equals(Store.str(u, "owner")));
        // Opens datika, then clicks next four times to reach the submit prompt without answering
        // anything.
        test.findViewById(R.id.datika).performClick();
        test.findViewById(R.id.next).performClick();
        for (int i = 0; i < 3; i++) {
            test.findViewById(R.id.next).performClick();
        }
        Training.dialog("是否确定要交卷？", true);
        // The second dialog confirms that the submit was moved to the background.
        Training.dialog("已转为后台提交“交卷”操作，按确定返回。", true);
        PostQueue queued = LitePal.findFirst(PostQueue.class);
        assertEquals("/examsubmit", queued.getApi());
        assertTrue(queued.getParameter().contains("paperId"));
        // No attempt was recreated on the server; the submit exists only in the queue.
        assertEquals("0", String.valueOf(Training.store().count("userPapers", u -> CLASS.equals(Store.str(u, "trainingId")) && WANG.equals(Store.str(u, "owner")))));
    }

    @Before
    public void cameraAllowed() {
        // Robolectric denies runtime permissions unless granted, so both are granted before each
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward and runs every task due in that span; the timed
        // face checks are reached this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps option n of question q (its page's list). */
    private static void choose(TrainingTestActivity test, int q, int n) {
        // Flushes pending main-thread work, so the paper's fragments and their option lists exist
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : test.getSupportFragmentManager().getFragments()) {
            // Every fragment whose item_index equals q gets the tap, and n indexes the laid-out
            // rows of its option list.
            if (f instanceof TrainingTestFragment && ((TrainingTestFragment) f).item_index == q) {
                RecyclerView options = f.getView().findViewById(R.id.recyclerView);
                options.getChildAt(n).performClick();
            }
        }
    }

    /** The camera has saved a picture: the file is written where CameraUtil put it and the callback runs. */
    private static void photo(Activity screen, byte[] picture) throws Exception {
        // Reads the screen's private cameraUtil field by reflection, so any screen passed here
        // must declare that field.
        CameraUtil cam = ReflectionHelpers.getField(screen, "cameraUtil");
        // Waits until the screen has picked a file path for the capture.
        StubBackend.waitFor(() -> cam.getPath() != null);
        File file = new File(cam.getPath());
        // Creates the parent directories first, since the stream cannot open a file in a folder
        // that does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        ((ImageCapture.OnImageSavedCallback) screen).onImageSaved(null);
    }
}
