/*
 * Exercises the guest side of exams, where no user is logged in and the device id identifies the
 * guest. The first test opens a topic, answers one question right and one wrong, hands the paper
 * in and checks the stored score, the result screen and the history row. The second points
 * Config.BASE_URL at an unreachable port during hand-in, so the submit lands in the LitePal
 * PostQueue with the device id header. The third builds a full-marks attempt through the server
 * API directly, then opens it from the history and follows the certificate link. Each test sets
 * its own device id through device(), keeping their attempts apart in the shared store.
 */
package gov.valletro.edulive.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.PostQueue;
import gov.valletro.edulive.ui.pages.GuestDetailListActivity;
import gov.valletro.edulive.ui.pages.GuestPaperActivity;
import gov.valletro.edulive.ui.pages.GuestPaperFragment;
import gov.valletro.edulive.ui.pages.GuestPaperResultActivity;
import gov.valletro.edulive.ui.pages.GuestZhuanTiActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A guest opens a topic, practises a paper, sees the server's score and the attempt's history. */
@RunWith(RobolectricTestRunner.class)
public class GuestPracticeTest {
    static {
        StubBackend.server();
    }

    /**
     * Must match ids in the server's store: PAPER is looked up in "papers" and opened by id, and
     * TOPIC is passed as ztid.
     */
    static final String PAPER = "8a8a1c2b7c0d4e5f017c0d4e5f600001";
    static final String TOPIC = "2c9f8a1e7b3d4c5e017b3d4c5e6f0001";

    /** The device's id (Settings.Secure.ANDROID_ID), which the guest screens send. */
    static void device(String id) {
        // Written to the secure settings behind the application's content resolver; it must be set
        // before the screen that reads it is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void guestPractisesTopicPaper() {
        // Logged out so the guest screens run without a user account.
        StubBackend.logOut();
        device("a1b2c3d4e5f60001");
        Intent open = new Intent().putExtra("ztid", TOPIC).putExtra("ztName", "党章党规知识专题");
        GuestZhuanTiActivity topic = Robolectric.buildActivity(GuestZhuanTiActivity.class, open).setup().get();
        RecyclerView list = topic.findViewById(R.id.list);
        // At least three children are needed, because the paper row is the third.
        StubBackend.waitFor(() -> list.getChildCount() >= 3);
        View row = list.getChildAt(2);
        assertEquals("党章党规知识测试", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Opening the topic fetched a guest token, so later guest calls carry it.
        assertTrue(LocalDataManager.getInstance().getGuestToken().length() > 0);
        row.findViewById(R.id.but1).performClick();
        GuestPaperActivity paper = Robolectric.buildActivity(GuestPaperActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        TextView index = paper.findViewById(R.id.index_info);
        // "1 / 5" shows a five-question paper on its first page; answers are chosen only after the
        // page fragments exist.
        StubBackend.waitFor(() -> index.getText().toString().equals("1 / 5"));
        // One right and one wrong answer give the score of 20 asserted below, which fits 20 points
        // a question: 1 right of 5 on a 100-point paper.
        choose(paper, 0, 0);   // A: right
        paper.findViewById(R.id.next).performClick();
        choose(paper, 1, 0);   // A: wrong, the key is B
        // From question 2, presses go to 3, 4 and 5, and the fourth press brings the hand-in
        // confirmation dialog.
        for (int i = 0; i < 4; i++) {
            paper.findViewById(R.id.next).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since
        // getNextStartedActivity removes it from the queue.
        StubBackend.waitFor(() -> (next[0] = shadowOf(paper).getNextStartedActivity()) != null);
        assertEquals(GuestPaperResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The result screen receives the attempt's id, used here to read the stored attempt from
        // userPapers.
        JsonObject attempt = StubBackend.server().store().find("userPapers", "id", next[0].getStringExtra("id"));
        assertEquals("20", Store.str(attempt, "score"));

        GuestPaperResultActivity result = Robolectric.buildActivity(GuestPaperResultActivity.class, next[0]).setup().get();
        TextView score = result.findViewById(R.id.score);
        StubBackend.waitFor(() -> score.getText().toString().equals("20"));
        // With 20 the fail message shows and the certificate button (zhegnshu) is hidden.
        assertEquals("抱歉，未能通过考试", ((TextView) result.findViewById(R.id.score2)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.zhegnshu).getVisibility());

        // the topic row opens the paper's history, which holds the attempt
        row.performClick();
        View first = firstRow(Robolectric.buildActivity(GuestDetailListActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get());
        // The history row joins the [模拟练习] label with the attempt's start time as stored by the
        // server.
        assertEquals("[模拟练习]  " + Store.str(attempt, "startTime"), ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("成绩:20", ((TextView) first.findViewById(R.id.tip)).getText().toString());
    }

    @Test
    public void failedSubmitIsQueuedForTheDevice() throws Exception {
        StubBackend.logOut();
        String device = "a1b2c3d4e5f60002";
        device(device);
        Store store = StubBackend.server().store();
        // A token is issued directly for this device, so the paper opens without going through the
        // topic screen.
        LocalDataManager.getInstance().setGuestToken(store.issueToken("guest", device, 3_600_000));
        GuestPaperActivity paper = Robolectric.buildActivity(GuestPaperActivity.class,
                new Intent().putExtra("id", PAPER)).setup().get();
        TextView index = paper.findViewById(R.id.index_info);
        // Any index text means the paper has loaded.
        StubBackend.waitFor(() -> index.getText().length() > 0);
        choose(paper, 0, 0);
        String base = Config.BASE_URL;
        // Connections to port 9 on loopback fail; the base is restored in finally so later tests
        // reach the server again.
        Config.BASE_URL = "http://127.0.0.1:9";   // no network
        try {
            // From question 1, presses reach 2, 3, 4 and 5, and the fifth brings the hand-in
            // dialog.
            for (int i = 0; i < 5; i++) {
                paper.findViewById(R.id.next).performClick();
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
            // The wait ends once a PostQueue row for /guestPaperSubmit has been saved.
            StubBackend.waitFor(() -> !LitePal.where("api = ?", "/guestPaperSubmit").find(PostQueue.class).isEmpty());
        } finally {
            Config.BASE_URL = base;
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_content);
        assertEquals("已转为后台提交“交卷”操作，按确定返回。", message.getText().toString());
        // The attempt was opened on the server before the URL changed, but its score stays empty
        // because the submit never arrived.
        JsonObject attempt = store.first("userPapers", u -> device.equals(Store.str(u, "owner")));
        assertEquals("", Store.str(attempt, "score"));

        // the queued copy carries the device id but no guest token; the server takes it from the device
        PostQueue queued = LitePal.where("api = ?", "/guestPaperSubmit").find(PostQueue.class).get(0);
        // Parameter and header are kept as JSON strings; Id ties the queued submit to the attempt
        // found above.
        JSONObject param = new JSONObject(queued.getParameter());
        assertEquals(Store.str(attempt, "id"), param.getString("Id"));
        assertEquals(device, new JSONObject(queued.getHeader()).getString("X-DEVICE-ID"));
    }

    @Test
    public void passedAttemptShowsItsCertificate() throws Exception {
        StubBackend.logOut();
        String device = "a1b2c3d4e5f60005";
        device(device);
        Store store = StubBackend.server().store();
        String token = store.issueToken("guest", device, 3_600_000);
        LocalDataManager.getInstance().setGuestToken(token);
        // a practice handed in with every answer right, through the server's API
        OkHttpClient http = new OkHttpClient();
        // guestPaper opens a new attempt and returns it under userPaper.
        String id = call(http, "guestPaper?paperId=" + PAPER, token).getAsJsonObject("userPaper").get("id").getAsString();
        JsonArray answers = new JsonArray();
        // Every question's questionKey from the stored paper is sent as its answer, so the attempt
        // scores 100.
        for (JsonElement section : store.find("papers", "id", PAPER).getAsJsonArray("sections")) {
            for (JsonElement q : section.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject a = new JsonObject();
                a.addProperty("id", Store.str(q.getAsJsonObject(), "id"));
                a.addProperty("answer", Store.str(q.getAsJsonObject(), "questionKey"));
                answers.add(a);
            }
        }
        // The answers travel as URL-encoded JSON in the query string; the reply is not checked.
        call(http, "guestPaperSubmit?Id=" + id + "&answer=" + URLEncoder.encode(answers.toString(), "UTF-8"), token);

        GuestDetailListActivity history = Robolectric.buildActivity(GuestDetailListActivity.class,
                new Intent().putExtra("id", PAPER)).setup().get();
        // The first history row is the attempt just made; clicking it starts the result screen
        // with the same id.
        firstRow(history).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(id, open.getStringExtra("id"));
        GuestPaperResultActivity result = Robolectric.buildActivity(GuestPaperResultActivity.class, open).setup().get();
        TextView score = result.findViewById(R.id.score);
        StubBackend.waitFor(() -> score.getText().toString().equals("100"));
        assertEquals("恭喜您，通过考试", ((TextView) result.findViewById(R.id.score2)).getText().toString());
        result.findViewById(R.id.zhegnshu).performClick();
        // The certificate opens through an html extra that embeds the zhengshu URL for this
        // attempt.
        String url = Config.BASE_URL + "/rest/api/getGuest/zhengshu?id=" + id;
        assertTrue(shadowOf(result).getNextStartedActivity().getStringExtra("html").contains(url));
    }

    private static JsonObject call(OkHttpClient http, String path, String guestToken) throws Exception {
        // Only GET requests; the body must be a JSON object or Gson throws.
        Request request = new Request.Builder().url(Config.BASE_URL + "/rest/api/" + path)
                .header("X-AUTH-TOKEN", guestToken).build();
        try (Response r = http.newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static View firstRow(GuestDetailListActivity history) {
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // Waits until the history has loaded at least one row, then returns the first attached
        // child.
        StubBackend.waitFor(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    /** Taps an option of a question page, as the user does. */
    private static void choose(GuestPaperActivity paper, int question, int option) {
        for (Fragment f : paper.getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its zero-based question in item_index; option is the
            // child position in its options list, 0 being A.
            if (((GuestPaperFragment) f).item_index == question) {
                RecyclerView options = f.getView().findViewById(R.id.recyclerView);
                options.getChildAt(option).performClick();
            }
        }
    }
}
