/*
 * Plays one video through DWMediaPlayer onto a TextureView, restores the saved progress and, for
 * TV series, the last watched episode, and lists related episodes the user can switch to. init
 * reads the Movie and video id from the intent and builds the player, but the player is only
 * prepared once onSurfaceTextureAvailable binds a Surface and calls prepareAsync; onPrepared then
 * starts playback, seeks, starts a one-second timer and sizes the view. Each timer tick posts to a
 * Handler that refreshes the time and seek bar, saves the percent, reports a view count and
 * auto-hides the controls. The callbacks share isPrepared, a three-state isPlaying (null during an
 * episode switch) and retried to decide when onPrepared and onError act. An accelerometer listener
 * toggles a full-screen layout.
 */
package gov.valletro.edulive.presentation.ui.main.index.movie;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.utils.PrefsHelper;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The activity registers itself as the player's listener for errors, completion, info and prepare
 * events, as the TextureView's surface listener and as the accelerometer listener, so the
 * callbacks below all run against the same fields.
 */
public class MoviePlayerActivity extends BaseActivity implements IMoviePlay,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, OnDreamWinErrorListener, TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener, SensorEventListener, MediaPlayer.OnCompletionListener{
    /**
     * Created in initPlayInfo, reset and prepared again whenever a surface appears, and released
     * in onDestroy.
     */
    private DWMediaPlayer player;
    private SeekBar playSeekBar;
    private WindowManager wm;
    private long currentPosition;
    private ImageView fullscreen;
    private LinearLayout ly_content;
    /**
     * Layout for the normal (not full-screen) video size; setSurfaceViewLayout sets it and
     * changeScreenOrientation reuses it when leaving full screen.
     */
    private FrameLayout.LayoutParams mParams;
    private TextView tv_rowcount, tv_void_remain, tv_void_length, tv_comment, tv_date;
    private ImageView ivPlay;
    private ImageView ivCenterPlay;
    private ImageView feed_btn_like;
    private ImageView return_btn_m;
    private TextView mtvdesc,mtvname,mtvcount;
    private LinearLayout seekbar_ctrl;
    private SurfaceTexture surfaceTexture;
    private Surface playSurface;
    private TextureView textureView;
    private SimpleDraweeView videoAvatar;
    /**
     * Percent of the fitted size used for videos that are not wider than tall; getScreenSizeParams
     * forces 100 for wider ones.
     */
    private int mScreenSize = 65;
    private LinearLayout main_container;
    private SensorManager sensorManager;
    private Calendar mCalendar;
    private FrameLayout fly_media_play;
    private MoviePlayerPresenter mPresenter;
    private ScrollView scrollView;
    /**
     * Counts timer ticks while the control bar is shown; at 6 the handler hides the bar, so it
     * disappears about six seconds after being shown.
     */
    private int showseekBarCtrl_counter = 0;
    /**
     * Three states: true or false for playing or paused, and null while an episode switch is in
     * progress, which makes onPrepared run its full start path and onCompletion do nothing.
     */
    private Boolean isPlaying = false;
    private Boolean showseekBarCtrl = false;
    /**
     * Cleared on episode switch and when the surface is destroyed, so the next onPrepared runs the
     * full start path again.
     */
    private Boolean isPrepared = false;
    /** Set by onError's re-prepare and cleared by onPrepared, so a video that fails is retried once. */
    private boolean retried = false;
    private String videoId;
    private ProgressBar bufferProgressBar;
    private Timer timer;
    /**
     * True while the full-screen layout is active; the sensor handler reads it to choose the
     * direction of the toggle.
     */
    private Boolean zoom = false;
    /**
     * Keeps the view count from being reported more than once per activity.
     */
    private Boolean isView = false;
    private RecyclerView rvVideo;
    public static final String MOVIE_BUNDLE = "Movie_bundle";

    private TimerTask timerTask;
    /**
     * Wall-clock seconds of the last orientation toggle; used to rate-limit toggles.
     */
    private long lastTimeStamp = 0;
    private Movie movie;

    /**
     * Writes the video id into the caller's bundle itself and attaches it as extras, so b must be
     * non-null and should already hold the Movie parcel under MOVIE_BUNDLE, which init reads.
     */
    public static Intent createIntent(Context context, String videoid, Bundle b) {
        Intent i = new Intent(context, MoviePlayerActivity.class);
        b.putString(VIDEOID, videoid);
        i.putExtras(b);
        return i;
    }

    /**
     * Static, so the key is set before createIntent runs; init reads the id back under the same
     * key.
     */
    private static String VIDEOID = "video_id";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_play;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        main_container = findViewById(R.id.main_container);
        videoAvatar = findViewById(R.id.img_video_avatar);
        fly_media_play = findViewById(R.id.fly_media_play);
        playSeekBar = findViewById(R.id.skbProgress);
        textureView = findViewById(R.id.playerSurfaceView);
        bufferProgressBar = findViewById(R.id.bufferProgressBar);
        tv_void_remain = findViewById(R.id.tv_void_remain);
        ivCenterPlay = findViewById(R.id.iv_center_play);
        ivPlay = findViewById(R.id.video_play);
        tv_void_length = findViewById(R.id.tv_void_length);
        return_btn_m = findViewById(R.id.return_btn_m);
        fullscreen = findViewById(R.id.iv_fullscreen);
        feed_btn_like = findViewById(R.id.feed_btn_like);
        mtvdesc=findViewById(R.id.tv_desc);
        mtvname=findViewById(R.id.tv_name);
        seekbar_ctrl = findViewById(R.id.seekbar_ctrl);
        ly_content = findViewById(R.id.ly_content);
        mtvcount=findViewById(R.id.tv_count);
        // OnbtnClicked is a field initialised in the constructor, so it is already set when
        // findViews runs.
        ivPlay.setOnClickListener(OnbtnClicked);
        ivCenterPlay.setOnClickListener(OnbtnClicked);
        return_btn_m.setOnClickListener(OnbtnClicked);
        textureView.setOnClickListener(OnbtnClicked);
        // Playback waits for this listener: the player is only prepared in
        // onSurfaceTextureAvailable, once a Surface exists.
        textureView.setSurfaceTextureListener(this);
        rvVideo=findViewById(R.id.rv_video);
    }

    /**
     * One listener for all clickable views, dispatched by view id; play and pause decide from the
     * player's real state rather than the isPlaying flag.
     */
    private View.OnClickListener OnbtnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.video_play || view.getId() == R.id.iv_center_play) {
                if (player.isPlaying()) {
                    player.pause();
                    isPlaying = false;
                    ivPlay.setImageResource(R.drawable.ic_room_replay_play);
                    ivCenterPlay.setVisibility(View.VISIBLE);
                } else {
                    player.start();
                    isPlaying = true;
                    ivCenterPlay.setVisibility(View.GONE);
                    ivPlay.setImageResource(R.drawable.ic_room_replay_pause);
                }
            } else if (view.getId() == R.id.return_btn_m) {
                finish();
            }
            else if (view.getId() == R.id.playerSurfaceView) {
                // Tapping the video toggles the control bar; the timer handler hides it again
                // after six ticks.
                if (showseekBarCtrl) {
                    seekbar_ctrl.setVisibility(View.GONE);
                    showseekBarCtrl = false;
                } else {
                    seekbar_ctrl.setVisibility(View.VISIBLE);
                    showseekBarCtrl = true;
                }
            }

            else if (view.getId() == R.id.feed_btn_like
                    || view.getId() == R.id.iv_fullscreen
                    || view.getId() == R.id.btn_star) {
            } else if (view.getId() == R.id.video_chat_send) {
                if(TextUtils.isEmpty(tv_comment.getText().toString().trim()))return;
            } else if (view.getId() == R.id.rv_more) {

            }
        }
    };


    @Override
    protected void init() {
        // Keeps the screen on for the whole activity, not only while playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The Movie parcel must be present: the lines below dereference it without a null check.
        movie = getIntent().getParcelableExtra(MOVIE_BUNDLE);
        videoId = getIntent().getExtras().getString(VIDEOID);

        mtvcount.setText(""+movie.getVisitcount());
        mtvdesc.setText(movie.getDesc());
        mtvname.setText(movie.getTitle());
        // For TV series, resume the last played episode stored as "videoid|tvno|desc"
        if(movie.getVideotype()==MovieFragment.TV)
        {
            // An empty saved value means this series has no last episode yet, so the current one
            // is saved; otherwise the saved episode replaces the intent's video id and texts.
            if(PrefsHelper.getLastPlayTV(movie.getTitle()).length()==0)
            {
                PrefsHelper.saveLastPlayTV(movie.getTitle(),movie.getVideoid()+"|"
                        +movie.getTvno()+"|"+movie.getDesc());
            }
            else {
                // split takes a regex, so the pipe must be escaped. Example: "abc|3|Intro" gives
                // ["abc","3","Intro"], so videoId becomes abc and the title shows episode 3. A
                // description that itself contains a pipe yields more than three parts and the
                // saved value is ignored.
                String[] params = PrefsHelper.getLastPlayTV(movie.getTitle()).split("\\|");
                if(params.length==3) {
                    videoId =params[0];
                    mtvdesc.setText(params[2]);
                    mtvname.setText(movie.getTitle()+" "
                            +"("+getString( R.string.edu_movie_no,params[1])+")");
                }
            }
        }
        if (movie.getImageurl() != null) {
            videoAvatar.setImageURI(SourceFactory.wrapPathToUri(movie.getImageurl()));
        }
        mPresenter = new MoviePlayerPresenter(this);
        // getSurfaceTexture returns null until the texture is available; onSurfaceTextureAvailable
        // overwrites this field.
        surfaceTexture = textureView.getSurfaceTexture();
        // 注册监听函数
        playSeekBar.setMax(100);
        playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // One Timer for the activity; stopTimer cancels it in onDestroy, after which it cannot
        // schedule again.
        timer = new Timer();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Unregistered in onDestroy.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        // Vertical scrolling is turned off, so the list itself never scrolls its items.
        rvVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvVideo.addItemDecoration(ItemDecorations.vertical(this)
                .type(LinearLayoutManager.HORIZONTAL, R.drawable.divider_decoration_transparent_h1)
                .create());
        // Related videos are only requested for videotype 2, using the logged-in user's token and
        // the possibly restored videoId.
        if(movie.getVideotype()==2) {
            mPresenter.getMovieRelation(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId);
        }
        initPlayInfo();
    }

    private void initPlayInfo() {
        // The prepared and buffering listeners and the surface are added later in
        // onSurfaceTextureAvailable, which resets this player again before preparing.
        player = new DWMediaPlayer();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnDreamWinErrorListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        try {
            // Any of the three caught exceptions is only logged; the player is then left without
            // play info and init continues.
            player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", this);
            player.setDefaultDefinition(DWMediaPlayer.NORMAL_DEFINITION);
        } catch (IllegalArgumentException e) {
            Log.e("player error",e.getMessage());
        } catch (SecurityException e) {
            Log.e("player error",e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("player error","" + e);
        }
    }


    @Override
    public void showData(List<Movie> data) {
        // A new adapter replaces any earlier list each time data arrives.
        VideolistAdapter adapter = new VideolistAdapter(data);
        rvVideo.setAdapter(adapter);
    }

    @Override
    public void appendData(List<Movie> data) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        return;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs only when isPlaying is true; during an episode switch it is null, and then the end
        // of the old video is ignored.
        if (isPlaying != null && isPlaying) {
            ivPlay.setImageResource(R.drawable.ic_room_replay_play);
            ivCenterPlay.setVisibility(View.VISIBLE);
            isPlaying = false;
            // Dropping the saved percent makes the next open start from the beginning instead of
            // near the end.
            PrefsHelper.removeSeekbarPosition(videoId);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Re-prepares once, and only before the first successful prepare or during an episode
        // switch. Returning true keeps MediaPlayer from going on to call onCompletion.
        if ((!isPrepared || isPlaying == null) && !retried) {
            // Example: an error before the first prepare sets retried and re-prepares; a second
            // error before onPrepared finds retried set and only returns true, so no further retry
            // happens.
            retried = true;
            player.reset();
            player.prepareAsync();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgressBar.setVisibility(View.GONE);
                // Captures the video size used by getScreenSizeParams, as onPrepared also does.
                _MovieHeight = player.getVideoHeight();
                // These sizes are read later by getScreenSizeParams, not applied here.
                _MovieWidth = player.getVideoWidth();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering that starts while paused shows no spinner.
                if (player.isPlaying()) {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        retried = false;
        // The full start path runs on the first prepare or after an episode switch (isPlaying
        // null); any other prepare only clears retried.
        if (!isPrepared || isPlaying == null) {
            player.start();
            isPlaying = true;
            isPrepared = true;
            bufferProgressBar.setVisibility(View.GONE);
            videoAvatar.setVisibility(View.GONE);
            ivCenterPlay.setVisibility(View.GONE);
            ivPlay.setImageResource(R.drawable.ic_room_replay_pause);
            tv_void_length.setText(parseTime(player.getDuration()));
            // Resume from the saved progress (percent)
            int selectProgress = PrefsHelper.getSeekbarPosition(videoId);
            // Example: a saved 30 with a 200000 ms duration seeks to 200000 * 30 / 100 = 60000 ms.
            if (selectProgress > 0) {
                player.seekTo(player.getDuration() * selectProgress / 100);
            }
            // startTimer cancels any previous task first, so an episode switch does not double the
            // ticks.
            startTimer();
            _MovieHeight = player.getVideoHeight();
            _MovieWidth = player.getVideoWidth();
            // Sized from the real video dimensions captured just above.
            setSurfaceViewLayout();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onPause() {
        // Only a prepared player is paused; the flag records whether it was playing so onResume
        // can restart it.
        if (isPrepared) {

            if (player.isPlaying()) {
                this.isPlaying = true;
            } else {
                this.isPlaying = false;
            }
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Boolean.TRUE.equals also handles isPlaying being null during an episode switch, in which
        // case nothing is started.
        if (player != null && !player.isPlaying() && Boolean.TRUE.equals(this.isPlaying)) {
            player.start();
            this.isPlaying = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and sensor are stopped before the player is released, then the presenter's
        // subscriptions are dropped.
        stopTimer();
        sensorManager.unregisterListener(this);
        if (player != null) {
            player.release();
        }
        if (mPresenter != null) {
            mPresenter.unSubscriptionTasks();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) {
            return;
        }
        if (sensorEvent.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // Readings are truncated to ints. Example: (0.4, 9.6, 1.2) gives x=0, y=9, z=1 and takes
        // the first branch, leaving full screen; (9.5, 0.3, 1.0) gives x=9, y=0, z=1 and takes the
        // second, entering it. A phone lying flat has z about 9 and matches neither.
        int x = (int) sensorEvent.values[0];
        int y = (int) sensorEvent.values[1];
        int z = (int) sensorEvent.values[2];
        mCalendar = Calendar.getInstance();
        // Whole seconds, so the difference must be over 1: a toggle at 100 blocks 101 and allows
        // 102.
        long stamp = mCalendar.getTimeInMillis() / 1000;
        int second = mCalendar.get(Calendar.SECOND);
        if (z <= 4 && y <= 9 && x == 0 && (stamp - lastTimeStamp) > 1) {
            lastTimeStamp = stamp;
            // Each branch only toggles in its own direction: upright leaves full screen and tilted
            // enters it, so repeated readings do not flip back and forth.
            if (zoom) changeScreenOrientation();
        } else if (z <= 4 && y <= 2 && x <= 9 && (stamp - lastTimeStamp) > 1) {
            lastTimeStamp = stamp;
            if (!zoom)
                changeScreenOrientation();
        }
    }

    /**
     * Flips zoom and swaps layouts. The orientation is only requested for videos wider than tall;
     * taller videos fill the parent without rotating.
     */
    private void changeScreenOrientation() {
        boolean isWidth = false;
        if (player.getVideoHeight() < player.getVideoWidth()) isWidth = true;
        currentPosition = player.getCurrentPosition();
        if (zoom) {
            ly_content.setVisibility(View.VISIBLE);
            fullscreen.setImageResource(R.drawable.zoomout);
            zoom = false;
            if (isWidth) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mParams == null) {
                // Fallback when onPrepared has not yet set mParams, using the same 65 percent as
                // mScreenSize.
                mParams = getScreenSizeParams(65);
            }
            mParams.gravity = Gravity.CENTER;
            textureView.setLayoutParams(mParams);
            main_container.setSystemUiVisibility(View.VISIBLE);
        } else {
            main_container.setSystemUiVisibility(View.INVISIBLE);
            textureView.setFocusable(true);
            ly_content.setVisibility(View.GONE);
            fullscreen.setImageResource(R.drawable.zoomin);
            zoom = true;
            if (isWidth) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // FILL_PARENT in both dimensions makes the video fill the container in full
                // screen.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                textureView.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                textureView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Handles each timer tick. Example: duration 200000 ms and position 100000 ms give 50, which
     * reports one view; the count is only sent if some tick lands exactly on 50.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (player != null && player.isPlaying()) {
                    long duration = player.getDuration();
                    long currentPosition = player.getCurrentPosition();
                    tv_void_remain.setText(parseTime(currentPosition));
                    int position = (int) (100.0 * currentPosition / duration);
                    playSeekBar.setProgress(position);
                    // Saved every tick; onPrepared reads it to resume and onCompletion removes it.
                    PrefsHelper.saveSeekbarPosition(videoId, position);
                    if (position == 50 && !isView) {
                        isView = true;
                        mPresenter.setViewCount(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId);
                    }
                }
                // The hide countdown runs whether or not the video is playing.
                if (showseekBarCtrl) {
                    showseekBarCtrl_counter++;
                    if (showseekBarCtrl_counter == 6) {
                        seekbar_ctrl.setVisibility(View.GONE);
                        showseekBarCtrl = false;
                        showseekBarCtrl_counter = 0;
                    }
                }
            } catch (Exception e) {
                // A failing tick is only printed; the next tick still runs.
                e.printStackTrace();
            }
        }
    };

    /**
     * The first tick runs at once, then every 1000 ms on the Timer's own thread; run only posts a
     * message, so all view updates happen in the Handler.
     */
    private void startTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendEmptyMessage(100);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Called from onDestroy; after timer.cancel the Timer cannot be rescheduled.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private void setSurfaceViewLayout() {
        // Stored in mParams so the same size can be restored when leaving full screen.
        mParams = getScreenSizeParams(mScreenSize);
        mParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(mParams);
    }

    /**
     * Fits the video inside the screen keeping its aspect ratio, then scales by screensize
     * percent. Example on a 1080x1920 screen: 640x360 uses min(1.6875, 5.33) and gives 1080x608 at
     * 100 percent; 360x640 gives 1080x1920, then 702x1248 at 65 percent; 1920x1080 shrinks by
     * about 1.78 to roughly 1080x608.
     */
    private FrameLayout.LayoutParams getScreenSizeParams(int screensize) {
        FrameLayout.LayoutParams layoutParams;
        int _scaleWidth = 0, _scaleHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        int _mScreenWidth = dm.widthPixels;
        int _mScreenHeight = dm.heightPixels;
        int movieWidth = _MovieWidth;
        int movieHeight = _MovieHeight;
        // Size stays 0 until the player reports it, so a 600x400 shape is
        // assumed.
        if (movieWidth == 0) movieWidth = 600;
        if (movieHeight == 0) movieHeight = 400;
        // A video wider than tall always gets the full fitted size, whatever percent was passed.
        if (movieHeight < movieWidth) screensize = 100;

        // Shrinks by the larger overflow ratio when the video exceeds the screen; otherwise
        // enlarges by the smaller fit ratio.
        if (movieWidth > _mScreenWidth || movieHeight > _mScreenHeight) {
            float max = Math.max((float) movieWidth / (float) _mScreenWidth, (float) movieHeight / (float) _mScreenHeight);
            _scaleWidth = (int) Math.ceil((float) movieWidth / max);
            _scaleHeight = (int) Math.ceil((float) movieHeight / max);
        } else {
            float dx = (float) _mScreenWidth / (float) movieWidth;
            float dy = (float) _mScreenHeight / (float) movieHeight;
            float max = Math.min(dx, dy);
            _scaleWidth = (int) Math.ceil((float) movieWidth * max);
            _scaleHeight = (int) Math.ceil((float) movieHeight * max);
        }
        // Integer division truncates the scaled size.
        _scaleWidth = _scaleWidth * screensize / 100;
        _scaleHeight = _scaleHeight * screensize / 100;
        layoutParams = new FrameLayout.LayoutParams(_scaleWidth,
                _scaleHeight);
        return layoutParams;
    }

    /**
     * Stay 0 until onPrepared or a buffering end sets them.
     */
    private int _MovieWidth = 0, _MovieHeight = 0;
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the finger is released and the video is playing; a drag while paused
            // does not move the player. Example: progress 40 of 100 on a 300000 ms video seeks to
            // 120000 ms.
            if (player.isPlaying()) {
                player.seekTo(player.getDuration() * seekBar.getProgress() / seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

    };


    /**
     * Formats milliseconds as mm:ss without an hours field: 3725000 ms is 3725 s, shown as 62:05.
     */
    private String parseTime(long position) {
        StringBuilder sb = new StringBuilder();
        long time = position / 1000;
        long minuteTime = time / 60;
        long secondTime = time % 60;
        processTime(sb, minuteTime);
        sb.append(":");
        processTime(sb, secondTime);
        return sb.toString();
    }

    private void processTime(StringBuilder sb, long convertTime) {
        // Pads 0 to 9 to two digits; larger values are appended as they are.
        if (convertTime == 0) {
            sb.append("00");
        } else if (convertTime < 10 && convertTime > 0) {
            sb.append("0" + convertTime);
        } else {
            sb.append(convertTime);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            surfaceTexture = surface;
            player.reset();
            // 设置音频流的类型
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置播放器监听相关事件
            player.setOnBufferingUpdateListener(this);
            // onPrepared is only registered here, so it never fires before a surface exists.
            player.setOnPreparedListener(this);
            // 设置播放器和surface绑定
            playSurface = new Surface(surface);
            // The Surface wrapper is kept so onSurfaceTextureDestroyed can release it.
            player.setSurface(playSurface);
            player.setScreenOnWhilePlaying(true);
            player.setHttpsPlay(false);
            // 准备播放，播放器进行异步装载，回调状态由上面的事件监听器给出
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("videoPlayer", "error", e);
        }
        Log.i("videoPlayer", "surface created");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            isPrepared = false;
        }
        if (playSurface != null) {
            playSurface.release();
            playSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPlayError(DreamwinException e) {

    }

    /**
     * Binds related videos with item_movie_result; binding uses the holder's layout position.
     */
    private class VideolistAdapter extends SimpleRecyclerAdapter<Movie, VideoHolder> {

        public VideolistAdapter(List<Movie> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_movie_result;
        }

        @Override
        @NonNull
        protected VideoHolder createHolder(View view) {
            return new VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            return holder.getLayoutPosition();
        }

        @Override
        public int getItemCount() {
            // Size of the list given to the constructor, so that list must not be null.
            return getDataList().size();
        }
    }

    private class VideoHolder extends SimpleRecyclerHolder<Movie> {
        private TextView tv_desc;
        private TextView tv_title,tv_no;
        private SimpleDraweeView videoAvatar;

        public VideoHolder(View itemView) {
            super(itemView);
            tv_desc = itemView.findViewById(R.id.item_desc);
            tv_title = itemView.findViewById(R.id.item_title);
            tv_no=itemView.findViewById(R.id.tv_no);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
        }

        @Override
        public void displayData(final Movie data) {
            // The episode number is formatted into the edu_movie_no string, as in the player
            // title.
            tv_no.setText(getString( R.string.edu_movie_no,""+data.getTvno()));
            tv_title.setText(data.getTitle());
            tv_desc.setText(data.getDesc());
            if (data.getImageurl() != null&&data.getImageurl().length()>0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            } else {
                // The Uri cast picks the Uri overload of setImageURI and clears the image when
                // there is no URL.
                videoAvatar.setImageURI((Uri) null);
            }
            // throttleFirst drops further taps within 50 ms of the first.
            RxView.clicks(itemView)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The new id becomes the key for saved progress; clearing isPrepared
                            // and setting isPlaying to null make onPrepared run the full start
                            // path, let onError retry and keep onCompletion from firing for the
                            // old video.
                            videoId =data.getVideoid();

                            isPrepared = false;
                            isPlaying = null;
                            bufferProgressBar.setVisibility(View.VISIBLE);
                            // Stops the current video, then reuses the SDK play info, reset and
                            // prepareAsync sequence; the clicked episode is saved in the same
                            // videoid|tvno|desc form init parses.
                            player.stop();
                            // 开始播放视频
                            player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", MoviePlayerActivity.this);
                            player.reset();
                            player.prepareAsync();

                            // 保存最后一次的集数
                            PrefsHelper.saveLastPlayTV(data.getTitle(),data.getVideoid()+"|"+data.getTvno()+"|"+data.getDesc());
                            // The header texts switch to the clicked episode at once, before it is
                            // prepared.
                            mtvcount.setText(""+data.getVisitcount());
                            mtvdesc.setText(data.getDesc());
                            mtvname.setText(data.getTitle()+" "
                                    +"("+getString( R.string.edu_movie_no,""+data.getTvno())+")");
                        }
                    });
        }


    }
}
