/*
 * Walks an operator through creating a collective study and running its sign-in. The list's head
 * button opens the form; a save without content is refused with a toast, and a save with a title
 * and meeting type writes a jizhong record and starts the sign-in screen. Permissions and an
 * enabled GPS provider are set up first so the sign screen can take a simulated fix, after which
 * it renders a QR code that decode() reads back. signIn() then posts that code as another member
 * would, and the polling screen counts the sign-in. Face sign-in rejects an unknown face and does
 * not count a known member twice, and the server's store is checked directly for the saved fields
 * and the single sign-in.
 */
package gov.valletro.edulive.dyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.dyjy.StudyPlanActivity;
import gov.valletro.edulive.ui.dyjy.StudyPlanListActivity;
import gov.valletro.edulive.ui.dyjy.StudyPlanSignActivity;

import java.time.Duration;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** An operator creates a collective study, shows its sign-in QR code and sees sign-ins arrive. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyPlanTest {
    static {
        StubBackend.server();
    }

    @Test
    public void aStudyIsCreatedAndAttendeesSignInByQrCodeAndFace() throws Exception {
        StubBackend.logInWithDyjy("13800138203");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens; the location permissions go with the GPS provider
        // enabled below, so the fix simulated later can reach a listener on that provider.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        StudyPlanListActivity list = Dyjy.open(StudyPlanListActivity.class, new Intent());
        list.findViewById(R.id.head_imgbut).performClick();
        StudyPlanActivity form = Dyjy.open(StudyPlanActivity.class, shadowOf(list).getNextStartedActivity());
        // Prefilled from the logged-in operator's site, read from the whole window by id.
        assertEquals("天山区和平路社区党员教育站点", Dyjy.text(form.getWindow().getDecorView(), R.id.MyZhanDian));
        // three party members are expected at this site
        assertEquals("3", Dyjy.text(form.findViewById(R.id.dy_ycs), R.id.number));
        // Saving with an empty title must be refused and leave the form open.
        form.findViewById(R.id.saveBut).performClick();
        assertEquals("请输入学习内容", StubBackend.toast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.BiaoTi)).setText("12月支部学习：新修订党纪处分条例");
        // 三会一课 opens its sub-types; the user takes the second
        ((Spinner) form.findViewById(R.id.JZLXtitleSelect)).setSelection(2);
        // Idling the main looper lets the first spinner's selection fill the sub-type spinner
        // before a sub-type is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) form.findViewById(R.id.SHJZLXtitle)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.saveBut).performClick();
        // The save runs in the background; the form finishes after it, having started the sign
        // screen with the new record's uuid as JiZhongId.
        StubBackend.waitFor(form::isFinishing);
        Intent signIntent = shadowOf(form).getNextStartedActivity();
        String id = signIntent.getStringExtra("JiZhongId");
        Store store = StubBackend.server().store();
        JsonObject session = store.find("jizhong", "uuid", id);
        assertEquals("650102002", Store.str(session, "lsid"));
        assertEquals("13800138203", Store.str(session, "phone"));
        assertEquals("三会一课", Store.str(session, "jzLXtitle"));
        // Compared with the app's own R.array.sanhui at index 1, the same index selected in the
        // sub-type spinner.
        assertEquals(form.getResources().getStringArray(R.array.sanhui)[1], Store.str(session, "shJZLXtitle"));
        assertEquals("三会一课", signIntent.getStringExtra("jzLXtitle"));

        // the location is a device: the fix arrives through the location listener
        StudyPlanSignActivity sign = Dyjy.open(StudyPlanSignActivity.class, signIntent);
        // Latitude 43.8 is asserted on the stored session once the code appears, so the fix has
        // been saved to the server by then.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.8);
        here.setLongitude(87.6);
        shadowOf(locations).simulateLocation(here);
        ImageView qr = sign.findViewById(R.id.ewm);
        // The QR image is set only after a fix arrives, so its drawable is polled.
        StubBackend.waitFor(() -> qr.getDrawable() != null);
        assertEquals("43.8", Store.str(session, "Lat"));
        String code = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(code.startsWith("SignIn://"));

        // 王建国 scans it on his phone; the operator's screen polls the sign-ins
        assertEquals("0", signIn(code, "13800138001").get("code").getAsString());
        // Advancing the main looper clock by 8 seconds lets delayed work posted there, such as the
        // screen's polling, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // (1/3) is one member signed in out of the three expected, matching the 3 shown on the
        // form.
        StubBackend.waitFor(() -> Dyjy.text(sign.getWindow().getDecorView(), R.id.SignSuccess).equals("成功签到：(1/3)"));
        assertEquals("周杰；王建国；古丽娜尔", Dyjy.text(sign.getWindow().getDecorView(), R.id.successList));

        // face sign-in: a stranger is not recognised, 王建国 is but counts once
        sign.findViewById(R.id.showFaceBox).performClick();
        // Confirms the dialog that showFaceBox opens before any photo is supplied.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        Dyjy.photo(sign, StubBackend.strangerFace());
        StubBackend.waitFor(() -> Dyjy.text(sign.getWindow().getDecorView(), R.id.faceMess).startsWith("未识别到签到人员"));
        Dyjy.photo(sign, StubBackend.seedFace());
        StubBackend.waitFor(() -> Dyjy.text(sign.getWindow().getDecorView(), R.id.faceMess).equals("王建国 签到成功"));
        // The count stays at 1/3 after the face match, and the store holds one signins row for
        // this session, so the same member signing in twice is recorded once.
        assertEquals("成功签到：(1/3)", Dyjy.text(sign.getWindow().getDecorView(), R.id.SignSuccess));
        assertEquals(1, store.count("signins", s -> id.equals(Store.str(s, "JiZhongId"))));

        sign.findViewById(R.id.complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        // Confirming the completion dialog finishes the screen without any wait.
        assertTrue(sign.isFinishing());
    }

    /** Reads the code off the app's own rendering (a pure code with a one-module margin). */
    static String decode(Bitmap qr) throws Exception {
        // Copies the ARGB pixels row by row (stride equals width) into the luminance source;
        // PURE_BARCODE tells ZXing the image holds only the code, and a NotFoundException is
        // thrown if none is read.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** What TipsActivity posts for a scanned sign-in code, with the attendee's own dyjy token. */
    static JsonObject signIn(String code, String phone) throws Exception {
        Store store = StubBackend.server().store();
        // The attendee's citizen number is read from the dyjyMembers record for that phone, and a
        // dyjy token valid for an hour (3600_000 ms) is issued for it, so the call acts as that
        // member rather than the logged-in operator.
        String citizenNo = Store.str(store.find("dyjyMembers", "phone", phone), "citizenNo");
        String token = store.issueToken("dyjy", citizenNo, 3600_000);
        // Sends the scanned text as jsonParam, with coordinates that match the operator's fix.
        Request request = new Request.Builder().url(StubBackend.server().url() + "/rest/api/AppSignIn")
                .header("X-AUTH-TOKEN", token)
                .post(new FormBody.Builder().add("jsonParam", code).add("Lat", "43.8").add("Lng", "87.6")
                        .add("phone", phone).add("citizenNo", citizenNo).build()).build();
        // try-with-resources closes the response; Gson throws if the body is not a JSON object.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
