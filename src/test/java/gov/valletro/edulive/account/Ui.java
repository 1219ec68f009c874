package gov.valletro.edulive.account;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.StubBackend;

import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** What the account tests do on screen and read from the stand-in server. */
final class Ui {
    private Ui() {
    }

    static Store store() {
        return StubBackend.server().store();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static final TestScheduler CLOCK = new TestScheduler();

    /**
     * A rule that gives RxJava's computation scheduler a clock of the test's own while the test
     * runs, so that throttleFirst(2 s) on the screens' clicks lets a repeated click through.
     */
    static ExternalResource throttleClock() {
        return new ExternalResource() {
            @Override
            protected void before() {
                RxJavaHooks.setOnComputationScheduler(s -> CLOCK);
            }

            @Override
            protected void after() {
                RxJavaHooks.setOnComputationScheduler(null);
            }
        };
    }

    /** Clicks a view whose clicks pass throttleFirst(2 s), after moving that clock on. */
    static void click(Activity a, int id) {
        CLOCK.advanceTimeBy(3, TimeUnit.SECONDS);
        a.findViewById(id).performClick();
    }

    /** Waits for the SMS code the server sends to phone (older ones are dropped first by the caller). */
    static String smsCode(String phone) {
        JsonObject[] sent = new JsonObject[1];
        StubBackend.waitFor(() -> (sent[0] = store().find("smsCodes", "phone", phone)) != null);
        return Store.str(sent[0], "code");
    }

    /** A phone number no user has. */
    static String freshPhone() {
        return "137" + String.format("%08d", (long) (Math.random() * 1e8));
    }

    /** A user of the test's own with a fresh phone number and this password. */
    static JsonObject newUser(String password) {
        JsonObject user = new JsonObject();
        user.addProperty("uuid", store().newId());
        user.addProperty("mobilePhone", freshPhone());
        user.addProperty("password", password);
        user.addProperty("realName", "测试用户");
        store().insert("users", user);
        return user;
    }
}
