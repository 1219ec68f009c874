/*
 * Drives the app-update path against the stub backend. Each test advertises a higher apkversion in
 * the shared config, confirms the update dialog and lets DownLoadService fetch the APK into
 * external storage. It then checks whether an ACTION_VIEW install intent was started. offerUpdate
 * snapshots the config and deletes any old APK before each test, and restore writes the snapshot
 * back afterwards. confirmAndDownload is the sequence both tests share, and install reads the
 * activity's started intents once the download is over.
 */
package gov.valletro.edulive.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.ui.Service.DownLoadService;
import gov.valletro.edulive.ui.pages.AboutUsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** An update offered by getAppConfig is downloaded by DownLoadService and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    static {
        // Calls StubBackend.server() when the class loads, ahead of any instance field that reads
        // its store.
        StubBackend.server();
    }

    /**
     * The tests edit this object in place, and restore writes the saved properties back into this
     * same object.
     */
    private final JsonObject config = StubBackend.server().store().object("config");
    private JsonObject saved;
    /**
     * The tests compare this file's bytes with the served archive, and its absence after a
     * download marks a failed download.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "edulive.apk");

    @Before
    public void offerUpdate() {
        // Deep copy, so later addProperty calls on config cannot alter the snapshot.
        saved = config.deepCopy();
        // The tests expect this version to make the app show the update dialog.
        config.addProperty("apkversion", "9.9.9");
        // Removes a file left by an earlier run, so the exists and byte checks see only this
        // test's download.
        apk.delete();
    }

    @After
    public void restore() {
        // Only keys present in the snapshot are written back, each with its saved value.
        for (String key : saved.keySet())
            config.add(key, saved.get(key));
    }

    /** Confirms the update dialog, runs the service it starts and waits until its popup closes. */
    private static void confirmAndDownload() {
        // Matching on the update text means only the update dialog is clicked, not some other
        // prompt that happens to be the latest dialog.
        String tip = RuntimeEnvironment.getApplication().getString(R.string.mian_updata_tip);
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && tip.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_content)).getText()));
        // Clicking commit starts DownLoadService, which Robolectric records rather than runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        Intent start;
        // Pops recorded service starts until one targets DownLoadService, skipping any other
        // service the app started.
        while (!DownLoadService.class.getName().equals(
                (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName())) {
        }
        // Runs the service by hand with the captured intent: onCreate, then onStartCommand with
        // flags 0 and start id 1.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
        // Reads the private downloadwindow field; the test treats this popup closing as the end of
        // the download.
        PopupWindow popup = ReflectionHelpers.getField(service, "downloadwindow");
        assertTrue(popup.isShowing());
        StubBackend.waitFor(() -> !popup.isShowing());
    }

    /**
     * Returns the first ACTION_VIEW intent started since the last call and consumes the intents
     * before it. Returns null when none is left, which the tests read as nothing offered for
     * install.
     */
    private static Intent install(Activity a) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (Intent.ACTION_VIEW.equals(i.getAction()))
                return i;
        return null;
    }

    /** The placeholder file is no APK signed like the app; once the package parser reads one that is, it is installed. */
    @Test
    public void mainScreenDownloadsAndInstallsOnlyAnApkSignedLikeTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        confirmAndDownload();
        // Byte-for-byte equality with the served archive shows the download completed, so a
        // missing install intent below comes from the signer check and not from a broken download.
        assertArrayEquals(Store.fileBytes(StubBackend.server().store().file("/download/edulive.apk")), Files.readAllBytes(apk.toPath()));
        // The file downloaded but is not an archive signed like the app, so no installer is
        // launched.
        assertNull(install(main));

        // Gives the installed app this signer and registers an archive with the same package name
        // and signer at the download path. The shadow package manager then reports the downloaded
        // file as signed like the app.
        Signature key = new Signature("0a0b0c");
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[] {key};
        PackageInfo signed = new PackageInfo();
        signed.packageName = main.getPackageName();
        signed.signatures = new Signature[] {key};
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk.getPath(), signed);
        // A fresh activity gets the offer again, and its download overwrites the same path, which
        // now has archive info registered.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        confirmAndDownload();
        Intent install = install(again);
        // The standard APK MIME type, so the system installer handles the intent.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is shared through the app's FileProvider as a content URI under the external
        // root, not as a file path.
        assertEquals("content://gov.valletro.edulive.fileProvider/external/edulive.apk", install.getData().toString());
    }

    /** The placeholder file is no APK signed like the app, so About's signer check installs nothing; a failed download leaves no file. */
    @Test
    public void aboutInstallsOnlyAnApkSignedLikeTheApp() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The About page's update button raises the same confirm dialog as the main screen.
        about.findViewById(R.id.update).performClick();
        confirmAndDownload();
        assertTrue(apk.exists());
        // No archive info is registered for this path in this test, so the package manager parses
        // nothing and the signer check has nothing to compare.
        assertNull("not an archive", about.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0));
        assertNull(install(about));

        // Points the download at a path the stub does not serve; the test expects the failed
        // download to leave no file behind.
        config.addProperty("apkaddress", "/download/missing.apk");
        about.findViewById(R.id.update).performClick();
        confirmAndDownload();
        assertFalse(apk.exists());
        assertNull(install(about));
    }
}
