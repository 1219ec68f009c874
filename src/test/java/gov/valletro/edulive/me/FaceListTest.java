/*
 * Runs face collection end to end against the stub server. open() grants the permissions and
 * reaches FaceListActivity through SetActivity's row. capture() fakes a camera shot by writing a
 * JPEG to the path the screen's CameraUtil chose, then runs the crop activity and hands its result
 * back. One test checks that a seeded face is stored and listed; the other checks that a plain
 * grey image is refused with nothing stored. Native graphics mode lets the JPEG compress, decode
 * and scale steps work on real pixels.
 */
package gov.valletro.edulive.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.pages.FaceListActivity;
import gov.valletro.edulive.ui.pages.FaceMatchActivity;
import gov.valletro.edulive.ui.pages.SetActivity;
import gov.valletro.edulive.utils.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Collecting face photos (CameraX photo → crop → addface) and the path to the match check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceListTest {
    static {
        StubBackend.server();
    }

    /** FaceListActivity as SetActivity's "影像采集" row opens it, with the camera allowed. */
    private static FaceListActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that the screen goes straight into its camera flow instead of
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Intent faces = ProfileTest.clickRow(set, R.id.toolbox, "影像采集");
        assertEquals(FaceListActivity.class.getName(), faces.getComponent().getClassName());
        return Robolectric.buildActivity(FaceListActivity.class, faces).setup().get();
    }

    /** Takes a "photo" (the camera is a device: the picture file is written as CameraX would) and crops it. */
    private static void capture(FaceListActivity screen, Bitmap photo) throws Exception {
        // The click makes the screen set up its CameraUtil and output path, so the path is read
        // only after it.
        screen.findViewById(R.id.imgCapture).performClick();
        // cameraUtil is private, so reflection is the way to learn which file the screen expects.
        Field f = FaceListActivity.class.getDeclaredField("cameraUtil");
        f.setAccessible(true);
        File file = new File(((CameraUtil) f.get(screen)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Called directly with null in place of the CameraX callback, once the file exists, so the
        // screen takes up the written picture.
        screen.onImageSaved(null);
        // Running the posted work lets the screen start the crop activity for a result before that
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The cropper's class is taken from the recorded intent, so the test follows whichever
        // crop activity the screen launches.
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.intent.getComponent().getClassName())
                .asSubclass(Activity.class), crop.intent).setup().get();
        // The crop finishes on its own; once it is finishing, its result code and data are set.
        StubBackend.waitFor(cropper::isFinishing);
        // Delivering the cropper's result through receiveResult runs the screen's onActivityResult
        // with the cropped picture.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static Bitmap seedFace() {
        byte[] jpeg = StubBackend.seedFace();
        Bitmap small = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Both tests feed a 480×480 image, so they differ only in what the picture shows.
        return Bitmap.createScaledBitmap(small, 480, 480, true);
    }

    @Test
    public void aPhotoIsCroppedStoredAndListed() throws Exception {
        LoginInfo me = MeUsers.logInNew();
        FaceListActivity screen = open();
        RecyclerView strip = screen.findViewById(R.id.list);
        // The strip must start empty for a fresh user, so the single item awaited next can only
        // come from this capture.
        StubBackend.waitFor(() -> !screen.isFinishing());
        assertEquals(0, strip.getAdapter().getItemCount());

        capture(screen, seedFace());
        StubBackend.waitFor(() -> strip.getAdapter().getItemCount() == 1);
        assertEquals("采集成功", StubBackend.toast());
        Store store = StubBackend.server().store();
        // Only this user's face records are counted, so faces left by other tests do not affect
        // the result.
        assertEquals(1, store.count("faces", face -> me.getUuid().equals(Store.str(face, "userUuid"))));
        // logInNew cleared facePhoto, so an /upload/face/ path shows that the capture set it.
        assertTrue(Store.str(MeUsers.record(me), "facePhoto").startsWith("/upload/face/"));

        // The header button leads to the match check, which must be started with type 识别校对.
        screen.findViewById(R.id.head_imgbut).performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(FaceMatchActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("识别校对", check.getStringExtra("type"));
    }

    @Test
    public void aPhotoWithoutAFaceIsRefused() throws Exception {
        LoginInfo me = MeUsers.logInNew();
        FaceListActivity screen = open();
        Bitmap blank = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        // A flat grey square holds no face; the test expects a toast starting 采集失败 and nothing
        // stored or listed.
        new Canvas(blank).drawColor(Color.GRAY);
        capture(screen, blank);
        StubBackend.waitFor(() -> StubBackend.toast().startsWith("采集失败"));
        assertEquals(0, StubBackend.server().store().count("faces", face -> me.getUuid().equals(Store.str(face, "userUuid"))));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
