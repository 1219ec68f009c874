/*
 * Plays kc02 in VideoActivity and checks its face checks against the stub's faceMatches records.
 * Playback waits for a first successful match, later photos follow the course's interval, and a
 * run of misses pauses playback. snap writes a bitmap to the path the camera was given, calls
 * onImageSaved as the camera would, and waits until a new match record exists and isPosting is
 * false again. Each capture request sets a new camera path, which is how the test tells that a
 * photo was asked for.
 */
package gov.valletro.edulive.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.camera.core.ImageCapture;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.pages.VideoActivity;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.ImageUtil;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Face checks: course kc02 needs them every 60 s, at most 3 misses. Robolectric has no
 * camera, so the test hands VideoActivity the photo the camera would have saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCheckTest {
    static {
        // Calls StubBackend.server() when the class loads, before any field reads its store.
        StubBackend.server();
    }

    private final Store store = StubBackend.server().store();

    /** Saves the photo where the camera was told to, reports it saved and waits until the match reply is handled. */
    private void snap(VideoActivity video, CameraUtil camera, Bitmap photo, Predicate<JsonObject> mine) throws Exception {
        // Counted before posting, so the wait ends on exactly one new match for this record.
        int before = store.count("faceMatches", mine);
        try (FileOutputStream out = new FileOutputStream(camera.getPath())) {
            // JPEG at quality 95, written to the file the activity was told the photo would be at.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Passes no saved URI, since the photo is already at camera.getPath().
        video.onImageSaved(new ImageCapture.OutputFileResults(null));
        // Waiting on isPosting as well ensures the reply has been handled, not just recorded,
        // before the test goes on.
        StubBackend.waitFor(() -> store.count("faceMatches", mine) == before + 1
                && !ReflectionHelpers.<Boolean>getField(video, "isPosting"));
    }

    @Test
    public void photosFollowTheCourseScheduleAndMissesPausePlayback() throws Exception {
        LoginInfo me = StubBackend.logIn("13800138001");
        // Grants camera and storage permissions up front so the activity does not stop to ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, VideoPlayTest.coursewareIntent("kc02")).setup().visible().get();
        Player player = ((PlayerView) video.findViewById(R.id.video_view)).getPlayer();
        // cameraUtil is a private field of VideoActivity; its path changes with each capture.
        CameraUtil camera = ReflectionHelpers.getField(video, "cameraUtil");
        JsonObject[] record = new JsonObject[1];
        // The course record's id is what each face match refers to through objectId.
        StubBackend.waitFor(() -> (record[0] = store.first("userCoursewares", r -> me.getUuid().equals(Store.str(r, "userUuid"))
                && "kw0201".equals(Store.str(r, "coursewareId")))) != null);
        Predicate<JsonObject> mine = m -> Store.str(record[0], "id").equals(Store.str(m, "objectId"));
        assertFalse("paused until the first match", player.getPlayWhenReady());

        // the front camera's picture comes turned by 90°, which VideoActivity turns back
        byte[] face = Store.fileBytes(store.file(me.getFacePhoto()));
        // The photo is the signed-in user's own face picture, so this match must succeed and
        // playback must start.
        snap(video, camera, ImageUtil.rotateBitmap(BitmapFactory.decodeByteArray(face, 0, face.length), 90), mine);
        assertTrue(store.first("faceMatches", mine).get("success").getAsBoolean());
        StubBackend.waitFor(player::getPlayWhenReady);

        String taken = camera.getPath();
        // At 58 s the course's 60 s interval has not passed, so the path must be unchanged; 4 s
        // more brings it to 62 s, and a new capture must have been requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("no photo before faceDetactDistance", taken, camera.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotEquals(taken, camera.getPath());

        // nobody in front of the camera: each miss is retried at once, the third pauses playback
        Predicate<JsonObject> missed = mine.and(m -> !m.get("success").getAsBoolean());
        int missedBefore = store.count("faceMatches", missed);
        // A plain grey 64×64 bitmap holds no face, so every match on it fails.
        Bitmap empty = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        empty.eraseColor(Color.GRAY);
        for (int miss = 1; miss <= 3; miss++) {
            assertTrue(player.getPlayWhenReady());
            String shot = camera.getPath();
            snap(video, camera, empty, mine);
            // One idle second lets the retry after a miss request a new photo before the loop
            // checks the path.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotEquals(shot, camera.getPath());
        }
        // After the third miss playback is paused, and exactly three failed matches were added.
        assertFalse(player.getPlayWhenReady());
        assertEquals(missedBefore + 3, store.count("faceMatches", missed));
    }
}
