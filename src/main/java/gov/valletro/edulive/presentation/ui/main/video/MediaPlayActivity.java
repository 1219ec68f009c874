/*
 * Plays one video in a DWMediaPlayer drawn onto a TextureView, and around it shows the video's
 * details, related videos, collection state and a star-rating popup. init reads the VideoBean and
 * video id from the intent, asks the presenter for related courses and collection state, registers
 * the accelerometer and builds the player. When the texture surface becomes available, the player
 * is reset, bound to a new Surface and prepared asynchronously. onPrepared then starts playback,
 * restores the saved percentage position and starts a one-second timer whose Handler updates the
 * time, the seek bar and the saved progress. Presenter callbacks update the collection icon and
 * stored rating, while the full-screen button or a device tilt swaps between the normal and
 * full-screen layouts.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.model.VideoState;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.widget.ShareWindow;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;
import gov.valletro.edulive.util.PixelUtil;
import gov.valletro.edulive.utils.PrefsHelper;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MediaPlayActivity extends BaseActivity implements IVideoPlayManager,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SensorEventListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Replaced by the texture passed to onSurfaceTextureAvailable, which wraps it in the Surface
     * below for the player.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private TextureView textureView;
    private DWMediaPlayer player;
    private FrameLayout.LayoutParams mParams;
    private SeekBar playSeekBar;
    private ImageView ivCenterPlay, ivPlay, btn_collection, btn_star;
    private WindowManager wm;
    private ProgressBar bufferProgressBar;
    private SimpleDraweeView videoAvatar, draweeAvatar;
    private FrameLayout fly_media_play;
    private Timer timer;
    private TextView tv_date, tv_desc, tv_void_length, tv_void_remain, tv_comment, tv_like_count, tv_study_count, tv_state, rv_more, tv_rowcount;
    private TimerTask timerTask;
    /**
     * isPrepared becomes true in onPrepared and false when the texture surface is destroyed;
     * onPause only touches the player while it is true.
     */
    private boolean isPrepared = false, isSurfaceDestroy = false;
    /** Set by onError's re-prepare and cleared by onPrepared, so a video that fails is retried once. */
    private boolean retried = false;
    /**
     * isPlaying is a boxed Boolean: onPause records whether the player was running so onResume can
     * restart it, and onError and onPrepared treat null the same as not prepared. zoom is true
     * while the full-screen layout is shown.
     */
    private Boolean isPlaying = false, showseekBarCtrl = false, zoom = false;
    /**
     * Percentage of the fitted video size used by setSurfaceViewLayout; getScreenSizeParams raises
     * it to 100 for videos wider than tall.
     */
    private int mScreenSize = 65;
    private ImageView video_btn_shared, fullscreen, return_btn_m;
    private LinearLayout main_container, seekbar_ctrl, ly_content, ly_send, lay_testing;
    /**
     * Counts timer ticks of unpaused playback; it is reset at 60 only when the video's state is
     * not 1.
     */
    private int timeCounter = 0;
    private boolean isPause = false;
    private MediaPresenter mPresenter;
    private DecimalFormat decimalFormat = new DecimalFormat("######");  //四舍五入转换成整数
    private Calendar mCalendar;
    private SensorManager sensorManager;
    /**
     * Time in seconds of the last tilt that left full screen; both tilt branches need more than
     * one second since it.
     */
    private long lastTimeStamp = 0;
    private String videoId;
    private RecyclerView recyclerView;
    /**
     * Timer ticks since the seek-bar controls were shown; at 6 they are hidden again.
     */
    private int showseekBarCtrl_counter = 0;
    private VideoBean video;
    /**
     * Chooses whether the collection button saves or removes; it is set only by the presenter
     * callbacks, not by the click itself.
     */
    private boolean hascollection = false;
    private LoginInfo infor;
    /**
     * 0 means the user has not rated this video; any other value makes the rating popup read-only
     * and show it.
     */
    private float stars = 0.0f;

    /**
     * Extra key for the Parcelable VideoBean, which init reads back with getParcelableExtra.
     */
    public static final String PARTY_EDU_BUNDLE = "Party_deu_bundle";
    private static String VIDEOID = "video_id";

    /**
     * Writes the video id into the caller's bundle, so the bundle must be non-null and is changed
     * in place, then copies all its entries as extras. The bundle should already hold the
     * VideoBean under PARTY_EDU_BUNDLE, because init reads both keys.
     */
    public static Intent createIntent(Context context, String videoid, Bundle bundle) {
        Intent intent = new Intent(context, MediaPlayActivity.class);
        bundle.putString(VIDEOID, videoid);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_play;
    }


    /**
     * Binds views and one shared click listener. The activity registers itself as
     * SurfaceTextureListener here, so preparing the player is driven by onSurfaceTextureAvailable
     * rather than by init.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        btn_star = $(R.id.video_btn_star);
        videoAvatar = $(R.id.img_video_avatar);
        fly_media_play = $(R.id.fly_media_play);
        tv_date = $(R.id.tv_date);
        tv_desc = $(R.id.tv_desc);
        main_container = $(R.id.main_container);
        seekbar_ctrl = $(R.id.seekbar_ctrl);
        ly_content = $(R.id.ly_content);
        ly_send = $(R.id.ly_send);
        return_btn_m = $(R.id.return_btn_m);
        fullscreen = $(R.id.iv_fullscreen);
        video_btn_shared = $(R.id.video_btn_shared);
        playSeekBar = $(R.id.skbProgress);
        textureView = $(R.id.playerSurfaceView);
        bufferProgressBar = $(R.id.bufferProgressBar);
        ivCenterPlay = $(R.id.iv_center_play);
        ivPlay = $(R.id.video_play);
        tv_void_remain = $(R.id.tv_void_remain);
        tv_void_length = $(R.id.tv_void_length);
        btn_collection = $(R.id.btn_collection);
        recyclerView = $(R.id.rv_video);
        textureView.setSurfaceTextureListener(this);
        // TextureView returns null until its texture exists, so this value is usually replaced in
        // onSurfaceTextureAvailable.
        surfaceTexture = textureView.getSurfaceTexture();
        ivPlay.setOnClickListener(OnbtnClicked);
        ivCenterPlay.setOnClickListener(OnbtnClicked);
        return_btn_m.setOnClickListener(OnbtnClicked);
        textureView.setOnClickListener(OnbtnClicked);
        fullscreen.setOnClickListener(OnbtnClicked);
        video_btn_shared.setOnClickListener(OnbtnClicked);
        btn_collection.setOnClickListener(OnbtnClicked);
        btn_star.setOnClickListener(OnbtnClicked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A 1-pixel divider drawn between the related-video rows.
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
    }

    @Override
    protected void init() {
        // Created first because every request below goes through the presenter.
        mPresenter = new MediaPresenter(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        infor = LocalDataManager.getInstance().getLoginInfo();
        bufferProgressBar.setVisibility(View.VISIBLE);
        // Both extras must be present: a missing VideoBean makes the next lines throw on video.
        video = getIntent().getParcelableExtra(PARTY_EDU_BUNDLE);
        videoId = getIntent().getExtras().getString(VIDEOID);  //获取 videoid
        videoAvatar.setImageURI(SourceFactory.wrapPathToUri(video.getImageurl()));
        wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        tv_desc.setText(video.getTitle());
        tv_date.setText(DateUtils.stampToDate("" + video.getUploaddate()));
        // The seek bar works in percent, matching the buffering percentage and the saved progress
        // values.
        playSeekBar.setMax(100);
        playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        timer = new Timer();
        String tag = video.getCategory();
        // Only the first comma-separated category is sent, for example "a,b" becomes "a"; a null
        // or empty category is passed as is.
        if (tag != null && tag.length() > 0) {
            tag = tag.split(",")[0];
        }
        // Related courses are requested even when logged out, with a null token.
        mPresenter.getRelationCoursePage(infor == null ? null : infor.getToken(), tag);
        // Collection state is asked only for a logged-in user, for whom infor is expected to be
        // non-null.
        if (this.userLoginState())
            mPresenter.hasCollection2(infor.getId() + "", infor.getToken(), videoId);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // SENSOR_DELAY_UI delivers readings at a rate suited to UI updates; onDestroy unregisters
        // the listener.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        initPlayInfo();
    }

    /**
     * Creates the player, registers the error, completion, size and info listeners and sets the
     * playback source and default definition. The buffering and prepared listeners are added later
     * in onSurfaceTextureAvailable; exceptions from the source setup are only logged.
     */
    private void initPlayInfo() {
        player = new DWMediaPlayer();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this); //视频播放完成
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        try {
            player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID",
                    "YOUR_CC_API_KEY", this);//字符串都是key
            // 设置视频清晰度
            player.setDefaultDefinition(DWMediaPlayer.NORMAL_DEFINITION);
        } catch (IllegalArgumentException e) {
            Log.e("player error", e.getMessage());
        } catch (SecurityException e) {
            Log.e("player error", e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("player error", e + "");
        }
    }

    /**
     * Called from onPrepared, once the player reports real video dimensions, to size and centre
     * the texture view.
     */
    private void setSurfaceViewLayout() {
        mParams = getScreenSizeParams(mScreenSize);
        mParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(mParams);
    }

    /**
     * Readings are truncated to whole m/s², and each branch needs more than one second since
     * lastTimeStamp. An upright portrait hold, about x=0, y=9, z=2, leaves full screen; a sideways
     * hold, about x=9, y=0, z=2, fails x==0 and enters full screen through the second branch.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) {
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) sensorEvent.values[SensorManager.DATA_X];
            int y = (int) sensorEvent.values[SensorManager.DATA_Y];
            int z = (int) sensorEvent.values[SensorManager.DATA_Z];

            mCalendar = Calendar.getInstance();
            // Whole seconds, matching the one-second gap test below.
            long stamp = mCalendar.getTimeInMillis() / 1000;
            mCalendar.get(Calendar.SECOND);

            if (z <= 4 && y <= 9 && x == 0 && (stamp - lastTimeStamp > 1)) {
                // lastTimeStamp is updated only in this branch.
                lastTimeStamp = stamp;
                if (zoom)
                    this.changeScreenOrientation();
            } else if (z <= 4 && y <= 2 && x <= 9 && (stamp - lastTimeStamp > 1)) {
                if (!zoom)
                    this.changeScreenOrientation();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 播放完成
     *
     * @param mediaPlayer
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Acts only if playback was believed to be running. It shows the replay controls and
        // removes the saved position, so the next opening of this video starts from the beginning.
        if (isPlaying != null && isPlaying == true) {
            ivPlay.setImageResource(R.drawable.ic_room_replay_play);
            ivCenterPlay.setVisibility(View.VISIBLE);
            isPlaying = false;
            PrefsHelper.removeSeekbarPosition(videoId);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {

    }

    /**
     * Runs each time the texture becomes available. It resets the player, attaches the buffering
     * and prepared listeners, wraps the texture in a new Surface and prepares asynchronously, so
     * the result arrives in onPrepared or onError. Any exception is only logged, leaving the
     * buffer spinner visible.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {


        try {
            this.surfaceTexture = surfaceTexture;
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            surface = new Surface(this.surfaceTexture);
            player.setSurface(surface);
            player.setScreenOnWhilePlaying(true);
            player.setHttpsPlay(false);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("videoPlayer", "error", e);
        }
        Log.i("videoPlayer", "surface created");

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            // Clearing isPrepared lets the next onPrepared run its full start sequence again.
            isPrepared = false;
            isSurfaceDestroy = true;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * The value is a buffered percentage from 0 to 100, shown directly because the seek bar's
     * maximum is 100.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        playSeekBar.setSecondaryProgress(i);
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it also calls onCompletion,
     * which only acts when isPlaying is true.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // The player is re-prepared once, and only when the error comes before the first successful
        // prepare. Errors during playback are not retried.
        if ((!isPrepared || isPlaying == null) && !retried) {
            retried = true;
            player.reset();
            player.prepareAsync();
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // 701 and 702 are MediaPlayer's buffering start and end codes; the spinner is shown on
        // start only while the player is already playing.
        switch (i) {
            case 701:// 开始缓存
                if (player.isPlaying()) {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 702:  // 缓存完成
                bufferProgressBar.setVisibility(View.GONE);
                break;
        }


        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Clearing this after any successful prepare re-arms onError's single retry.
        retried = false;
        // The start sequence runs only for the first prepare, or after the surface was destroyed,
        // or when isPlaying is null.
        if (!isPrepared || isPlaying == null) {
            player.start();
            isPlaying = true;
            isPrepared = true;
            bufferProgressBar.setVisibility(View.GONE);
            videoAvatar.setVisibility(View.GONE);
            ivCenterPlay.setVisibility(View.GONE);
            ivPlay.setImageResource(R.drawable.ic_room_replay_pause);
            tv_void_length.setText(parseTime(player.getDuration()));
            int position = PrefsHelper.getSeekbarPosition(videoId);
            // The saved value is a percentage: for a duration of 200000 ms and a saved 25, seekTo
            // gets 50000 ms. 0 means no saved position.
            if (position > 0) {
                player.seekTo((player.getDuration() * position) / 100);
            }
            // startTimer cancels any earlier task, so a second prepare does not double the ticks.
            startTimer(); //开始计时
            setSurfaceViewLayout();
        }
    }

    /**
     * Stops the timer for good, unregisters the sensor, releases the player and drops presenter
     * subscriptions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        sensorManager.unregisterListener(this);
        if (player != null) {
            player.release();
        }
        if (mPresenter != null)
            mPresenter.unSubscriptionTasks();
    }

    /**
     * Restarts only when onPause recorded that the player was running; on the first resume
     * isPlaying is still false, so nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying() && isPlaying) {
            player.start();
            isPlaying = true;
            isPause = false;
        }
    }

    /**
     * The running state is read before pause(), because after pausing isPlaying() would always
     * report false. isPause stops the timer handler from saving progress.
     */
    @Override
    public void onPause() {

        if (isPrepared) {
            if (player.isPlaying() == true) {
                isPlaying = true;
            } else {
                isPlaying = false;
            }

            player.pause();
        }
        isPause = true;
        super.onPause();

    }


    /**
     * Created while the activity is constructed, so messages run on the main thread and may touch
     * views. Each tick shows elapsed time and progress, for example 30000 of 120000 ms gives 25,
     * saves it per video while not paused, and counts toward hiding the controls. Every exception
     * is swallowed.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {

            try {
                // 定时
                if (player != null && player.isPlaying()) {
                    long position = player.getCurrentPosition();
                    tv_void_remain.setText(parseTime(position));
                    int progress = (int) (100 * (double) position / player.getDuration());
                    playSeekBar.setProgress(progress);
                    if (!isPause) {
                        //控制播放时间
                        PrefsHelper.saveSeekbarPosition(videoId, progress);
                        ++timeCounter;
                        if (timeCounter == 60 && video.getState() != 1) {
                            timeCounter = 0;
                        }
                    }
                }
                if (showseekBarCtrl) {
                    ++showseekBarCtrl_counter;
                    // One tick per second, so the controls disappear about six seconds after being
                    // shown.
                    if (showseekBarCtrl_counter == 6) {  //6秒后进度条控制 消失
                        seekbar_ctrl.setVisibility(View.GONE);
                        showseekBarCtrl = false;
                        showseekBarCtrl_counter = 0;
                    }
                }
            } catch (Exception e) {
            }
        }

    };

    // 获取当前播放时间
    private void startTimer() {
        // Each call replaces the earlier task on the same timer.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The handler ignores the message code and treats every message as one tick.
                timerHandler.sendEmptyMessage(100);
            }
        };
        // The first tick comes at once, then one every 1000 ms on the timer's own thread.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancelling the Timer itself means it can never schedule again, so this belongs in onDestroy
     * only.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Fits the video inside the display while keeping its aspect ratio, then scales both sides by
     * a percentage. On a 1080x1920 display a 640x360 video gets ratio 1.6875, giving 1080x608 at
     * 100 percent. A 2160x1080 video is larger, so ratio 2.0 gives 1080x540. A 540x960 video stays
     * at 65 percent and becomes 702x1248.
     */
    private FrameLayout.LayoutParams getScreenSizeParams(int screenSize) {
        DisplayMetrics outMetrics = new DisplayMetrics();//获取当前手机可以显示图形图像的区域
        wm.getDefaultDisplay().getMetrics(outMetrics);//将值传给outMetrics
        int width = outMetrics.widthPixels;  //获取宽度
        int height = outMetrics.heightPixels;//获取高度

        int vWidth = player.getVideoWidth(); //获取视频宽度
        // Before the player knows its size it reports 0, so 600x400 is used instead.
        if (vWidth == 0) {
            vWidth = 600;
        }
        int vHeight = player.getVideoHeight(); //获取视频高度
        if (vHeight == 0) {
            vHeight = 400;
        }

        if (vHeight < vWidth)//如果视频高度小于视频宽度，则把m_ScreenSize标志位65调整为100
            screenSize = 100;

        if (vWidth <= width && vHeight <= height) {

            float wRatio = (float) width / (float) vWidth;
            float hRatio = (float) height / (float) vHeight;

            float ratio = Math.min(wRatio, hRatio);

            width = (int) Math.ceil((float) vWidth * ratio);//获取实际需要设置的wigth像素比例
            height = (int) Math.ceil((float) vHeight * ratio);//获取实际需要设置的Height像素比例
        } else {

            float wRatio = (float) vWidth / (float) width;
            float hRatio = (float) vHeight / (float) height;

            float ratio = Math.max(wRatio, hRatio);

            width = (int) Math.ceil((float) vWidth / ratio);
            height = (int) Math.ceil((float) vHeight / ratio);
        }

        // Integer scaling truncates, for example 1080 * 65 / 100 = 702.
        width = width * screenSize / 100;
        height = height * screenSize / 100;
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * 全屏
     */
    private void changeScreenOrientation() {
        // 视频是否宽屏
        boolean isWidth = false;
        // Before the video size is known both sides are 0, so the video counts as not wide.
        if (player.getVideoHeight() < player.getVideoWidth()) {
            isWidth = true;
        }
        // 还原屏幕
        if (zoom) {
            // Leaves full screen by showing the side panels and system UI again. Only a wide video
            // is forced back to portrait and given the earlier fitted size, or a 65 percent size
            // if onPrepared has not computed one.
            zoom = false;
            ly_send.setVisibility(View.VISIBLE);
            ly_content.setVisibility(View.VISIBLE);
            fullscreen.setImageResource(R.drawable.zoomout);
            main_container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // 如果是竖屏就不需要重新加载屏幕了
            if (isWidth && MediaPlayActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                MediaPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 强制竖屏
                if (mParams == null)
                    mParams = getScreenSizeParams(65);
                mParams.gravity = Gravity.CENTER;
                textureView.setLayoutParams(mParams);
            }
        } else {
            // Enters full screen by hiding the panels and status bar. A wide video also forces
            // sensor landscape, while a tall video just fills the parent in the current
            // orientation.
            zoom = true;
            ly_send.setVisibility(View.GONE);
            ly_content.setVisibility(View.GONE);
            fullscreen.setImageResource(R.drawable.zoomin);
            main_container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);  //隐藏状态栏
            // 全屏
            if (isWidth) {
                if (MediaPlayActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    MediaPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);  // 强制横屏
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    textureView.setLayoutParams(params);
                }
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                textureView.setLayoutParams(params);
            }
        }
    }

    /**
     * One listener for every control, dispatched by view id.
     */
    private View.OnClickListener OnbtnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.video_play || view.getId() == R.id.iv_center_play) {
                // The toggle follows the player's real state rather than the isPlaying field.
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
            } else if (view.getId() == R.id.playerSurfaceView) {
                if (showseekBarCtrl) {
                    seekbar_ctrl.setVisibility(View.GONE);
                    showseekBarCtrl = false;
                } else {
                    seekbar_ctrl.setVisibility(View.VISIBLE);
                    showseekBarCtrl = true;
                }
            } else if (view.getId() == R.id.iv_fullscreen) {
                changeScreenOrientation();
            } else if (view.getId() == R.id.video_btn_shared) {
                // Sharing builds a web link from the site-config share URL plus "?id=" and the
                // video id, with the app icon as thumbnail.
                MediaPlayActivity.this.addRights();    // 积分
                String App_ICON = LocalDataManager.getInstance().getSiteCofig().getAppicon();
                String Video_Shared_URL = LocalDataManager.getInstance().getSiteCofig().getVideoshared();
                UMImage image = new UMImage(MediaPlayActivity.this, SourceFactory.wrapPath(App_ICON));//资源文件

                UMWeb web = new UMWeb(SourceFactory.wrapPath(Video_Shared_URL) + "?id=" + video.getVideoid());
                web.setTitle(video.getTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(video.getTitle() );//描述
                ShareWindow sw = new ShareWindow(MediaPlayActivity.this);
                sw.showPopWindow(web);

            } else if (view.getId() == R.id.video_btn_star) {
                showPopWindow();
            } else if (view.getId() == R.id.btn_collection) {
                // The icon and hascollection change only in onSaveSuccess or onRemoveCollection,
                // after the presenter answers.
                if (!MediaPlayActivity.this.userLoginState()) {
                    MediaPlayActivity.this.toastShort(R.string.unlogin);
                } else {
                    LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
                    if (!hascollection) {
                        mPresenter.saveVideo(infor.getId()+"", infor.getToken(), videoId, video.getTitle(), video.getImageurl(), "0");
                    } else {
                        mPresenter.removeCollection(infor.getToken(), infor.getId()+"", videoId);
                    }

                }
            }
        }
    };

    // 相关视频
    @Override
    public void appendData(List<VideoBean> data) {

    }

    /**
     * Removes the first entry whose id matches the playing video, changing the list passed in;
     * stopping after the removal keeps the loop index valid. A new adapter is set each time.
     */
    @Override
    public void showData(List<VideoBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (this.videoId.equals(data.get(i).getVideoid())) {
                data.remove(i);
                break;
            }
        }

        VideolistAdapter ad = new VideolistAdapter(data);
        recyclerView.setAdapter(ad);
    }

    // 收藏成功
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onSaveSuccess(String msg) {
        // The TargetApi annotation reflects setImageTintList needing API 21.
        this.toastShort(msg);

        btn_collection.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.star_friend_icon));  //已经收藏
        btn_collection.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
        hascollection = true;

    }

    // 是否收藏
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCollection(String has) {
        // Only "1", in any case, marks the video as collected; any other value leaves the current
        // state unchanged.
        if ("1".equalsIgnoreCase(has)) {
            btn_collection.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.star_friend_icon));  //已经收藏
            btn_collection.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
            hascollection = true;
        }
    }

    //移除收藏
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onRemoveCollection(String has) {
        // The argument is not read; any call marks the video as not collected.
        btn_collection.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.business_card_unstar_friend_icon));
        btn_collection.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.rgb_AAAAAA)));
        hascollection = false;

    }

    //是否已收藏
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCollection(VideoState has) {
        // A null state changes nothing. Any star value other than "0" must parse as a float, or
        // parseFloat throws.
        if (has != null) {
            if ("1".equalsIgnoreCase(has.getCollection())) {
                btn_collection.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.star_friend_icon));  //已经收藏
                btn_collection.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
                hascollection = true;
            }
            if (!"0".equalsIgnoreCase(has.getStar())) {
                stars = Float.parseFloat(has.getStar());
            }
        }
    }


    /**
     * 毫秒数转成时间(xx:xx)
     *
     * @param timeLong
     * @return
     */
    private String parseTime(long timeLong) {
        // Whole seconds are split into minutes and seconds: 125400 ms gives "02:05". Minutes are
        // not wrapped into hours, so 3725000 ms gives "62:05".
        StringBuilder sb = new StringBuilder();
        long l = timeLong / 1000;

        long m = l / 60;
        long s = l % 60;

        processTime(sb, m);
        sb.append(":");
        processTime(sb, s);

        return sb.toString();
    }

    /**
     * Pads 0 to 9 to two digits; larger and negative values are appended unchanged.
     */
    private void processTime(StringBuilder sb, long m) {
        if (m == 0) {
            sb.append("00");
        } else if (m < 10 && m > 0) {
            sb.append("0" + m);
        } else {
            sb.append(m);
        }
    }

    /**
     * Shows a full-width popup 100 dp high at the bottom of the screen. If stars is already set,
     * it only displays that rating read-only and hides the OK button.
     */
    public void showPopWindow() {

        // The first child of the content view serves only as the anchor that showAtLocation needs.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        //使用布局文件初始化视图
        View popView = View.inflate(this, R.layout.star_pop_menu, null);
        final TextView btnShareWe = popView.findViewById(R.id.btn_ok);
        final RatingBar rb = popView.findViewById(R.id.ratingBar);
        int width = this.getResources().getDisplayMetrics().widthPixels;         //设置PopupWindow的大小
        int height = PixelUtil.dp2px(this, 100f);
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);

        // 已评分时只显示评分
        if (stars != 0.0f) {
            btnShareWe.setVisibility(View.GONE);
            rb.setRating(stars);
            rb.setIsIndicator(true);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.btn_ok:
                        // A rating is sent only when above 0 and a user and video are present;
                        // stars is updated at once, without waiting for the server.
                        float rating = rb.getRating();
                        if (rating > 0 && infor != null && video != null) {
                            mPresenter.saveVideoStar(infor.getId() + "", infor.getToken(), video.getVideoid(), rating + "");
                            stars = rating;
                            btnShareWe.setVisibility(View.GONE);
                        }
                        break;
                }
                // Any click on the popup's listener closes it, whether or not a rating was sent.
                popWindow.dismiss();
            }
        };

        btnShareWe.setOnClickListener(listener);

        // 在界面底部居中弹出
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 相关视频适配器
    private class VideolistAdapter extends SimpleRecyclerAdapter<VideoBean, VideoHolder> {

        /**
         * Lists related videos using the item_cours_result row layout and VideoHolder.
         */
        public VideolistAdapter(List<VideoBean> data) {
            super(data);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_cours_result;
        }

        @Override
        @NonNull
        protected VideoHolder createHolder(View view) {
            return new VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            // Binds by the holder's layout position instead of the position argument.
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            return holder.getLayoutPosition();
        }

        @Override
        public int getItemCount() {
            return this.getDataList().size();
        }
    }

    // 相关视频
    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {
        /**
         * One related-video row with title, publish date, thumbnail and a clickable container.
         */
        private TextView tv_title;
        private SimpleDraweeView videoAvatar;
        private TextView tv_publishdate;
        private LinearLayout lay_item;

        public VideoHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.item_title);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            tv_publishdate = itemView.findViewById(R.id.tv_publishdate);
            lay_item = itemView.findViewById(R.id.lay_item);
        }

        /**
         * An empty or null image URL leaves the thumbnail unset. A tap opens another
         * MediaPlayActivity for that video, passing its VideoBean and id as init expects, with a
         * slide-left transition.
         */
        @Override
        public void displayData(final VideoBean data) {
            tv_title.setText(data.getTitle());
            tv_publishdate.setText(DateUtils.stampToDate2("" + data.getUploaddate()));
            if (data.getImageurl() != null && data.getImageurl().length() > 0)
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            // Clicks within the double-tap timeout of the last accepted one are dropped, so a
            // double tap opens one new screen.
            RxView.clicks(lay_item).throttleFirst(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(PARTY_EDU_BUNDLE, data);
                    MediaPlayActivity.this.startActivity(MediaPlayActivity.createIntent(MediaPlayActivity.this, data.getVideoid(), bundle));
                    MediaPlayActivity.this.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });

        }
    }

    /**
     * Seeks only when the user releases the thumb, so dragging itself does not move playback.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only while playing. The percentage becomes milliseconds, for example
            // progress 40 of 100 on a 300000 ms video seeks to 120000 ms.
            if (player.isPlaying()) {
                player.seekTo((player.getDuration() * seekBar.getProgress()) / seekBar.getMax());
            }
        }
    };

}
