/*
 * Plays one video by id through DWMediaPlayer on a TextureView, and around it shows the uploader's
 * details, a blurred cover as background, a row of related videos and a paged comment list.
 * createIntent puts the id into a bundle that also carries the VideoBean, and init reads both,
 * fills the header and asks MediaPresenter for comments and category videos. The player is built
 * in init, bound to the TextureView's surface once that surface is available, and prepared
 * asynchronously. onPrepared then starts playback, restores the saved percentage and starts a
 * one-second timer that drives the time label, the seek bar and the saved progress. Presenter
 * results come back through the IMediaPlay callbacks, and fullscreen is toggled from the button or
 * the accelerometer through changeScreenOrientation, which shares the zoom flag.
 */
package gov.valletro.edulive.presentation.ui.main.index.micrvido;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.utils.PrefsHelper;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.me.OtherUserActivity;
import gov.valletro.edulive.presentation.ui.widget.CornerButton;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.FastBlurUtil;
import gov.valletro.edulive.util.PixelUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class VideoPlayActivity extends BaseActivity implements IMediaPlay,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, OnDreamWinErrorListener,
        TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener, SensorEventListener, MediaPlayer.OnCompletionListener
{

    /**
     * Key under which createIntent stores the video id and init reads it back.
     */
    private static String VIDEOID = "video_id";
    private static String AVATAR ="video_avatar";
    private static String NICKNAME ="video_nickname";
    private static String COURSE = "is_course";
    private SimpleDraweeView videoAvatar;
    private SimpleDraweeView draweeAvatar;
    private LinearLayout seekbar_ctrl;
    private String videoId;
    private MediaPresenter mPresenter;
    private VideoBean anchor;
    private FrameLayout fly_media_play;
    private SeekBar playSeekBar;
    private DWMediaPlayer player;
    /**
     * True from the first onPrepared until the surface is destroyed; onPause and onError both
     * branch on it.
     */
    private boolean isPrepared = false;
    /** Set by onError's re-prepare and cleared by onPrepared, so a video that fails is retried once. */
    private boolean retried = false;
    private boolean isSurfaceDestroy = false;
    /**
     * The play state the user chose: onPause saves whether the player was running and onResume
     * restarts only when this is true.
     */
    private Boolean isPlaying = false;
    /**
     * Whether the control bar is shown; timerHandler hides it again after six ticks.
     */
    private Boolean showseekBarCtrl = false;
    /**
     * True while fullscreen is on. The button and the accelerometer share it, so the sensor only
     * calls changeScreenOrientation when that changes the state.
     */
    private Boolean zoom = false;
    /**
     * Percent of the fitted size used for a portrait video; getScreenSizeParams raises it to 100
     * for landscape video, so 65 only affects tall clips.
     */
    private int mScreenSize = 65;
    /**
     * Millisecond position, written by changeScreenOrientation and by onSurfaceTextureDestroyed.
     */
    private long currentPosition;
    private ImageView ivPlay, ivCenterPlay, fullscreen, feed_btn_like;
    private ProgressBar bufferProgressBar;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface playSurface;
    private FrameLayout.LayoutParams mParams;
    private TextView tv_name, tv_void_length, tv_void_remain, tv_date, tv_count;
    private TextView tv_desc, tv_comment, tv_rowcount, rv_more;
    private Timer timer;
    private TimerTask timerTask;
    private LinearLayout main_container, ly_content, ly_send;
    /**
     * The pattern has no fraction digits, so a value such as 3.0 is printed as "3"; VideoHolder
     * uses it for the duration in minutes.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######");
    private ImageView return_btn_m;
    private RecyclerView rvVideo;
    private RecyclerView rvComment;
    private CornerButton btnastar;
    /**
     * Timer ticks counted while the control bar is visible; at 6 the bar is hidden and the count
     * starts again at 0.
     */
    private int showseekBarCtrl_counter = 0;
    private Button mBtnSend;
    private List<CommentBean> mList;
    private CommentlistAdapter adapter;
    private LoginInfo infro;//用户信息
    private SensorManager sensorManager;
    private Calendar mCalendar;
    /**
     * Time of the last sensor-driven toggle, in whole seconds; onSensorChanged uses it to limit
     * how often fullscreen can flip.
     */
    private long lastTimeStamp = 0;
    private WindowManager wm;
    private ScrollView scrollView;
    private SurfaceView backSurfaceView;
    /**
     * Held in a field so that it stays reachable while Picasso loads the image, because Picasso
     * keeps only a weak reference to a Target.
     */
    private Target target = new Target() {

        @Override
        public void onPrepareLoad(Drawable arg0) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
            // The cover image is blurred with radius 100 and set as the background of the player
            // frame, behind the video.
            Bitmap map = FastBlurUtil.fastblur(getApplicationContext(), bitmap, 100);
            Drawable drawable = new BitmapDrawable(getResources(), map);
            fly_media_play.setBackground(drawable);
        }

        @Override
        public void onBitmapFailed(Drawable arg0) {
        }
    };

    public static final String ANCHORSUMMARY_BUNDLE = "AnchorSummary_bundle";
    /**
     * Adds the video id to the caller's bundle, which it changes in place. The bundle must be
     * non-null and should hold the VideoBean under ANCHORSUMMARY_BUNDLE, because init reads that
     * bean without a null check.
     */
    public static Intent createIntent(Context context,  String videoid, Bundle mBundle) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        mBundle.putString(VIDEOID, videoid);
        intent.putExtras(mBundle);
        return intent;
    }

    /**
     * Activity 的代码块
     ********************************************************************************/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    /**
     * Every clickable view shares OnbtnClicked, which dispatches on the view id. The TextureView
     * listener is registered here, so the surface callbacks further down reach this activity.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        videoAvatar = findViewById(R.id.img_video_avatar);
        fly_media_play = findViewById(R.id.fly_media_play);
        tv_date = findViewById(R.id.tv_date);
        tv_count = findViewById(R.id.tv_count);
        main_container = findViewById(R.id.main_container);
        tv_desc = findViewById(R.id.tv_desc);
        seekbar_ctrl = findViewById(R.id.seekbar_ctrl);
        ly_content = findViewById(R.id.ly_content);
        ly_send = findViewById(R.id.ly_send);
        return_btn_m = findViewById(R.id.return_btn_m);
        fullscreen = findViewById(R.id.iv_fullscreen);
        feed_btn_like = findViewById(R.id.feed_btn_like);
        tv_name = findViewById(R.id.item_anchor_tv_name);
        playSeekBar = findViewById(R.id.skbProgress);
        textureView = findViewById(R.id.playerSurfaceView);
        bufferProgressBar = findViewById(R.id.bufferProgressBar);

        ivCenterPlay = findViewById(R.id.iv_center_play);
        ivPlay = findViewById(R.id.video_play);
        tv_void_remain = findViewById(R.id.tv_void_remain);
        tv_void_length = findViewById(R.id.tv_void_length);
        tv_comment = findViewById(R.id.video_comment);
        tv_rowcount = findViewById(R.id.tv_rowcount);
        rv_more = findViewById(R.id.rv_more);
        mBtnSend = findViewById(R.id.video_chat_send);
        btnastar = findViewById(R.id.btn_star);
        draweeAvatar = findViewById(R.id.img_user_avatar);
        rvComment = findViewById(R.id.rv_comment);
        rvVideo = findViewById(R.id.rv_video);
        scrollView = findViewById(R.id.scrollView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoPlayActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVideo.setLayoutManager(linearLayoutManager);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // One divider instance, a 1 px line in a light grey, decorates both lists.
        final RecycleViewDivider divider = new RecycleViewDivider(VideoPlayActivity.this, LinearLayoutManager.HORIZONTAL,
                1, ContextCompat.getColor(VideoPlayActivity.this,R.color.rgb_eaeaea));
        rvVideo.addItemDecoration(divider);
        rvComment.addItemDecoration(divider);
        textureView.setSurfaceTextureListener(this);

        ivPlay.setOnClickListener(OnbtnClicked);
        ivCenterPlay.setOnClickListener(OnbtnClicked);
        return_btn_m.setOnClickListener(OnbtnClicked);
        textureView.setOnClickListener(OnbtnClicked);
        feed_btn_like.setOnClickListener(OnbtnClicked);
        fullscreen.setOnClickListener(OnbtnClicked);
        btnastar.setOnClickListener(OnbtnClicked);
        mBtnSend.setOnClickListener(OnbtnClicked);
        rv_more.setOnClickListener(OnbtnClicked);
        btnastar.setCornerRadius(15, ContextCompat.getColor(this,R.color.yunkacolor));
    }

    /**
     * initPlayInfo runs last, and the player it builds is the one onSurfaceTextureAvailable later
     * binds to the surface and prepares. The presenter requests are sent before that, so comments
     * and related videos load while the player is still being set up.
     */
    @Override
    protected void init() {
        //设置播放页面为常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        infro = LocalDataManager.getInstance().getLoginInfo();//用户信息
        bufferProgressBar.setVisibility(View.VISIBLE);
        //得到bundle数据
        anchor = getIntent().getParcelableExtra(ANCHORSUMMARY_BUNDLE);
        mPresenter = new MediaPresenter(VideoPlayActivity.this);
        // The id written by createIntent; the player, the comments, the like key and the saved
        // position all use it.
        videoId = getIntent().getExtras().getString(VIDEOID);

        videoAvatar.setImageURI(SourceFactory.wrapPathToUri(anchor.getImageurl()));
        String avatar = anchor.getAvatar();
        String nickname = anchor.getNickname();
        wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        if (null != avatar) {
            draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(avatar));
        }
        tv_desc.setText(anchor.getDesc());
        tv_name.setText(nickname);
        tv_date.setText(DateUtils.stampToDate("" + anchor.getUploaddate()));//视频时间
        // With a maximum of 100, progress is a percentage, which matches the timer's writes, the
        // seek in onStopTrackingTouch and the value saved through PrefsHelper.
        playSeekBar.setMax(100);//信息条
        playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        timer = new Timer();
        // TextureView returns null here until its surface exists; onSurfaceTextureAvailable
        // replaces this value.
        surfaceTexture = textureView.getSurfaceTexture();
        tv_count.setText(getString(R.string.video_view_like2, anchor.getVisitcount() + "", anchor.getVote() + ""));
        PixelUtil.getScreenSize(this);
        LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
        // The follow button is hidden when the viewer already follows the uploader (is_attention
        // == 1) or is the uploader.
        if (anchor.getIs_attention() == 1 || infor.getUserId().equals("" + anchor.getUid())) {
            btnastar.setVisibility(View.GONE);
        }
        draweeAvatar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(OtherUserActivity.createIntent(VideoPlayActivity.this, anchor.getUid(), false));
            }
        });
        loadBitmap(anchor.getImageurl());
        //取得评论
        mPresenter.getCommentFirstPage(infor.getToken(), videoId);
        //推荐视频
        String tag = anchor.getCategory();
        // Only the first comma-separated category is used, so "math,physics" becomes "math". A
        // null or empty category is passed on unchanged.
        if (null != tag && tag.length() > 0) {
            tag = tag.split(",")[0];
        }
        mPresenter.getStyleVideoPage(infor.getToken(), tag, 0);
        //本地取值点赞状态
        int state = PrefsHelper.getLikeState(videoId + "_like_" + infro.getUserId());
        if (state == 1) {
            feed_btn_like.setImageResource(R.drawable.feed_btn_likes_pressed);
            feed_btn_like.setEnabled(false);
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Accelerometer readings at UI rate drive onSensorChanged; onDestroy unregisters the
        // listener.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

        //播放点播
        initPlayInfo();
    }

    /**
     * Registers the error, completion, size and info listeners now. The buffering and prepared
     * listeners are set only in onSurfaceTextureAvailable, next to the call to prepareAsync. If
     * setVideoPlayInfo throws, the error is only logged and the player object is kept.
     */
    private void initPlayInfo() {
        player = new DWMediaPlayer();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //OnDreamWinErrorListener 返回 DreamwinException对象 处理错误
        player.setOnDreamWinErrorListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        try {
            player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", this);
            // 设置播放片源为标清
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
     * The loaded bitmap goes to target, which blurs it into the player background; a failed load
     * leaves the background unchanged.
     */
    private void loadBitmap(String url) {
        Picasso.with(this)
                .load(url)
                .into(target);
    }


    /**
     * 动态改变TextureView布局
     **/
    private void setSurfaceViewLayout() {
        // Called from onPrepared, when the video size is known, so the size is computed from the
        // real frame and not from the defaults.
        mParams = getScreenSizeParams(mScreenSize);
        mParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(mParams);//改变视频大小
        //去掉滚动条边栏
        scrollView.scrollTo(0, 10);
    }
    /**
     * 改变全屏方向
     */
    private void changeScreenOrientation() {
        // Switches between the inline layout and fullscreen, based on zoom. Orientation is
        // requested only for a landscape video (width greater than height), while a portrait video
        // stays portrait and just fills the frame. The button and onSensorChanged both call this.
        boolean isWidth = false;
        if (player.getVideoHeight() < player.getVideoWidth()) {
            isWidth = true;
        }
        currentPosition = player.getCurrentPosition();
        if (zoom) {
            //视频列表显示
            ly_send.setVisibility(View.VISIBLE);
            ly_content.setVisibility(View.VISIBLE);
            fullscreen.setImageResource(R.drawable.zoomout);
            zoom = false;
            if (isWidth) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // mParams is still null if fullscreen is left before onPrepared has run; the method
            // then builds the default 65 percent params.
            if (mParams == null) {
                mParams = getScreenSizeParams(65);
            }
            mParams.gravity = Gravity.CENTER;
            textureView.setLayoutParams(mParams);
            main_container.setSystemUiVisibility(LinearLayout.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            main_container.setSystemUiVisibility(LinearLayout.INVISIBLE);
            textureView.setFocusable(true);
            //视频列表隐藏
            ly_send.setVisibility(View.GONE);
            ly_content.setVisibility(View.GONE);
            fullscreen.setImageResource(R.drawable.zoomin);
            zoom = true;
            FrameLayout.LayoutParams mp;
            // Both branches make the view fill its parent, and only a landscape video also asks
            // for sensor landscape, so it can turn either way.
            if (isWidth) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);
                mp.gravity = Gravity.CENTER;
                textureView.setLayoutParams(mp);
            } else {
                mp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);
                mp.gravity = Gravity.CENTER;
                textureView.setLayoutParams(mp);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 取得按钮点击动作
     *************************************************************
     */
    private View.OnClickListener OnbtnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //视频播放停止功能
            if (v.getId() == R.id.video_play || v.getId() == R.id.iv_center_play) {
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

            } else if (v.getId() == R.id.return_btn_m) {
                VideoPlayActivity.this.finish();

            } else if (v.getId() == R.id.playerSurfaceView) {
                // A tap on the video shows or hides the control bar; a bar left showing is hidden
                // by timerHandler after six ticks.
                if (showseekBarCtrl) {
                    seekbar_ctrl.setVisibility(View.GONE);
                    showseekBarCtrl = false;
                } else {
                    seekbar_ctrl.setVisibility(View.VISIBLE);
                    showseekBarCtrl = true;
                }
            }  else if (v.getId() == R.id.feed_btn_like) {
                // The pressed image is set at once, while the like state is saved only when
                // getFeedLikeString receives "1" from the server.
                mPresenter.feedLike(LocalDataManager.getInstance().getLoginInfo().getToken(), "" + LocalDataManager.getInstance().getLoginInfo().getUserId(), videoId, 1);
                feed_btn_like.setImageResource(R.drawable.feed_btn_likes_pressed);

            } else if (v.getId() == R.id.iv_fullscreen) {
                changeScreenOrientation();

            } else if (v.getId() == R.id.btn_star) {
                mPresenter.starUser(LocalDataManager.getInstance().getLoginInfo().getToken(), "" + anchor.getUid(), "");

            } else if (v.getId() == R.id.video_chat_send) {
                //当发表评论时如果为空，那么不需要执行后面的代码了
                if (TextUtils.isEmpty(tv_comment.getText().toString().trim())) {
                    return;
                }
                // The dialog stays open until seneCommentFinish dismisses it.
                showLoadingDialog();
                mPresenter.sendComment(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId, tv_comment.getText().toString().trim());
            } else if (v.getId() == R.id.rv_more) {
                // appendData dismisses this dialog when the next page arrives.
                showLoadingDialog();
                mPresenter.getCommentNextPage(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId);
            }

        }
    };

    /**
     * 监听滚动条
     *****************************************************************
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A seek happens only while playing, to duration * progress / max ms; for example
            // 200000 ms at 25 of 100 goes to 50000 ms.
            if (player.isPlaying()) {
                player.seekTo(player.getDuration() * seekBar.getProgress() / seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };

    private Handler playerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Any message posted to this handler shows the video error toast.
     */
    private Handler alertHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            toastShort(getString(R.string.videoerror));
            super.handleMessage(msg);
        }
    };
    /**
     * stopTimer cancels the Timer itself, after which it cannot schedule tasks again, so
     * startTimer must not run after this point. The player is released and the presenter's
     * subscriptions are dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    protected void onResume() {
        super.onResume();
        // The player restarts only when onPause saved isPlaying as true; a video the user had
        // paused stays paused.
        if (player != null && !player.isPlaying() && isPlaying) {
            player.start();
            isPlaying = true;
        }
    }

    @Override
    public void onPause() {
        // Only a prepared player is asked about its state and paused. The flag it records decides
        // what onResume does.
        if (isPrepared) {
            if (player.isPlaying()) {
                isPlaying = true;
            } else {
                isPlaying = false;
            }
            player.pause();
        }
        super.onPause();
    }

    /**
     * Whole-number accelerometer values decide the orientation. Upright portrait, about (0, 9.8,
     * 0), truncates to x == 0 and y == 9, which leaves fullscreen. Landscape, about (9.8, 0, 0) or
     * (-9.8, 0, 0), matches the second branch and enters fullscreen. Times are whole seconds and
     * the difference must exceed 1, so toggles are at least two seconds apart.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor == null) {
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) sensorEvent.values[0];
            int y = (int) sensorEvent.values[1];
            int z = (int) sensorEvent.values[2];
            mCalendar = Calendar.getInstance();
            long l = mCalendar.getTimeInMillis() / 1000;
            mCalendar.get(Calendar.SECOND);
            if (z <= 4 && y <= 9 && x == 0 && l - lastTimeStamp > 1) {
                lastTimeStamp = l;
                if (zoom) {
                    changeScreenOrientation();
                }
            } else if (z <= 4 && y <= 2 && x <= 9 && l - lastTimeStamp > 1) {
                lastTimeStamp = l;
                if (!zoom) {
                    changeScreenOrientation();
                }
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Buffering arrives as a percentage, which fits the 0–100 seek bar scale and shows as its
        // secondary progress.
        playSeekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The UI is reset only when playback was marked as running. The saved position is cleared,
        // so the next open starts from the beginning and not from near the end.
        if (isPlaying != null && isPlaying) {

            ivPlay.setImageResource(R.drawable.ic_room_replay_play);
            ivCenterPlay.setVisibility(View.VISIBLE);
            isPlaying = false;
            PrefsHelper.removeSeekbarPosition(videoId);
        }
    }

    /**
     * Returning true keeps MediaPlayer from going on to call onCompletion after an error. Before
     * the first prepare, the player is reset and prepared again, once.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if ((!isPrepared || isPlaying == null) && !retried) {
            retried = true;
            player.reset();
            player.prepareAsync();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The spinner is shown at buffering start only while playing, and hidden at buffering end;
        // returning false reports the event as not handled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (player.isPlaying()) {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgressBar.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        retried = false;
        // onSurfaceTextureDestroyed clears isPrepared, so this branch runs again after every new
        // surface and a single prepare.
        if (!isPrepared || isPlaying == null) {
            player.start();
            isPlaying = true;
            isPrepared = true;
            bufferProgressBar.setVisibility(View.GONE);
            videoAvatar.setVisibility(View.GONE);
            ivCenterPlay.setVisibility(View.GONE);
            ivPlay.setImageResource(R.drawable.ic_room_replay_pause);
            tv_void_length.setText(parseTime(player.getDuration()));
            mPresenter.audienceCount(LocalDataManager.getInstance().getLoginInfo().getToken(), anchor.getUid() + "", videoId, 1);
            int currentProgress = PrefsHelper.getSeekbarPosition(videoId);
            if (currentProgress > 0) {
                player.seekTo(player.getDuration() * currentProgress / 100);
            }
            startTimer();
            setSurfaceViewLayout();
        }
    }

    /**
     * Runs each time the TextureView gets a surface. It resets the player, binds it to a new
     * Surface and prepares it asynchronously, and onPrepared then starts playback. Any exception
     * is logged and the player is left unprepared.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            this.surfaceTexture = surfaceTexture;
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            // Kept in playSurface so that onSurfaceTextureDestroyed can release it along with the
            // texture.
            Surface localSurface = new Surface(surfaceTexture);
            playSurface = localSurface;
            player.setSurface(localSurface);
            player.setScreenOnWhilePlaying(true);
            player.setHttpsPlay(false);//是否使用HTTPS将视频播放
            //使用异步Prepare避免主线程阻塞
            player.prepareAsync();
        } catch (Exception localException) {
            Log.e("videoPlayer", "error", localException);
        }
        Log.i("videoPlayer", "surface created");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    /**
     * Returning true lets TextureView release the SurfaceTexture; the Surface made from it is
     * released here. The position is read only while prepared, since the player may not report
     * one otherwise.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            if (isPrepared) {
                currentPosition = player.getCurrentPosition();
            }
            isPrepared = false;
            isSurfaceDestroy = true;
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

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
    }


    /**
     * 启动定时轮询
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
     * 停止定时轮询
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
     * Each tick updates the elapsed label and the seek bar and saves the percentage. For example
     * 45000 of 180000 ms gives 25, which onPrepared later uses to resume. It also counts toward
     * hiding the control bar, and exceptions are caught so that no tick throws.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (player != null && player.isPlaying()) {
                    long currentPosition = player.getCurrentPosition();
                    tv_void_remain.setText(parseTime(currentPosition));

                    // Multiplying by 100.0 makes the division floating point, so the result is
                    // truncated only when cast to an int percentage.
                    int seekbarProgress = (int) (100.0 * currentPosition / player.getDuration());
                    playSeekBar.setProgress(seekbarProgress);
                    PrefsHelper.saveSeekbarPosition(videoId, seekbarProgress);
                }
                if (showseekBarCtrl) {
                    showseekBarCtrl_counter = showseekBarCtrl_counter + 1;
                    if (showseekBarCtrl_counter == 6) {
                        seekbar_ctrl.setVisibility(View.GONE);
                        showseekBarCtrl = false;
                        showseekBarCtrl_counter = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 播放时间戳转换
     */
    private String parseTime(long timeLong) {
        StringBuilder sb = new StringBuilder();
        timeLong = timeLong / 1000;

        long minuteTime = timeLong / 60;
        long secondTime = timeLong % 60;

        processTime(sb, minuteTime);
        sb.append(":");
        processTime(sb, secondTime);
        return sb.toString();
    }

    /**
     * Pads values from 0 to 9 to two digits; 10 and above, and negative values, are appended as
     * they are.
     */
    private void processTime(StringBuilder sb, long convertTime) {
        if (convertTime == 0) {
            sb.append("00");
        } else if (convertTime < 10 && convertTime > 0) {
            sb.append("0" + convertTime);
        } else {
            sb.append(convertTime);
        }
    }

    /**
     * 根据屏幕大小参比率算出程序宽高
     */
    private FrameLayout.LayoutParams getScreenSizeParams(int screenSize) {
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        int vWidth = player.getVideoWidth();
        // Before the video size is known the player reports 0, so a 600x400 frame is assumed; that
        // frame is landscape, so the size then becomes 100 percent.
        if (vWidth == 0) {
            vWidth = 600;
        }
        int vHeight = player.getVideoHeight();
        if (vHeight == 0) {
            vHeight = 400;
        }
        //当视频宽度小于高度的时候，纵向不是铺满屏幕
        if (vHeight < vWidth) {
            screenSize = 100;
        }
        float wRatio;
        float hRatio;
        float ratio;
        // Shrinking uses the larger ratio and enlarging the smaller one, so in both cases the
        // whole frame fits on screen.
        if (vWidth > screenWidth || vHeight > screenHeight) {
            wRatio = (float) vWidth / (float) screenWidth;
            hRatio = (float) vHeight / (float) screenHeight;
            ratio = Math.max(wRatio, hRatio);
            screenWidth = (int) Math.ceil((float) vWidth / ratio);
            screenHeight = (int) Math.ceil((float) vHeight / ratio);
        } else {
            wRatio = (float) screenWidth / (float) vWidth;
            hRatio = (float) screenHeight / (float) vHeight;
            ratio = Math.min(wRatio, hRatio);
            screenWidth = (int) Math.ceil((float) vWidth * ratio);
            screenHeight = (int) Math.ceil((float) vHeight * ratio);
        }

        screenWidth = screenWidth * screenSize / 100;
        screenHeight = screenHeight * screenSize / 100;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);

        return params;
    }


    @Override
    public void getStartCode(int code) {
        // Code 0 means the follow succeeded and the button is hidden; any other code shows the
        // "already following" message.
        if (code == 0) {
            toastShort(getString(R.string.star_success));
            btnastar.setVisibility(View.GONE);
        } else {
            toastShort(getString(R.string.is_star));
        }
    }

    @Override
    public void getRemoveStartCode(int code) {

    }

    @Override
    public void getFeedLikeString(String result) {
        // Only a result of "1" counts as a new like. The count shows the vote plus one, and the
        // flag is saved for init to disable the button later. A result that is not numeric makes
        // Integer.parseInt throw.
        if (null != result && result.length() > 0 && 1 == Integer.parseInt(result)) {
            tv_count.setText(getString(R.string.video_view_like2, anchor.getVisitcount() + "", anchor.getVote() + 1 + ""));
            PrefsHelper.saveLikeState(videoId + "_like_" + infro.getUserId(), 1);
        } else {
            toastShort(getString(R.string.edu_repeater_like_tilte));
        }
    }

    @Override
    public void getAudienceCount(String result) {

    }

    @Override
    public void seneCommentFinish(String result) {
        dismissLoadingDialog();
        // An empty or null result reloads the first comment page so the new comment appears. The
        // input is cleared either way.
        if (null == result || result.length() == 0) {
            mPresenter.getCommentFirstPage(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId);
        }
        tv_comment.setText("");
    }

    @Override
    public void setTotalRows(final int rows) {
        tv_rowcount.setText(getString(R.string.edu_discuss, rows + ""));
    }

    @Override
    public void showRecommendVideo(List<VideoBean> list) {
        // Removes the first entry with the current video's id, so the video does not suggest
        // itself. Both this method and showStyleVideo set rvVideo's adapter, so whichever runs
        // last is what the list shows.
        for (int i = 0; i < list.size(); i++) {
            if (videoId.equals(list.get(i).getVideoid())) {
                list.remove(i);
                break;
            }
        }
        VideolistAdapter ad = new VideolistAdapter(list);
        rvVideo.setAdapter(ad);
    }

    @Override
    public void showStyleVideo(List<VideoBean> list) {
        // Same filtering as showRecommendVideo, but it calls equals on each item's id, so every
        // item needs a non-null id.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVideoid().equals(videoId)) {
                list.remove(i);
                break;
            }
        }
        StylelistAdapter ad = new StylelistAdapter(list);
        rvVideo.setAdapter(ad);
    }

    @Override
    public void showData(List<CommentBean> list) {
        mList = list;
        // The adapter is created once and only has its data swapped later, so appendData and the
        // delete handler keep working on the same adapter. A full page of 20 or more shows the
        // "more" control.
        if(null == adapter){
            adapter = new CommentlistAdapter(list);
            rvComment.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }

        if (list.size() >= 20) {
            rv_more.setVisibility(View.VISIBLE);
        } else {
            rv_more.setVisibility(View.GONE);
        }
    }
    @Override
    public void appendData(List<CommentBean> list) {
        dismissLoadingDialog();
        adapter.appendData(list);
        if (list.size() < 20) {
            rv_more.setVisibility(View.GONE);
        }
    }
    /**
     * Binds by the holder's layout position and not by the position argument, and reports the data
     * list's size as its count.
     */
    private class StylelistAdapter extends SimpleRecyclerAdapter<VideoBean, StyleVideoHolder> {

        public StylelistAdapter(List<VideoBean> Datas) {
            super(Datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.recommend_item_layout;
        }

        @Override
        @NonNull
        protected StyleVideoHolder createHolder(View itemView) {
            return new StyleVideoHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StyleVideoHolder holder, int position) {
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            return holder.getLayoutPosition();
        }

        @Override
        public int getItemCount() {
            return getDataList().size();
        }
    }

    /**
     * Each tapped item opens this activity for the chosen video and finishes the current one, so
     * related videos replace each other and do not stack up.
     */
    private class StyleVideoHolder extends SimpleRecyclerHolder<VideoBean> {

        private SimpleDraweeView videoAvatar;
        private ImageView icon;

        public StyleVideoHolder(final View itemView) {
            super(itemView);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            icon = itemView.findViewById(R.id.img_video_icon);
        }

        @Override
        public void displayData(final VideoBean data) {
            // Only the first of several comma-separated image paths is shown; an empty value
            // clears the image.
            if (null!=data.getImageurl() && data.getImageurl().length()>0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl().split(",")[0]));
            } else {
                videoAvatar.setImageURI((Uri) null);
            }
            icon.setVisibility(View.VISIBLE);

            // A click subscription is made on each bind, and throttleFirst drops repeat taps that
            // come within 50 ms of the first.
            RxView.clicks(videoAvatar).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable(ANCHORSUMMARY_BUNDLE, data);
                    startActivity(createIntent(VideoPlayActivity.this, data.getVideoid(), mBundle));
                    overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                    finish();
                }
            });
        }
    }


    /**
     * Same binding scheme as StylelistAdapter, with the course-style item layout.
     */
    private class VideolistAdapter extends SimpleRecyclerAdapter<VideoBean, VideoHolder> {

        public VideolistAdapter(List<VideoBean> Datas) {
            super(Datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_cours_result;
        }

        @Override
        @NonNull
        protected VideoHolder createHolder(View itemView) {
            return new VideoHolder(itemView);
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
            return getDataList().size();
        }

    }

    /**
     * Unlike StyleVideoHolder, a tap here opens the new video without finishing the current
     * activity.
     */
    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {

        private LinearLayout lay_item;
        private TextView tv_desc;
        private TextView tv_title;
        private TextView tvName;
        private TextView tvVisit;
        private SimpleDraweeView videoAvatar;
        private TextView tv_duration;
        private TextView tv_publishdate;
        private TextView btn_study;

        public VideoHolder(final View itemView) {
            super(itemView);
            tv_desc = itemView.findViewById(R.id.item_desc);
            tv_title = itemView.findViewById(R.id.item_title);
            tvName = itemView.findViewById(R.id.item_anchor_tv_name);
            tvVisit = itemView.findViewById(R.id.item_tv_visiter);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_publishdate = itemView.findViewById(R.id.tv_publishdate);
            btn_study = itemView.findViewById(R.id.btn_study);
            lay_item = itemView.findViewById(R.id.lay_item);
        }

        @Override
        public void displayData(final VideoBean data) {

            tvVisit.setText(getString(R.string.edu_study_count, data.getVisitcount() + ""));
            tvName.setText(data.getNickname());
            tv_title.setText(data.getTitle());
            tv_desc.setText(data.getDesc());
            tv_publishdate.setText(DateUtils.stampToDate2(data.getUploaddate() + ""));
            // Duration in seconds is rounded up to whole minutes: 125 s is 2.08 minutes and shows
            // as 3.
            tv_duration.setText(getString(R.string.edu_video_duration, decimalFormat.format(Math.ceil(data.getDuration() / 60.0))));
            if (null!=data.getImageurl() && data.getImageurl().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            } else {
                videoAvatar.setImageURI((Uri) null);
            }
            // The study button is shown only when studystate is exactly -1.
            if (data.getStudystate() != -1) {
                btn_study.setVisibility(View.GONE);
            } else {
                btn_study.setVisibility(View.VISIBLE);
            }
            RxView.clicks(lay_item).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable(ANCHORSUMMARY_BUNDLE, data);
                    startActivity(createIntent(VideoPlayActivity.this, data.getVideoid(), mBundle));
                    overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
        }
    }

    /**
     * Same binding scheme as the other adapters; onCreateViewHolder only narrows the type to
     * CommentHolder.
     */
    private class CommentlistAdapter extends SimpleRecyclerAdapter<CommentBean, CommentHolder> {

        public CommentlistAdapter(List<CommentBean> Datas) {
            super(Datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_comment;
        }

        @Override
        @NonNull
        protected CommentHolder createHolder(View itemView) {
            return new CommentHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            return holder.getLayoutPosition();
        }

        @Override
        public int getItemCount() {
            return getDataList().size();
        }

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (CommentHolder) super.onCreateViewHolder(parent, viewType);
        }

    }

    /**
     * The delete button appears only on comments whose uid equals the viewer's user id. Deleting
     * sends the erase request and at once removes the item from mList and redraws, without waiting
     * for the server's answer.
     */
    private class CommentHolder extends SimpleRecyclerHolder<CommentBean> {

        private TextView tvName;
        private TextView tv_date;
        private TextView tv_comment;
        private SimpleDraweeView draweeAvatar;
        private CornerButton mDelete;

        public CommentHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_anchor_tv_name);
            tv_date = itemView.findViewById(R.id.item_date);
            tv_comment = itemView.findViewById(R.id.item_comment);
            mDelete = itemView.findViewById(R.id.btn_delete);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
        }

        @Override
        public void displayData(final CommentBean data) {
            tvName.setText(data.getNickname());
            tv_comment.setText(data.getComment());
            tv_date.setText(DateUtils.stampToDate(data.getCdate() + ""));
            mDelete.setCornerRadius(15, ContextCompat.getColor(VideoPlayActivity.this,R.color.black_trans_26));
            if (!TextUtils.isEmpty(data.getAvatar())) {
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar()));
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }
            if (data.getUid().equals(infro.getUserId())) {
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.GONE);
            }
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.erasureMyComment(infro.getToken(), data.getId());
                    mList.remove(data);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


}
