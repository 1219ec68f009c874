/*
 * Tests an exam paper that AppTestService stores in LitePal tables, that TestPaperActivity shows
 * one question per fragment, that is scored on the device and then sent to the store's
 * offlineUserPapers records. openHome builds DefaultActivity from the menu's class name, runs the
 * service the activity starts, waits for six stored questions and pulls the list to refresh;
 * refresh and settle advance the main looper so posted work finishes. The first test takes the
 * paper twice, scoring 70 and then 100, and checks the local sync flag going from 0 to 1. The
 * second test backdates an open attempt past its time limit, then uses up both allowed attempts.
 */
package gov.valletro.edulive.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static gov.valletro.edulive.qr.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.OptionsDbEntity;
import gov.valletro.edulive.data.model.QuestionsDbEntity;
import gov.valletro.edulive.data.model.UserPaperDBEntity;
import gov.valletro.edulive.ui.Service.AppTestService;
import gov.valletro.edulive.ui.test.DefaultActivity;
import gov.valletro.edulive.ui.test.TestPaperActivity;
import gov.valletro.edulive.ui.test.TestPaperResultActivity;
import gov.valletro.edulive.utils.DateUtils;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The offline paper, fetched by AppTestService, taken and scored on the device, then synced. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OfflinePaperTest {
    static {
        StubBackend.server();
    }

    /**
     * The backend's data store, read and edited directly to set up server-side state and to check
     * what was synced.
     */
    private final Store store = StubBackend.server().store();

    @Test
    public void paperIsTakenScoredLocallyAndSynced() {
        String uuid = StubBackend.logIn("13800138001").getUuid();
        // Removing this user's earlier synced attempts lets the store.first lookup below find only
        // the attempt this test sends.
        store.remove("offlineUserPapers", u -> uuid.equals(Store.str(u, "userUuid")));
        DefaultActivity home = openHome();
        // The label shows attempts used out of those allowed; the second test reaches 2/2 and is
        // then refused.
        assertEquals("进入考试（0/2）", text(home, R.id.KaiShi));

        home.findViewById(R.id.KaiShi).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        // visible() attaches the window, so the question fragments lay out and find(), which
        // checks isShown, can reach the option texts.
        TestPaperActivity paper = Robolectric.buildActivity(TestPaperActivity.class, start).setup().visible().get();
        assertEquals("党的基本知识离线测试", text(paper, R.id.headerTitle));
        assertEquals("1 / 4", text(paper, R.id.index_info));
        // every question answered with its key, except the true/false one
        answerAndHandIn(paper, false);
        Intent result = shadowOf(paper).getNextStartedActivity();
        TestPaperResultActivity shown = Robolectric.buildActivity(TestPaperResultActivity.class, result).setup().get();
        // With every question right except the true/false one, the device scores 70, which the
        // result screen shows with the pass message.
        assertEquals("70", text(shown, R.id.score));
        assertEquals("恭喜您，通过考试", text(shown, R.id.score2));
        // sync stays 0 until the service has sent the attempt; it is checked for 1 further down.
        UserPaperDBEntity up = LitePal.findFirst(UserPaperDBEntity.class);
        assertEquals("考试结束", up.getStatus());
        assertEquals(0, up.getSync());

        // back on the list; the next start of the service sends the attempt, the server scores it too
        shadowOf(home).receiveResult(start, 1, null);
        // settle lets the returned result refresh the list, which now counts one attempt and marks
        // it unsynced.
        settle();
        assertEquals("进入考试（1/2）", text(home, R.id.KaiShi));
        assertEquals("未同步", text(home, R.id.sync));
        // A second openHome runs AppTestService again; that run uploads the unsynced attempt, so
        // the wait ends when the local row's sync becomes 1.
        DefaultActivity later = openHome();
        StubBackend.waitFor(() -> LitePal.findFirst(UserPaperDBEntity.class).getSync() == 1);
        JsonObject synced = store.first("offlineUserPapers", u -> uuid.equals(Store.str(u, "userUuid")));
        // The server's own scoring of the uploaded answers gives the same 70 as the device.
        assertEquals("70", Store.str(synced, "score"));
        refresh(later);
        assertEquals("已同步", text(later, R.id.sync));

        // a second attempt with every answer right scores 100 and takes the top-score mark from 70
        later.findViewById(R.id.KaiShi).performClick();
        answerAndHandIn(Robolectric.buildActivity(TestPaperActivity.class, shadowOf(later).getNextStartedActivity()).setup().visible().get(), true);
        // findFirst on maxScore = "1" returns the row flagged as best, and its score is compared
        // as text.
        assertEquals("100", LitePal.where("maxScore = ?", "1").findFirst(UserPaperDBEntity.class).getScore());
    }

    /** Answers the four questions with their keys (the true/false one wrong unless allRight) and hands the paper in. */
    private static void answerAndHandIn(TestPaperActivity paper, boolean allRight) {
        // Four pages, matching the "1 / 4" index shown at the start; each pass answers the
        // question on screen and moves on.
        for (int page = 0; page < 4; page++) {
            settle();
            // current returns the view of the resumed fragment, which is the question now shown.
            View view = current(paper);
            // The question row is looked up by its displayed content, so two questions with the
            // same text would resolve to the same row.
            QuestionsDbEntity q = LitePal.where("content = ?", text(view, R.id.content)).findFirst(QuestionsDbEntity.class);
            // Example: with allRight false, a true/false question keyed "A" is answered "B". Every
            // other type, and every question when allRight is true, uses the key, which may list
            // several aliases separated by commas, such as "A,C".
            String answer = "判断题".equals(q.getQuestionType()) && !allRight ? ("A".equals(q.getQuestionKey()) ? "B" : "A") : q.getQuestionKey();
            for (String alias : answer.split(",")) {
                // Each alias is looked up in the options table by question uuid and the alisa
                // column, and the row showing that option's text is clicked.
                OptionsDbEntity o = LitePal.where("question = ? and alisa = ?", q.getUuid(), alias).findFirst(OptionsDbEntity.class);
                clickRow(find(view, o.getOptionContent()));
            }
            // Pressing next on the last page leads to the hand-in dialog, which the commit click
            // after the loop accepts.
            paper.findViewById(R.id.next).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
    }

    @Test
    public void overdueAttemptIsSubmittedAndAttemptsAreLimited() {
        StubBackend.logIn("13800138001");
        DefaultActivity home = openHome();
        home.findViewById(R.id.KaiShi).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        // the attempt was left open; 31 minutes later (30 allowed) the list hands it in unanswered
        ContentValues started = new ContentValues();
        // 31 minutes before now; the comment above gives 30 as the allowance, so on return the
        // list treats the attempt as overdue.
        started.put("startTime", DateUtils.formatDate(new Date(System.currentTimeMillis() - 31 * 60_000L)));
        // The local row for this attempt is found through the userPaperId extra that was passed to
        // TestPaperActivity.
        LitePal.updateAll(UserPaperDBEntity.class, started, "uuid = ?", start.getStringExtra("userPaperId"));
        shadowOf(home).receiveResult(start, 1, null);
        settle();
        // Handed in unanswered, the overdue attempt shows as finished with a score of 0.
        assertEquals("考试结束", text(home, R.id.status));
        assertEquals("0", text(home, R.id.Score));

        // The second attempt still opens TestPaperActivity and is left there; a third opening then
        // shows 2/2 used.
        DefaultActivity second = openHome();
        second.findViewById(R.id.KaiShi).performClick();
        assertEquals(TestPaperActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        DefaultActivity third = openHome();
        assertEquals("进入考试（2/2）", text(third, R.id.KaiShi));
        third.findViewById(R.id.KaiShi).performClick();
        // At the limit no screen starts; the refusal arrives as a toast, which is read after
        // settle.
        assertNull(shadowOf(third).getNextStartedActivity());
        settle();
        assertEquals("未能进入考试", StubBackend.toast());
    }

    /** Opens the screen as the home menu does (by its class name), runs the service it starts, and refreshes. */
    private DefaultActivity openHome() {
        // The menu item's url field holds the activity's class name, which is paired with the app
        // package here.
        Intent intent = new Intent().setClassName("gov.valletro.edulive", Store.str(store.find("menu", "title", "模拟测试"), "url"));
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class, intent).setup().visible().get();
        runService(home);
        // Six stored questions mark that the service has finished loading the paper.
        StubBackend.waitFor(() -> LitePal.findAll(QuestionsDbEntity.class).size() == 6);
        refresh(home);
        return home;
    }

    /** Pulls the list down to refresh it. */
    private static void refresh(DefaultActivity home) {
        View list = home.findViewById(R.id.recyclerView);
        // Each pair is an action and a y position: down at 10, move to 600, up at 600, all at x
        // 50. That is a 590-pixel downward pull on the list.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // The arguments of obtain are downTime, eventTime, action, x, y and metaState.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        settle();
    }

    private static void runService(Activity from) {
        Intent service = shadowOf(from).getNextStartedService();
        assertEquals(AppTestService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services itself, so the service is created here and
        // given one start command with startId 1.
        Robolectric.buildService(AppTestService.class, service).create().startCommand(0, 1);
    }

    private static View current(TestPaperActivity paper) {
        // Only the resumed fragment is the question on screen; other fragments held by the manager
        // are not resumed.
        for (Fragment f : paper.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) {
                return f.getView();
            }
        }
        throw new AssertionError("no question shown");
    }
}
