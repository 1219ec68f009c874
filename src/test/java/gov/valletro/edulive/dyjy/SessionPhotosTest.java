/*
 * Tests how an operator uploads six site photos to a collective study and the photo viewer that
 * follows. A new unreviewed session is cloned from a seed record into the stub store, the list
 * screen is opened, and the item screen is built from the tapped row's intent. Picks are written
 * as JPEG files in the cache and passed straight to the picture selector's result listener. The
 * test then waits until compression fills mImageFile, uploads, and checks each stored slot's width
 * and colour. NATIVE graphics mode gives Bitmap real compress, decode and pixel reads.
 */
package gov.valletro.edulive.dyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.ui.dyjy.StudyPlanItemActivity;
import gov.valletro.edulive.ui.dyjy.StudyPlanListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The operator attaches the site photos to a collective study's record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionPhotosTest {
    static {
        // Calls StubBackend.server() once, at class load, before any test in the class.
        StubBackend.server();
    }

    /** A session 周杰 ran at his site, not reviewed yet. */
    private static JsonObject session(String title) {
        Store store = StubBackend.server().store();
        // The seed row is deep-copied, so the seed session itself keeps its fields for the other
        // test.
        JsonObject jz = store.find("jizhong", "uuid", "2c988b027d8de09c017d94e4151903b3").deepCopy();
        jz.addProperty("uuid", store.newId());
        jz.addProperty("BiaoTi", title);
        // A start time of now makes this the newest session, which the list shows first.
        jz.addProperty("KaiShi", store.nowText());
        // Status Z marks the session as not reviewed yet, which keeps the photo buttons available.
        jz.addProperty("status", "Z");
        // The upload test later reads the photo slots from the object returned here.
        return store.insert("jizhong", jz);
    }

    @Test
    public void sixPhotosArePickedCompressedAndUploaded() throws Exception {
        StubBackend.logInWithDyjy("13800138203");
        JsonObject jz = session("12月主题党日");
        StudyPlanListActivity list = Dyjy.open(StudyPlanListActivity.class, new Intent());
        RecyclerView rows = Dyjy.list(list, R.id.recyclerView);
        // newest first: the new session leads, with the call to add photos
        assertEquals("[会议学习]12月主题党日", Dyjy.text(rows.getChildAt(0), R.id.news_adapter_title));
        assertEquals("点击上传现场照片", Dyjy.text(rows.getChildAt(0), R.id.news_adapter_tip));
        // A reviewed seed session shows no upload prompt, and row also proves that it is listed.
        assertEquals(View.GONE, RecordsTest.row(rows, R.id.news_adapter_title, "[会议学习]社区党员政策宣讲")
                .findViewById(R.id.news_adapter_tip).getVisibility());
        rows.getChildAt(0).performClick();
        // The controller is kept so the same screen can be recreated later in the test.
        ActivityController<StudyPlanItemActivity> screen = Robolectric.buildActivity(StudyPlanItemActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        Dyjy.settle();
        StudyPlanItemActivity item = screen.get();
        View page = item.getWindow().getDecorView();
        assertEquals("12月主题党日", Dyjy.text(page, R.id.BiaoTi));
        assertEquals(View.VISIBLE, item.findViewById(R.id.updateBut).getVisibility());
        item.findViewById(R.id.updateBut).performClick();
        // An upload before any pick is refused with a toast.
        assertEquals("请选择6张现场照片", StubBackend.toast());

        // the gallery is a device screen: the pick arrives through the selector's result listener;
        // the first pick is a large camera photo, which takes longest to compress
        item.findViewById(R.id.selectBut).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
        // Slot 0 is the large noise photo. Slots 1 to 5 are 40x30 solid colours, each taken from
        // its own colours entry, so a stored slot can be matched to its pick by pixel colour.
        for (int i = 0; i < 6; i++) {
            File f = new File(item.getCacheDir(), "pick" + i + ".jpg");
            Bitmap b = i == 0 ? camera() : Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            if (i > 0) {
                b.eraseColor(colours[i]);
            }
            // Each file must be on disk before the listener fires, because the app reads the picks
            // from these paths.
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The path, MIME type and size that a gallery pick would carry are set by hand.
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setRealPath(f.getAbsolutePath());
            m.setMimeType("image/jpeg");
            m.setWidth(b.getWidth());
            m.setHeight(b.getHeight());
            picked.add(m);
        }
        // Calling the result listener held in the selector config delivers the six picks the way
        // the gallery would.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // Compression runs off the main thread, so the test polls until mImageFile holds six
        // entries.
        StubBackend.waitFor(() -> compressed(item) == 6);
        item.findViewById(R.id.updateBut).performClick();
        // Waiting on the dialog text covers the whole round trip to the stub server.
        StubBackend.waitFor(() -> "上传成功。".equals(Dyjy.dialogText(R.id.dialog_message_content)));
        // each slot holds the photo picked for it, in the order picked
        String[] slots = {"JP1", "JP2", "JP3", "PS1", "PS2", "PS3"};
        for (int i = 0; i < 6; i++) {
            String slot = slots[i];
            // Each stored path lies under the session's own upload folder and starts with the slot
            // name.
            assertTrue(slot, Store.str(jz, slot).startsWith("/upload/jizhong/" + Store.str(jz, "uuid") + "/" + slot));
            Bitmap stored = photo(Store.str(jz, slot));
            // A width of 1600 for slot 0 shows its size was kept; the small picks keep their width
            // of 40.
            assertEquals(slot, i == 0 ? 1600 : 40, stored.getWidth());
            if (i > 0) {
                // (20, 15) is the centre of a 40x30 picture. Each channel must be within 32 of the
                // source colour, which allows for JPEG loss.
                int pixel = stored.getPixel(20, 15);
                assertTrue(slot, Math.abs(Color.red(pixel) - Color.red(colours[i])) < 32
                        && Math.abs(Color.green(pixel) - Color.green(colours[i])) < 32
                        && Math.abs(Color.blue(pixel) - Color.blue(colours[i])) < 32);
            }
        }

        // after the reload a tap on a photo pages through all six
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_commit).performClick();
        Dyjy.settle();
        // Tapping PS1 opens the viewer on its first page, as the 1 / 6 tip shows.
        item.findViewById(R.id.PS1).performClick();
        Dyjy.settle();
        // The viewer is taken as the first fragment of the support fragment manager.
        DialogFragment viewer = (DialogFragment) item.getSupportFragmentManager().getFragments().get(0);
        assertEquals("1 / 6", Dyjy.text(viewer.getView(), R.id.tip));
        ((ViewPager) viewer.getView().findViewById(R.id.vp_content)).setCurrentItem(3);

        // the phone is turned while the viewer is open: it comes back on the same photo
        screen.recreate();
        Dyjy.settle();
        // After recreate, screen.get() returns the new activity. Its restored viewer must still be
        // on page index 3, shown as 4 / 6.
        DialogFragment restored = (DialogFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("4 / 6", Dyjy.text(restored.getView(), R.id.tip));
    }

    /** How many picked photos Luban has compressed so far: it works off the main thread. */
    private static int compressed(StudyPlanItemActivity item) {
        try {
            // mImageFile is private, so it is read by reflection; a missing field becomes a test
            // failure.
            Field f = StudyPlanItemActivity.class.getDeclaredField("mImageFile");
            f.setAccessible(true);
            return ((List<?>) f.get(item)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A 1600x1200 photo of noise: its JPEG is well over Luban's 70 KB, so it is compressed. */
    private static Bitmap camera() {
        int[] pixels = new int[1600 * 1200];
        // A fixed seed makes the noise, and so the JPEG size, the same on every run.
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // The alpha byte is forced to FF so every pixel is opaque, with random RGB values.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap photo(String path) {
        // The uploaded bytes are read back from the stub store. decodeByteArray returns null when
        // it cannot decode them.
        byte[] bytes = Store.fileBytes(StubBackend.server().store().file(path));
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void aReviewedSessionTakesNoPhotos() {
        StubBackend.logInWithDyjy("13800138203");
        // the seed session at his site was already reviewed (异常)
        StudyPlanItemActivity item = Dyjy.open(StudyPlanItemActivity.class,
                new Intent().putExtra("uuid", "2c988b027d8de09c017d94e4151903b3"));
        assertEquals("社区党员政策宣讲", Dyjy.text(item.getWindow().getDecorView(), R.id.BiaoTi));
        // A reviewed session hides both photo buttons.
        assertEquals(View.GONE, item.findViewById(R.id.selectBut).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.updateBut).getVisibility());
    }
}
