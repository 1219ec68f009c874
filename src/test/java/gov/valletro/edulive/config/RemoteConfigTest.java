/*
 * Checks how MainActivity reacts to fields of the config answer from the stub backend. appstate
 * and appstatestr lock the app behind a dialog, appstyle 2 greys the window, a higher apkversion
 * offers a download, and missing consent raises the privacy dialog. keepConfig snapshots the
 * shared config object and clears AppCache so no consent carries over from an earlier test.
 * restoreConfig writes the snapshot back. Dialogs are found by the text in a given view id and
 * polled for with StubBackend.waitFor until one appears.
 */
package gov.valletro.edulive.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.AppCache;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.Service.DownLoadService;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The answer of getAppConfig drives MainActivity (maintenance, grey, update, privacy). */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    static {
        // Calls StubBackend.server() once when the class loads, before any test reads the store.
        StubBackend.server();
    }

    private JsonObject saved;

    /**
     * Read from the store on every call instead of being kept in a field.
     */
    private static JsonObject config() {
        return StubBackend.server().store().object("config");
    }

    @Before
    public void keepConfig() {
        saved = config().deepCopy();
        // Deleting every AppCache row drops any stored privacy consent, so tests that need it call
        // consented and the privacy test starts unasked.
        LitePal.deleteAll(AppCache.class);
    }

    @After
    public void restoreConfig() {
        for (String key : saved.keySet())
            config().add(key, saved.get(key));
    }

    /**
     * A saved AppCache with privacy true keeps the privacy dialog from covering the dialog or
     * screen a test waits for.
     */
    private static void consented() {
        AppCache cache = new AppCache();
        cache.setPrivacy(true);
        cache.save();
    }

    /** Starts MainActivity and waits until a dialog with this title is showing. */
    private static Dialog startAndWaitFor(String title) {
        Robolectric.buildActivity(MainActivity.class).setup();
        return waitForDialog(R.id.dialog_message_title, title);
    }

    private static Dialog waitForDialog(int id, String text) {
        // A one-element array lets the lambda pass the found dialog out, since a lambda can only
        // capture effectively final locals.
        Dialog[] found = new Dialog[1];
        StubBackend.waitFor(() -> (found[0] = dialog(id, text)) != null);
        return found[0];
    }

    /** The showing MessageDialog whose view id holds this text, or null. */
    private static Dialog dialog(int id, String text) {
        // Scans every dialog shown so far rather than only the latest, and the isShowing check
        // skips those already closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView view = d.findViewById(id);
            if (d.isShowing() && view != null && text.contentEquals(view.getText()))
                return d;
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void maintenanceLocksTheApp() {
        consented();
        // The message arrives as HTML; the check below expects it shown without the tags, trimmed
        // of surrounding whitespace.
        config().addProperty("appstate", "0");
        config().addProperty("appstatestr", "<p>系统维护中，18:00恢复</p>");
        Dialog lock = startAndWaitFor("温馨提示");
        assertEquals("系统维护中，18:00恢复", text(lock, R.id.dialog_message_content).trim());
        // With no cancel button and back press ignored, the lock offers no way out.
        assertEquals(View.GONE, lock.findViewById(R.id.dialog_message_cancel).getVisibility());
        lock.onBackPressed();
        assertTrue("the lock cannot be dismissed", lock.isShowing());
        assertFalse(shadowOf(lock).isCancelableOnTouchOutside());
    }

    @Test
    public void greyStyleDesaturatesTheScreen() {
        consented();
        // Style 2 greys the screen; the app applies it as a hardware layer whose paint carries a
        // colour filter.
        config().addProperty("appstyle", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        StubBackend.waitFor(() -> decor.getLayerType() == View.LAYER_TYPE_HARDWARE);
        // mLayerPaint is View's private field for the layer paint, read by reflection because View
        // exposes no getter for it.
        Paint paint = ReflectionHelpers.getField(decor, "mLayerPaint");
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 yields the greyscale matrix, and comparing all 20 floats requires the
        // filter to be exactly that matrix.
        grey.setSaturation(0);
        assertTrue(Arrays.equals(grey.getArray(), matrix.getArray()));
    }

    @Test
    public void newerVersionOffersTheDownload() {
        // No consent is stored here, yet the check below expects no privacy dialog while the
        // update is offered.
        config().addProperty("apkversion", "9.9.9");
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog offer = waitForDialog(R.id.dialog_message_content,
                RuntimeEnvironment.getApplication().getString(R.string.mian_updata_tip));
        // The offer cannot be dismissed by back or an outside touch.
        assertFalse(shadowOf(offer).isCancelable());
        assertTrue("no privacy question on an update", dialog(R.id.dialog_message_title, "隐私政策") == null);

        offer.findViewById(R.id.dialog_message_commit).performClick();
        assertFalse(offer.isShowing());
        Intent download = null;
        // Drains every recorded service start and keeps the last one aimed at DownLoadService.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (DownLoadService.class.getName().equals(i.getComponent().getClassName()))
                download = i;
        assertNotNull(download);
        assertEquals("ACTION_START", download.getAction());
        // The extra holds the full address: the stub's base URL followed by the download path.
        assertEquals(StubBackend.server().url() + "/download/edulive.apk", download.getStringExtra("downLoadurl"));
        assertEquals("edulive", download.getStringExtra("appName"));
        assertNotNull(download.getStringExtra("appPath"));
    }

    @Test
    public void privacyIsAskedUntilAgreed() {
        Dialog ask = startAndWaitFor("隐私政策");
        assertTrue(text(ask, R.id.dialog_message_content).contains("隐私政策"));
        // Refusing still saves an AppCache row, with privacy false, which the next assertion
        // reads.
        ask.findViewById(R.id.dialog_message_cancel).performClick(); // 拒绝授权
        assertFalse(ask.isShowing());
        assertFalse(LitePal.findFirst(AppCache.class).isPrivacy());

        // A new MainActivity asks again because the stored consent is false.
        ask = startAndWaitFor("隐私政策");
        ask.findViewById(R.id.dialog_message_commit).performClick(); // 已阅，同意授权
        assertTrue(LitePal.findFirst(AppCache.class).isPrivacy());

        // A count taken now would grow if a further privacy dialog appeared.
        int before = ShadowDialog.getShownDialogs().size();
        // Clearing the cached site config makes the next start fetch it again. Waiting until it is
        // back shows the start got far enough that a privacy dialog would already have been shown.
        LocalDataManager.getInstance().clearSiteCofig();
        Robolectric.buildActivity(MainActivity.class).setup();
        StubBackend.waitFor(() -> LocalDataManager.getInstance().getSiteCofig() != null);
        assertEquals("not asked again", before, ShadowDialog.getShownDialogs().size());
    }
}
