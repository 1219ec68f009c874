package gov.valletro.edulive.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The training tab as the tests drive it, and the seed class's state on the stand-in server. */
final class Training {
    static final String CLASS = "402880e47c1a2b3c017c1a2b3c4d0001";
    static final String OLD_CLASS = "402880e47c1a2b3c017c1a2b3c4d0002";
    static final String WANG = "4028e4a07a1b2c3d017a1b2c3d4e0001";

    private Training() {
    }

    static Store store() {
        return StubBackend.server().store();
    }

    /** 王建国 logged in, his place in the running class as seeded (not examined, no reflection, no survey). */
    static void freshMember() {
        StubBackend.logIn("13800138001");
        JsonObject tcu = member();
        tcu.addProperty("examed", "否");
        tcu.addProperty("examCount", 0);
        tcu.addProperty("userPaperId", "");
        tcu.remove("survey");
        store().remove("trainingSpeaches", s -> CLASS.equals(Store.str(s, "trainingId")) && WANG.equals(Store.str(s, "userUuid")));
        store().remove("userPapers", u -> CLASS.equals(Store.str(u, "trainingId")));
    }

    /** Calls the stand-in server as 王建国's app would (form fields as name, value pairs); returns the reply's data. */
    static JsonObject post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(StubBackend.server().url() + path)
                .header("X-AUTH-TOKEN", LocalDataManager.getInstance().getLoginInfo().getToken()).post(body.build()).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** 王建国's membership (tcu) of the running class. */
    static JsonObject member() {
        return store().first("trainingUsers", t -> CLASS.equals(Store.str(t, "trainingId")) && WANG.equals(Store.str(t, "userUuid")));
    }

    /** MainActivity on the training tab, once the class home has loaded. */
    static MainActivity trainingTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Scheme", "")).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_training);
        StubBackend.waitFor(() -> text(main, R.id.top_title).length() > 0 || text(main, R.id.errView).length() > 0);
        return main;
    }

    /** Taps tile n (1 to 12) and returns the screen it starts (null when none). */
    static Intent tile(Activity main, int n) {
        GridView grid = main.findViewById(R.id.GridView);
        grid.performItemClick(null, n - 1, n - 1);
        return shadowOf(main).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view whose clicks pass throttleFirst(2 s), which reads the real clock: it waits first. */
    static void click(Activity a, int id) {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Whether a ToastUtils toast (or a plain one) with this text has been shown. */
    static boolean toasted(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView v = t.getView() == null ? null : t.getView().findViewById(R.id.toast_custom_tv);
            if (text.equals(v == null ? ShadowToast.getTextOfLatestToast() : v.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for a shown MessageDialog with this text and presses its 确定 (commit) or leaves it open. */
    static void dialog(String content, boolean commit) {
        Dialog[] found = new Dialog[1];
        StubBackend.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView v = d.findViewById(R.id.dialog_message_content);
                if (d.isShowing() && v != null && content.equals(v.getText().toString())) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        if (commit) {
            found[0].findViewById(R.id.dialog_message_commit).performClick();
        }
    }
}
