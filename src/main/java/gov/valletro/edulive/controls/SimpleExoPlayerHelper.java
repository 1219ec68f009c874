package gov.valletro.edulive.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * One ExoPlayer shown in a PlayerView: prepare a URL, start (optionally at a position), pause,
 * release, and a callback when playback reaches the end.
 */
public class SimpleExoPlayerHelper {
    private final MySimpleExoPlayer player;
    private final PlayerView playerView;
    private StateEnded stateEnded;

    public interface StateEnded {
        void setStateEnded();
    }

    private SimpleExoPlayerHelper(Context context, PlayerView playerView) {
        this.player = new MySimpleExoPlayer(context);
        this.playerView = playerView;
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_ENDED && stateEnded != null) {
                    stateEnded.setStateEnded();
                }
            }
        });
    }

    public static SimpleExoPlayerHelper createMySimpleExoPlayer(Context context, PlayerView playerView) {
        return new SimpleExoPlayerHelper(context, playerView);
    }

    /** Stays usable after release: a released player still reports its last position. */
    public SimpleExoPlayer getSimpleExoPlayer() {
        return player;
    }

    public void setStateEnded(StateEnded stateEnded) {
        this.stateEnded = stateEnded;
    }

    public void prepare(String url) {
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    public void start() {
        player.play();
    }

    /** Plays from positionMs. */
    public void start(int positionMs) {
        player.seekTo(positionMs);
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        playerView.setPlayer(null);
        player.release();
    }

    /**
     * The player answers only on the thread it was made on, while the position is also read from
     * a timer thread; such reads are handed to the player's thread and waited for, falling back
     * to the last position read.
     */
    private static class MySimpleExoPlayer extends SimpleExoPlayer {
        private volatile long lastPosition;

        MySimpleExoPlayer(Context context) {
            super(new SimpleExoPlayer.Builder(context));
        }

        @Override
        public long getContentPosition() {
            if (Looper.myLooper() == getApplicationLooper()) {
                lastPosition = super.getContentPosition();
                return lastPosition;
            }
            FutureTask<Long> read = new FutureTask<>(this::getContentPosition);
            new Handler(getApplicationLooper()).post(read);
            try {
                return read.get(1, TimeUnit.SECONDS);
            } catch (Exception e) {
                return lastPosition;
            }
        }
    }
}
