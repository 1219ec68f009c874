/*
 * Tests the QR scanner in ScanCodeActivity by calling its private qrCodeAnalyzer directly with
 * ImageProxy proxies that hand back a Bitmap. frame opens a scanner, reports a location fix, tries
 * the code upright and then turned 180 degrees, and returns the first intent the analyzer starts.
 * scan additionally requires that intent to target TipsActivity and builds that screen. The tests
 * cover a sign-in code taken from StudyPlanSignActivity's own QR image, a wrongly keyed and an
 * outdated sign-in code, a terminal login code used twice, a web address routed to CMSActivity and
 * unknown text shown as unrecognised. The last test checks that the analyzer exists only once the
 * permission result has been delivered.
 */
package gov.valletro.edulive.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static gov.valletro.edulive.qr.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;


import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.dyjy.StudyPlanSignActivity;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.ScanCodeActivity;
import gov.valletro.edulive.ui.pages.TipsActivity;
import gov.valletro.edulive.utils.DESUtils;
import gov.valletro.edulive.utils.QRCodeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan a QR code (sign-in to a collective study, terminal login, web page). */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {
    static {
        StubBackend.server();
    }

    /**
     * The backend's data store, used to seed sessions and terminals and to check what scans
     * recorded.
     */
    private final Store store = StubBackend.server().store();

    @Before
    public void logIn() {
        // Every test starts with this phone number logged in through logInWithDyjy.
        StubBackend.logInWithDyjy("13800138001");
    }

    @Test
    public void sessionSignInCodeIsAcceptedAndAWrongCodeRefused() {
        // the organiser's session; StudyPlanSignActivity opens its sign-in and shows the QR code
        JsonObject jz = new JsonObject();
        // The session is written straight into the jizhong collection; JieShu lies far ahead, so
        // it is still running during the test.
        jz.addProperty("uuid", store.newId());
        jz.addProperty("lsid", "650102001");
        jz.addProperty("phone", "13800138001");
        jz.addProperty("BiaoTi", "扫码签到测试学习");
        jz.addProperty("KaiShi", store.nowText());
        jz.addProperty("JieShu", "2099-01-01 00:00:00");
        jz.addProperty("ShiChang", "90");
        store.insert("jizhong", jz);
        // A fresh id, so that the sign-in record found later can be matched to this sign activity.
        String signActivityId = store.newId();
        Intent sign = new Intent().putExtra("JiZhongId", Store.str(jz, "uuid")).putExtra("SignActivityId", signActivityId)
                .putExtra("lsid", "650102001").putExtra("BiaoTi", "扫码签到测试学习").putExtra("ShiChang", "90");
        // Permissions are granted before the organiser screen is built; the helper's own comment
        // says a missing one brings up the system request screen instead.
        allowScanner();
        StudyPlanSignActivity organiser = Robolectric.buildActivity(StudyPlanSignActivity.class, sign).setup().get();
        // The organiser's QR image is awaited only after a location fix has been reported.
        locate();
        ImageView ewm = organiser.findViewById(R.id.ewm);
        // The wait ends once the ImageView holds a BitmapDrawable, meaning a generated code has
        // been set.
        StubBackend.waitFor(() -> ewm.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) ewm.getDrawable()).getBitmap();

        // The bitmap the organiser shows is scanned unchanged, so the whole sign-in path runs
        // through to the tips screen.
        TipsActivity tips = scan(code);
        StubBackend.waitFor(() -> "签到成功".equals(text(tips, R.id.tv_tip)));
        assertEquals("签到成功：扫码签到测试学习", text(tips, R.id.tv_describe));
        // The stored sign-in carries this user's phone, the way "qr" and the sign activity id that
        // was put in the organiser's intent.
        JsonObject signin = store.first("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId")));
        assertEquals("13800138001", Store.str(signin, "phone"));
        assertEquals("qr", Store.str(signin, "way"));
        assertEquals(signActivityId, Store.str(signin, "SignActivityId"));

        // the same session's data sealed with another key, and a code of an earlier opening
        String json = "{\"time\":\"" + Store.str(jz, "signTime") + "\",\"JiZhongId\":\"" + Store.str(jz, "uuid")
                + "\",\"SignActivityId\":\"" + signActivityId + "\"}";
        TipsActivity forged = scan(QRCodeUtils.createQRCodeBitmap("SignIn://" + DESUtils.encrypt(json, "WRONGKEY")));
        StubBackend.waitFor(() -> "签到失败".equals(text(forged, R.id.tv_tip)));
        assertEquals("无效的签到二维码", text(forged, R.id.tv_describe));
        // Here the time field holds "1" in place of the session's signTime, and encrypt gets null
        // as its key argument; this code is refused as outdated rather than invalid.
        TipsActivity old = scan(QRCodeUtils.createQRCodeBitmap("SignIn://" + DESUtils.encrypt(json.replace(Store.str(jz, "signTime"), "1"), null)));
        StubBackend.waitFor(() -> "签到失败".equals(text(old, R.id.tv_tip)));
        assertEquals("签到二维码已失效，请扫描最新的二维码", text(old, R.id.tv_describe));
        // Neither refused scan adds a record: the session still has only its first sign-in.
        assertEquals(1, store.count("signins", s -> Store.str(jz, "uuid").equals(Store.str(s, "JiZhongId"))));
    }

    @Test
    public void terminalLoginCodeWorksOnceAndOtherCodesAreRouted() {
        // A terminal record in the waiting status; scanning its login code must set it to login
        // and attach this user's phone.
        JsonObject terminal = new JsonObject();
        terminal.addProperty("id", store.newId());
        terminal.addProperty("name", "测试终端");
        terminal.addProperty("status", "waiting");
        store.insert("terminalLogins", terminal);
        allowScanner();
        Bitmap code = QRCodeUtils.createQRCodeBitmap("dyjyLogin://" + Store.str(terminal, "id"));
        TipsActivity tips = scan(code);
        StubBackend.waitFor(() -> "扫码成功".equals(text(tips, R.id.tv_tip)));
        assertEquals("login", Store.str(terminal, "status"));
        assertEquals("13800138001", Store.str(terminal, "phone"));
        // Scanning the same bitmap a second time is refused with the already-used message.
        TipsActivity again = scan(code);
        StubBackend.waitFor(() -> "扫码失败".equals(text(again, R.id.tv_tip)));
        assertEquals("二维码已使用，请刷新终端二维码", text(again, R.id.tv_describe));

        // A web address does not go through TipsActivity: frame returns the CMSActivity intent,
        // which carries the same address as its url extra.
        Intent page = frame(QRCodeUtils.createQRCodeBitmap("https://edu-portal.example/news/1"));
        assertEquals(CMSActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://edu-portal.example/news/1", page.getStringExtra("url"));
        // Text without a recognised prefix opens TipsActivity, showing "无法识别" above the raw text.
        TipsActivity other = Robolectric.buildActivity(TipsActivity.class, frame(QRCodeUtils.createQRCodeBitmap("ABC-123"))).setup().get();
        assertEquals("无法识别", text(other, R.id.tv_tip));
        assertEquals("ABC-123", text(other, R.id.tv_describe));
    }

    /** On a first run the camera waits until the user has allowed what the scanner asks, then starts. */
    @Test
    public void theCameraStartsOnceTheUserAllowsIt() {
        // No permissions have been granted yet, so after setup the analyzer field is still null.
        ActivityController<ScanCodeActivity> scan = Robolectric.buildActivity(ScanCodeActivity.class, new Intent()).setup();
        assertNull(analyzer(scan.get()));
        allowScanner();
        ShadowActivity.PermissionsRequest asked = shadowOf(scan.get()).getLastRequestedPermission();
        // An int array of zeros marks every requested permission as granted, since
        // PERMISSION_GRANTED is 0.
        scan.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Idling the main looper runs the work the result handler posted, after which the analyzer
        // is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(analyzer(scan.get()));
    }

    /** Opens the scanner as HomeFragment does, shows it the code, and opens the screen it starts. */
    private TipsActivity scan(Bitmap code) {
        Intent next = frame(code);
        assertEquals(TipsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TipsActivity.class, next).setup().get();
    }

    /**
     * Shows the scanner the code and, if it finds none, the code upside down, as a user turns the
     * phone: zxing misses a few percent of upright codes whose data looks like a finder pattern.
     */
    private Intent frame(Bitmap code) {
        // Each call builds its own scanner and reports a new fix before any frame is analysed.
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, new Intent()).setup().get();
        locate();
        shadowOf(scan).clearNextStartedActivities(); // only what the frames start is the scanner's answer
        for (Bitmap seen : new Bitmap[] {code, upsideDown(code)}) {
            // The dynamic proxy gives values only for getFormat, toBitmap, getWidth and getHeight;
            // every other ImageProxy call returns null.
            ImageProxy frame = (ImageProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ImageProxy.class},
                    (proxy, method, args) -> switch (method.getName()) {
                        case "getFormat" -> ImageFormat.YUV_420_888;
                        case "toBitmap" -> seen;
                        case "getWidth" -> seen.getWidth();
                        case "getHeight" -> seen.getHeight();
                        default -> null;
                    });
            // The started intent is read right after analyze; when there is none, the turned copy
            // is tried next.
            analyzer(scan).analyze(frame);
            Intent next = shadowOf(scan).getNextStartedActivity();
            if (next != null)
                return next;
        }
        throw new AssertionError("the scanner found no code");
    }

    private static Bitmap upsideDown(Bitmap code) {
        // Reversing the pixel array turns the image 180 degrees: pixel (x, y) moves to (w-1-x,
        // h-1-y). With w=3 and h=2, index 0 (top-left) goes to index 5 (bottom-right).
        int w = code.getWidth(), h = code.getHeight();
        int[] px = new int[w * h];
        code.getPixels(px, 0, w, 0, 0, w, h);
        int[] turned = new int[px.length];
        for (int i = 0; i < px.length; i++)
            turned[i] = px[px.length - 1 - i];
        // ARGB_8888 matches the one-int-per-pixel colours that getPixels filled in.
        return Bitmap.createBitmap(turned, w, h, Bitmap.Config.ARGB_8888);
    }

    private static ImageAnalysis.Analyzer analyzer(ScanCodeActivity scan) {
        try {
            // qrCodeAnalyzer is private to ScanCodeActivity, so it is read by reflection; a
            // missing field fails the test through AssertionError.
            Field f = ScanCodeActivity.class.getDeclaredField("qrCodeAnalyzer");
            f.setAccessible(true);
            return (ImageAnalysis.Analyzer) f.get(scan);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user allows all the scanner asks for; a permission it lacks starts the system's request screen. */
    private static void allowScanner() {
        Application app = RuntimeEnvironment.getApplication();
        // The four permissions cover location, camera and storage, and are granted on the
        // application's shadow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device reports a fix near the site. */
    private static void locate() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // The comment above places this fix near the site.
        fix.setLatitude(43.79);
        fix.setLongitude(87.63);
        // The fix is stamped with the current clock, so it carries the time at which it is
        // reported.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation sets the fix as the last known location and passes it to registered
        // listeners.
        shadowOf(lm).simulateLocation(fix);
    }
}
