package gov.valletro.edulive.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import edulive.stubserver.Store;

import gov.valletro.edulive.R;
import gov.valletro.edulive.StubBackend;
import gov.valletro.edulive.controls.SimpleExoPlayerHelper;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.pages.CourseDetailActivity;
import gov.valletro.edulive.ui.pages.VideoActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Progress: the player's position is what VideoActivity's one-second timer reads; the
 * test moves it as playback would and lets the timer post the progress.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    static {
        StubBackend.server();
    }

    /** Opens the course detail as a course card does and taps its first courseware. */
    static Intent coursewareIntent(String courseId) {
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", courseId)).setup().visible().get();
        StubBackend.waitFor(() -> ((TextView) detail.findViewById(R.id.title)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Moves the position and waits for a timer tick to read it. */
    private static void playTo(Player player, long ms) {
        player.seekTo(ms);
        long tick = System.currentTimeMillis() + 1600;
        StubBackend.waitFor(() -> System.currentTimeMillis() > tick);
    }

    private static String info(VideoActivity video) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = video.findViewById(R.id.recyclerView);
        return ((TextView) list.getChildAt(0).findViewById(R.id.news_adapter_info)).getText().toString();
    }

    @Test
    public void progressIsPostedASkipRewoundAndTheEndRecorded() {
        Store store = StubBackend.server().store();
        LoginInfo me = StubBackend.logIn("13800138001");
        store.remove("userCoursewares", r -> me.getUuid().equals(Store.str(r, "userUuid"))
                && "kw0101".equals(Store.str(r, "coursewareId")));
        LocalDataManager.getInstance().setDyjyToken(store.issueToken("dyjy", me.getCitizenNo(), 3_600_000));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, coursewareIntent("kc01")).setup().visible().get();
        Player player = ((PlayerView) video.findViewById(R.id.video_view)).getPlayer();
        JsonObject[] record = new JsonObject[1];
        StubBackend.waitFor(() -> (record[0] = store.first("userCoursewares", r -> me.getUuid().equals(Store.str(r, "userUuid"))
                && "kw0101".equals(Store.str(r, "coursewareId")))) != null);

        // playback in steps the timer accepts; past 0:30 of the first minute the minute is posted
        for (long ms : new long[] {14_000, 28_000, 35_000})
            playTo(player, ms);
        StubBackend.waitFor(() -> Store.str(record[0], "curLength").equals("1"));
        assertEquals("35", Store.str(record[0], "progress"));
        StubBackend.waitFor(() -> info(video).equals("1 / 2 分钟"));
        StubBackend.waitFor(() -> store.first("learningRecords", r -> Store.str(record[0], "id").equals(Store.str(r, "appLearningRecordId"))
                && "1".equals(Store.str(r, "learningLength")) && "13800138001".equals(Store.str(r, "phone"))) != null);

        // a jump of more than 15 s into an unfinished courseware goes back to the last accepted position
        player.seekTo(80_000);
        StubBackend.waitFor(() -> player.getContentPosition() == 35_000);
        assertEquals("1", Store.str(record[0], "curLength"));

        // the end of playback posts the whole length, and the courseware counts as seen
        SimpleExoPlayerHelper helper = ReflectionHelpers.getField(video, "mSimpleExoPlayerHelper1");
        player.seekTo(120_000);
        ReflectionHelpers.<SimpleExoPlayerHelper.StateEnded>getField(helper, "stateEnded").setStateEnded();
        StubBackend.waitFor(() -> "是".equals(Store.str(record[0], "isSeen")));
        assertEquals("2", Store.str(record[0], "curLength"));
    }
}
