/*
 * Tests AppService, the background service that MainActivity starts. Its rounds fetch notices from
 * the stub server, store them and post each one once as a notification routed through
 * NotificationActivity. Its rounds also resend PostQueue rows until the server accepts them. Time
 * advances by idling the main looper for AppService.PERIOD, so nextRound stands for one scheduled
 * round. The queue test queues one submission that needs a login and one that needs only a device
 * header, then checks which is sent with and without a login.
 */
package gov.valletro.edulive.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.NotificationEntity;
import gov.valletro.edulive.data.model.PostQueue;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.Service.AppService;
import gov.valletro.edulive.ui.pages.GuestZhuanTiActivity;
import gov.valletro.edulive.ui.pages.NotificationActivity;
import gov.valletro.edulive.ui.pages.WenJuanListActivity;
import gov.valletro.edulive.utils.JsonUtils;

import java.time.Duration;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the background service started by MainActivity does every minute, and its retry queue. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    static {
        StubBackend.server();
    }

    /**
     * The paper that both attempts in the queue test refer to.
     */
    static final String PAPER = "8a8a1c2b7c0d4e5f017c0d4e5f600001";

    private static void nextRound() {
        // Advances the looper clock by one service period so the next scheduled round runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppService.PERIOD));
    }

    private static Intent open(NotificationManager nm, String title) {
        // Finds the notification by title and replays its tap intent into NotificationActivity,
        // which must finish at once. It returns the screen that activity starts.
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                Intent tap = shadowOf(n.contentIntent).getSavedIntent();
                NotificationActivity router = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
                assertTrue(router.isFinishing());
                return shadowOf(router).getNextStartedActivity();
            }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void aNoticeForAScreenThisVersionLacksOpensTheMainScreen() {
        // This names a class the app does not have, and the router is expected to fall back to
        // MainActivity.
        Intent tap = new Intent().putExtra("type", "gov.valletro.edulive.ui.pages.NoSuchActivity");
        NotificationActivity router = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postedNoticeShowsOnceAndOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the service intent MainActivity sends, so the test creates and
        // starts the service itself.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(AppService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(AppService.class, start).create().startCommand(0, 1);
        // The service stores fetched notices as NotificationEntity rows, and the test expects two
        // because the expired one is not sent.
        StubBackend.waitFor(() -> LitePal.findAll(NotificationEntity.class).size() == 2); // the expired notice is not sent
        // One more round lets the service post the stored notices as notifications.
        nextRound();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());

        Intent topic = open(nm, "党章党规知识测试已开放");
        assertEquals(GuestZhuanTiActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2c9f8a1e7b3d4c5e017b3d4c5e6f0001", topic.getStringExtra("ztid"));
        assertEquals("党章党规知识专题", topic.getStringExtra("ztName"));
        assertEquals(WenJuanListActivity.class.getName(), open(nm, "学员满意度问卷").getComponent().getClassName());

        // The shown notifications are cleared and another round runs, to check that stored notices
        // are not posted a second time.
        nm.cancelAll();
        nextRound();
        assertEquals("shown once", 0, shadowOf(nm).getAllNotifications().size());
    }

    /** Rows as TrainingTestActivity (POST, no header: the login's token) and GuestPaperActivity (GET, device id) queue them. */
    @Test
    public void queuedSubmissionsAreResentUntilTheServerTakesThem() {
        Store store = StubBackend.server().store();
        // A user of the test's own, with its own membership and attempts, keeps these scores apart
        // from other tests.
        JsonObject user = StubBackend.newUser();
        String phone = Store.str(user, "mobilePhone");
        String uuid = Store.str(user, "uuid");
        JsonObject member = new JsonObject();
        member.addProperty("trainingId", "bg-" + uuid);
        member.addProperty("userUuid", uuid);
        store.insert("trainingUsers", member);
        // The exam attempt belongs to the user's uuid and has no device. The guest attempt is
        // owned by a device id.
        JsonObject exam = attempt(store, uuid, "");
        exam.addProperty("trainingId", "bg-" + uuid);
        JsonObject guest = attempt(store, "bg-device-" + uuid, "bg-device-" + uuid);
        // One answer to one question, which the test expects the server to score at 20.
        String answer = "[{\"answer\":\"A\",\"id\":\"8a8a1c2b7c0d4e5f017c0d4e5f610001\"}]";
        // No header is given, so the resend depends on whoever is logged in when it goes out.
        queue("POST", "/examsubmit", Map.of(), Map.of("paperId", Store.str(exam, "id"), "answer", answer));
        // A GET with only the device header, so it can go through without a login.
        queue("GET", "/guestPaperSubmit", Map.of("X-DEVICE-ID", "bg-device-" + uuid), Map.of("Id", Store.str(guest, "id"), "answer", answer));

        // With nobody logged in, the first pass should deliver only the guest submission.
        StubBackend.logOut();
        AppService service = Robolectric.buildService(AppService.class).create().get();
        // The service's private set of requests in flight. Waiting until it is empty ensures no
        // reply is still pending when the queue is checked.
        Set<?> sending = ReflectionHelpers.getField(service, "sending");
        // Fewer than two rows means the guest row was accepted and removed. An empty set means the
        // exam row's attempt has been answered as well.
        StubBackend.waitFor(() -> LitePal.findAll(PostQueue.class).size() < 2 && sending.isEmpty());
        assertEquals("20", Store.str(guest, "score"));
        assertEquals("refused without a login: kept", "/examsubmit", LitePal.findFirst(PostQueue.class).getApi());
        assertFalse(exam.get("submitted").getAsBoolean());

        // After logging in, another round resends the kept exam row with the login's token.
        StubBackend.logIn(phone);
        nextRound();
        StubBackend.waitFor(() -> LitePal.findAll(PostQueue.class).size() == 0 && sending.isEmpty());
        assertEquals("20", Store.str(exam, "score"));
        assertEquals("是", Store.str(member, "examed"));
        assertEquals("1", Store.str(member, "examCount"));
        // Clears the login so later tests in the sandbox start logged out.
        StubBackend.logOut();
    }

    /**
     * Inserts an unsubmitted attempt. An empty device id marks it as a public exam, and any other
     * value as practice owned by that device.
     */
    private static JsonObject attempt(Store store, String owner, String device) {
        JsonObject a = new JsonObject();
        a.addProperty("id", store.newId());
        a.addProperty("paperId", PAPER);
        a.addProperty("paperType", device.isEmpty() ? "公开考试" : "模拟练习");
        a.addProperty("owner", owner);
        a.addProperty("deviceId", device);
        a.addProperty("start", store.now());
        a.addProperty("startTime", store.nowText());
        a.addProperty("submitted", false);
        return store.insert("userPapers", a);
    }

    /**
     * Writes a PostQueue row. The uuid joins the api with nanoTime so that the two rows get
     * different ids.
     */
    private static void queue(String type, String api, Map<String, String> header, Map<String, String> parameter) {
        PostQueue pq = new PostQueue();
        pq.setUuid(api + System.nanoTime());
        pq.setType(type);
        pq.setApi(api);
        pq.setHeader(JsonUtils.toJson(header));
        pq.setParameter(JsonUtils.toJson(parameter));
        pq.setSeq(System.currentTimeMillis());
        pq.save();
    }
}
