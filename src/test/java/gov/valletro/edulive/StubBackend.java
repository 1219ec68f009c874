package gov.valletro.edulive;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import edulive.stubserver.Store;
import edulive.stubserver.StubServer;

import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.net.request.LoginStateRequest;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the stand-in server once per test sandbox and points the app at it (system property
 * edulive.base_url, read when config.Config loads, so a test class calls server() from a static
 * initializer, before Robolectric creates App). Replies arrive on other threads and are delivered
 * through the main looper, so tests wait with waitFor.
 */
public final class StubBackend {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("edulive.base_url", server.url());
            System.setProperty("edulive.dyjy_url", server.url());
        }
        return server;
    }

    /**
     * Logs the seed user with this phone in, the way LoginActivity stores a login reply: a fresh
     * token from the server, the LitePal row, the preferences and Config.WEB_SIGN_TOKEN.
     */
    public static LoginInfo logIn(String phone) {
        Store store = server().store();
        JsonObject user = store.find("users", "mobilePhone", phone).deepCopy();
        user.addProperty("token", store.issueToken("main", Store.str(user, "uuid"), 7L * 24 * 3600 * 1000));
        LoginInfo info = new Gson().fromJson(user, LoginInfo.class);
        info.saveOrUpdate();
        LocalDataManager.getInstance().saveLoginInfo(info);
        Config.WEB_SIGN_TOKEN = info.getToken();
        return info;
    }

    /** Logs the seed user in and signs in to the dyjy server the way autologin chains it (phonelogin). */
    public static void logInWithDyjy(String phone) {
        logIn(phone);
        LocalDataManager.getInstance().setDyjyToken("");
        LoginStateRequest.PostDyjy();
        waitFor(() -> !CommonUtils.getDyjyToken().isEmpty());
    }

    /** A new server user like the seed 王建国 under its own uuid and phone, so a test shares no records. */
    public static JsonObject newUser() {
        Store store = server().store();
        JsonObject user = store.find("users", "mobilePhone", "13800138001").deepCopy();
        user.addProperty("uuid", store.newId());
        user.addProperty("mobilePhone", String.format("137%08d", Math.floorMod(System.nanoTime(), 100_000_000L)));
        return store.insert("users", user);
    }

    /** A camera photo of 王建国: his stored face (FaceApi matches it). */
    public static byte[] seedFace() {
        return Store.fileBytes(server().store().file("/upload/face/4028e4a07a1b2c3d017a1b2c3d4e0001.jpg"));
    }

    /** A camera photo of nobody known: dark left half, light right half. */
    public static byte[] strangerFace() {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        c.drawRect(0, 0, 32, 64, p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** LocalDataManager outlives a test inside the sandbox: tests that need nobody logged in call this. */
    public static void logOut() {
        LocalDataManager.getInstance().clearLoginInfo();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (a loaded machine is slow). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("condition not met within 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast: ToastUtils' custom view or a plain toast's text, "" when none. */
    public static String toast() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null)
            return "";
        if (t.getView() == null)
            return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(R.id.toast_custom_tv)).getText().toString();
    }
}
