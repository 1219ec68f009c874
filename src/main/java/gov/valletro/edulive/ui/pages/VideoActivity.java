package gov.valletro.edulive.ui.pages;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jakewharton.rxbinding.view.RxView;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.VideoAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.controls.SimpleExoPlayerHelper;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.data.model.BundleData;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.net.request.PersonalLearningRecordRequest;
import gov.valletro.edulive.ui.video.videoPresenter;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.utils.DefaultAnalyzer;
import gov.valletro.edulive.utils.ImageUtil;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class VideoActivity extends AppCompatActivity implements BaseUIInterface,View.OnClickListener, ImageCapture.OnImageSavedCallback {

    private videoPresenter web;
    //播放器控件
    private PlayerView playerView;
    private SimpleExoPlayerHelper mSimpleExoPlayerHelper1;

    private DefaultData activeData;

    private String CoursewareId;
    private String courseId;
    private String trainingId;
    private String needFaceDetact;
    /**
     * Last minute index posted for the active video; −1 means none yet.
     */
    private Integer curMinute;
    private Map<String,Object> userCoursewareMap;
    private String userCoursewareId;
    private String PLRID;


    //列表
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private List<DefaultData> mDatas;

    private CameraUtil cameraUtil;
    private PreviewView viewFinder;

    /**
     * −1 means no result yet, 0 a failed match and 1 a successful one.
     */
    private Integer faceState;

    private LinearLayout user_face;
    private LinearLayout faceBox;

    private ImageView toolbarImg;
    private AnimationDrawable background;
    private AnimationDrawable backButGround;

    private TextView faceMess;

    private LinearLayout toolbar;

    private FrameLayout videoBox;

    private int REQUEST_CODE_PERMISSIONS = 101;
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private Handler faceHandler = new Handler();

    private Integer faceDetactDistance = 30;
    private Integer faceDetactErr = 3;
    private Integer faceDetactErrDistance = 5;
    /**
     * Face match failures in a row; reset on success.
     */
    private Integer faceErr=0;
    private Integer sx;
    private Integer sy;
    /**
     * Seconds since the last match result, counted up by the face loop.
     */
    private Integer faceTime = 0;
    private boolean MatchFaceState = false;
    private boolean MatchFaceSuccess = true;

    private boolean isPosting = false;
    private boolean OnCompletion = false;

    private Timer timer;

    private Timer playtimer;

    /**
     * Last accepted play position in ms, used by the anti-skip check.
     */
    private Integer activePlayTime = 0;

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float scale = LitePalApplication.getContext().getResources().getDisplayMetrics().density;
        String type = "PORTRAIT";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            type = "LANDSCAPE";
        } else {
            type = "PORTRAIT";
        }
        initOrientation(type);
    }

    private void initOrientation(String direction) {
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavKey(VideoActivity.this);

        setContentView(R.layout.activity_video);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !("是".equals(CommonUtils.getString(getIntent().getExtras().getString("needFaceDetact"))) && LocalDataManager.getInstance().checkLoginInfo()))
        {
            // This uses request code 100, which onRequestPermissionsResult does not handle. Only
            // the code 101 request below starts the camera.
            EasyPermissions.requestPermissions(this,"我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
        recyclerView = findViewById(R.id.recyclerView);
        faceBox = findViewById(R.id.faceBox);
        videoBox = findViewById(R.id.videoBox);
        String type = "PORTRAIT";
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            type = "LANDSCAPE";
        } else {
            type = "PORTRAIT";
        }

        initOrientation(type);

        ImageButton goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Result code 1 is returned on every exit path.
                setResult(1, null);
                finish();
            }
        });

        userCoursewareMap = new HashMap<>();
        userCoursewareId = "";
        faceState = -1;
        toolbar = findViewById(R.id.toolbar);
        toolbarImg = findViewById(R.id.toolbarImg);

        RxView.clicks(toolbar).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (faceBox.getVisibility() == View.VISIBLE) {
                    faceBox.setVisibility(View.GONE);
                    // "是" means face checks are required. The toolbar icon follows faceState: 0 is
                    // red, 1 is green, and anything else is neutral.
                    if ("是".equals(needFaceDetact) && LocalDataManager.getInstance().checkLoginInfo()) {
                        switch (faceState) {
                            case 0:
                                toolbarImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_yanzheng_red));
                                break;
                            case 1:
                                toolbarImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_yanzheng_green));
                                break;
                            default:
                                toolbarImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_yanzheng));
                                break;
                        }
                    } else {
                        toolbarImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_more));
                    }

                } else {
                    faceBox.setVisibility(View.VISIBLE);
                    toolbarImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_more_right));
                    // Opening the panel stops the blinking error background.
                    if (backButGround != null) {
                        toolbarImg.setBackground(null);
                        backButGround.stop();
                        backButGround = null;
                    }
                }
            }
        });

        web = new videoPresenter(this);

        playerView = findViewById(R.id.video_view);
        mDatas = new ArrayList<DefaultData>();
        // The extras and the "item" BundleData must be present. "id" picks the video to play
        // first.
        Bundle bundle = getIntent().getExtras();

        CoursewareId = CommonUtils.getString(bundle.getString("id"));

        courseId = CommonUtils.getString(bundle.getString("courseId"));

        trainingId = CommonUtils.getString(bundle.getString("trainingId"));

        needFaceDetact = CommonUtils.getString(bundle.getString("needFaceDetact"));

        // Missing extras read as 0, so these values fall back to their minimums: 30 s between
        // checks, 3 failures and 5 s before a retry.
        faceDetactDistance = CommonUtils.getInt(bundle.getInt("faceDetactDistance"));
        faceDetactDistance = faceDetactDistance >= 30 ? faceDetactDistance : 30;

        faceDetactErr= CommonUtils.getInt(bundle.getInt("faceDetactErr"));
        faceDetactErr = faceDetactErr >= 3 ? faceDetactErr : 3;

        faceDetactErrDistance= CommonUtils.getInt(bundle.getInt("faceDetactErrDistance"));
        faceDetactErrDistance = faceDetactErrDistance >= 5 ? faceDetactErrDistance : 5;


        BundleData bundleData = (BundleData) bundle.getSerializable("item");

        List<DefaultData> data = bundleData.getBundleData();

        //初始化数据

        if(data!=null){
            for(DefaultData d : data){
                // Only the item matching the id is marked current and started.
                d.setCurrent(CoursewareId.equals(d.getId()));
                if (CoursewareId.equals(d.getId())) {
                    play(d);
                }
                mDatas.add(d);
            }
        }
        if (!CommonUtils.isEmpty(courseId)) {
            web.AddUserCourse(courseId, trainingId);
        }

        user_face = findViewById(R.id.user_face);
        // set up the RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new VideoAdapter(LitePalApplication.getContext(), mDatas);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                CoursewareId = mDatas.get(position).getId();
                setAction(mDatas.get(position).getId());
                play(mDatas.get(position));
            }
        });
        viewFinder = findViewById(R.id.view_finder);

        faceMess = findViewById(R.id.mess);
        // The camera is used only when face checks are required and the user is logged in. Guests
        // see "游客模式".
        if ("是".equals(needFaceDetact) && LocalDataManager.getInstance().checkLoginInfo()) {
            if (this.allPermissionsGranted()) {
                this.startCamera();

            } else {
                EasyPermissions.requestPermissions(this,"我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", REQUEST_CODE_PERMISSIONS, this.REQUIRED_PERMISSIONS);
            }
        } else {
            user_face.setVisibility(View.GONE);
            if (!LocalDataManager.getInstance().checkLoginInfo()) {
                faceMess.setText("游客模式");
            }
        }

        curMinute = -1;
        playtimer = new Timer();
        // This fires every second on the Timer's own thread, and its body is posted to the UI
        // thread, where the player is created and released.
        playtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                @Override
                public void run() {
                if (mSimpleExoPlayerHelper1 == null || activeData == null) {
                    return;
                }
                SimpleExoPlayer simpleExoPlayer = mSimpleExoPlayerHelper1.getSimpleExoPlayer();
                Integer duration = new Long(simpleExoPlayer.getContentPosition()).intValue();

                if ("否".equals(CommonUtils.getString(activeData.getIsSeen()))
                        && LocalDataManager.getInstance().checkLoginInfo()
                ) {
                    // Anti-skip rule. For an unfinished video ("否") and a logged-in user, jumping
                    // more than 15 s past the last accepted position seeks back to it. With
                    // activePlayTime 60000, a jump to 80000 returns to 60000. Normal playback
                    // moves about 1000 ms per tick, so it is accepted and becomes the new
                    // activePlayTime.
                    if (duration - activePlayTime > 15 * 1000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSimpleExoPlayerHelper1.getSimpleExoPlayer() != null) {
                                    mSimpleExoPlayerHelper1.pause();
                                    mSimpleExoPlayerHelper1.start(activePlayTime);
                                }
                            }
                        });
                    } else {
                        activePlayTime = duration;
                    }
                }
                Integer totalSec = duration / 1000;
                // The division is done in int before the cast, so 95000 ms gives totalSec 95 and
                // totalMin 1.
                Double totalMinTemp = Math.ceil((double)(totalSec / 60));
                Integer totalMin = totalMinTemp.intValue();
                // Once the played minutes reach the video length, this timer posts no more
                // progress.
                if(totalMin >= activeData.getLength()){
                    if (simpleExoPlayer != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                } else {
                    // Progress is posted once per minute, at the first tick past second 30 of that
                    // minute. curMinute stops repeats. At 90 s, totalMin is 1 and totalSec % 60 is
                    // 30, so one post goes out; the next is at 150 s.
                    if (totalSec % 60 >= 30 && !totalMin.equals(curMinute)) {
                        curMinute = totalMin;
                        if (LocalDataManager.getInstance().checkLoginInfo()) {
                            postUCP();
                        }
                    }
                }

                }});
            }
        }, 1000, 1000);
    }

    private boolean allPermissionsGranted() {
        String[] permissions = this.REQUIRED_PERMISSIONS;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = permissions[index];
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                return false;
            }
        }

        return true;
    }

    private void startCamera() {
        // The front camera is used. Saved photos come back through onImageSaved.
        cameraUtil = new CameraUtil(viewFinder, this, CameraSelector.LENS_FACING_FRONT);
        cameraUtil.setImageSavedCallback(this);

        DefaultAnalyzer analyzer = new DefaultAnalyzer();
        analyzer.setFaceCallback(new DefaultAnalyzer.FaceCallback() {
            @Override
            public void cameraReady(Size ps) {
            }

            @Override
            public void getFaceFrame(String faceFrame) {
            }
        });

        this.cameraUtil.setAnalyzer(analyzer);
        this.cameraUtil.openCamera();

        TextView mess = findViewById(R.id.mess);

        isPosting = false;
        MatchFaceState = true;
        faceHandler = new Handler();
        faceHandler.post(new Runnable() {
            public void run() {
                // A photo is taken when faceDetactDistance seconds have passed since the last
                // result, when a retry is due faceDetactErrDistance seconds after a failure while
                // still under the failure limit, when a match is already pending, when failures
                // have reached faceDetactErr, or when the last match failed. MatchFaceState is set
                // to true at line 416, so the first tick takes a photo at once.
                if (faceTime >= faceDetactDistance
                        || (faceErr > 0 && faceTime >= faceDetactErrDistance && faceErr < faceDetactErr)
                        || MatchFaceState
                        || faceErr >= faceDetactErr
                        || !MatchFaceSuccess
                ) {
                    MatchFaceState = true;
                } else {
                    MatchFaceState = false;
                }

                // isPosting stops new photos while a compressed photo is being matched. The
                // MatchFace response clears both flags and resets faceTime to 0.
                if (MatchFaceState && !isPosting) {
                        takePhoto();
                }

                faceTime++;
                faceHandler.postDelayed(this, 1 * 1000); // 1 秒后再次执行
            }
        });
        // This relies on play() having already run, which the onCreate loop does for the item
        // matching the id. Playback stays paused until the first successful match.
        if (mSimpleExoPlayerHelper1.getSimpleExoPlayer() != null ) {
            mSimpleExoPlayerHelper1.pause();
        }
    }

    private void takePhoto() {
        if (this.cameraUtil != null) {
            // Photos go to DCIM on external storage, which is why WRITE_EXTERNAL_STORAGE is
            // requested.
            String folder = Environment.getExternalStorageDirectory()+"/DCIM";
            cameraUtil.takePhoto(folder);
        }
    }

    private void compressAndSubmitFacePhoto(){
        //开始调用图片压缩
        File savefile = new File(cameraUtil.getPath());
        // Luban leaves files of 85 KB or less uncompressed. The filter skips empty paths and GIFs.
        Luban.with(LitePalApplication.getContext())
                .ignoreBy(85)
                .load(savefile)
                .setTargetDir(CommonUtils.setLuBanPath())
                .filter(new CompressionPredicate() {

                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File file) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (null != bitmap) {
                            // The photo is rotated by −90 degrees before Base64 encoding.
                            bitmap = ImageUtil.rotateBitmap(bitmap, -90);
                            String photoDataBase64 = ImageUtil.bitmapToBase64(bitmap);
                            if (!CommonUtils.isEmpty(photoDataBase64)) {
                                // Set just before the request so the 1-second loop takes no more
                                // photos until the response.
                                isPosting = true;
                                web.MatchFace(photoDataBase64, userCoursewareId);
                            }
                        }
                        // The compressed file and the original capture are both deleted, even when
                        // decoding failed.
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (savefile.exists()) {
                                savefile.delete();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // isPosting is cleared after a compression error.
                        isPosting = false;
                        try {
                            if (savefile.exists()) {
                                savefile.delete();
                            }
                        } catch (Exception ex) {
                        }
                    }
                }).launch();
    }

    /**
     * A state of 1 shows the success animation, and any other value shows the error one. When the
     * panel is hidden, the toolbar icon shows the result too. An error makes its background blink,
     * and it is kept in backButGround so opening the panel can stop it.
     */
    private void setWarning(Integer state) {
        faceState = state;
        user_face.setBackground(null);
        if (faceState == 1) {
            user_face.setBackground(getResources().getDrawable(R.drawable.face_animation_success));
        } else  {
            user_face.setBackground(getResources().getDrawable(R.drawable.face_animation_error));
        }
        background = (AnimationDrawable) user_face.getBackground();
        background.setEnterFadeDuration(500);
        background.setExitFadeDuration(1000);
        background.start();

        if (faceBox.getVisibility() == View.GONE) {
            toolbarImg.setBackground(null);
            toolbarImg.setImageDrawable(null);
            if (faceState == 1) {
                toolbarImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_yanzheng_green));
            } else  {
                toolbarImg.setBackground(getResources().getDrawable(R.drawable.facebut_animation_error));
                backButGround = (AnimationDrawable) toolbarImg.getBackground();
                backButGround.setEnterFadeDuration(600);
                backButGround.setExitFadeDuration(600);
                backButGround.start();
            }
        } else if (backButGround != null){
            backButGround.stop();
            toolbarImg.setBackground(null);
        }
    }

    /**
     * Only the item with this id is marked current, and the list is redrawn.
     */
    private void setAction(String id) {
        for (DefaultData mData: mDatas) {
            mData.setCurrent(id.equals(mData.getId()));
        }
        adapter.notifyDataSetChanged();
    }

    private void play(DefaultData videoData) {

        // CoursewareId must already hold this item's id; both callers set it first. The response
        // sets userCoursewareId, which progress posts need.
        web.doAdduserCourseware(CoursewareId, trainingId, 0);
        activeData = videoData;
        // The saved progress is in minutes, capped at the length, and is turned into ms for the
        // anti-skip check. Progress 5 of 20 gives 300000.
        activePlayTime = activeData.getProgress() >= activeData.getLength() ? activeData.getLength() : activeData.getProgress();
        //记录每次播放的时间
        activePlayTime = activePlayTime * 1000 * 60;
        String videoURL = videoData.getUrl();
        String videoTitle = videoData.getTitle();
        LocalDataManager.getInstance().setPagePoints(videoTitle, videoData.getId());
        int playTime = 0;

        playTime = videoData.getProgress() > videoData.getLength() ? videoData.getLength() : videoData.getProgress();

        // Reset so the new video posts its first minute.
        curMinute = -1;

        int gotoTime = 0;
        // Playback resumes 30 s before the saved minute. A progress of 5 gives 300000 − 30000 =
        // 270000 ms, and a progress of 1 gives 30000 ms. A progress of 0, or one at or past the
        // length, starts at 0.
        if (videoData.getProgress() < videoData.getLength()) {
            gotoTime = playTime * 1000 * 60 * 1;
            // 从上次进度前30秒开始播放
            if (gotoTime > 30000) {
                gotoTime -= 30000;
            }
        }

        if (mSimpleExoPlayerHelper1 != null) {
            mSimpleExoPlayerHelper1.release();
        }
        mSimpleExoPlayerHelper1 = SimpleExoPlayerHelper.createMySimpleExoPlayer(this, playerView);
        mSimpleExoPlayerHelper1.setStateEnded(null);
        mSimpleExoPlayerHelper1.setStateEnded(new SimpleExoPlayerHelper.StateEnded() {
            @Override
            public void setStateEnded() {
                ToastUtils.showShort("播放完成");
                if (LocalDataManager.getInstance().checkLoginInfo()) {
                    postUCP();
                }
            }
        });
        mSimpleExoPlayerHelper1.prepare(videoURL);
        mSimpleExoPlayerHelper1.start(gotoTime);
        playerView.setUseController(true);

    }

    private void postUCP(){
        if (mSimpleExoPlayerHelper1.getSimpleExoPlayer() == null || activeData == null) {
            return;
        }
        SimpleExoPlayer simpleExoPlayer = mSimpleExoPlayerHelper1.getSimpleExoPlayer();
        Integer duration = new Long(simpleExoPlayer.getContentPosition()).intValue();
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        Integer totalSec = duration / 1000;
        // Here the division is done in double and rounded up, so 95000 ms gives totalMin 2. The
        // value is capped at the video length.
        Double totalMinTemp = Math.ceil((double) duration / 1000 / 60);
        Integer totalMin = totalMinTemp.intValue();
        if (totalMin >= activeData.getLength()) {
            totalMin = activeData.getLength();
        }

        // Nothing is sent until doAdduserCourseware has returned a userCoursewareId.
        if (!CommonUtils.isEmpty(userCoursewareId) && LocalDataManager.getInstance().checkLoginInfo()) {
            web.PostUserCoursewareProgress(dateTime, String.valueOf(totalSec), String.valueOf(totalMin), userCoursewareId);
            String endTime = totalSec + "/" + totalMin;
            PostPLR(dateTime, String.valueOf(totalSec), String.valueOf(totalMin));
        }
    }

    private void PostPLR(String dateTime, String totalSec, String totalMin) {
        Map<String,Object> data=new HashMap<String,Object>();

        // Creation fields come from the doAdduserCourseware attributes and are copied only when
        // present.
        if (userCoursewareMap.containsKey("createName")) {
            data.put("createName", CommonUtils.getString(userCoursewareMap.get("createName")));
        }
        if (userCoursewareMap.containsKey("createBy")) {
            data.put("createBy", CommonUtils.getString(userCoursewareMap.get("createBy")));
        }
        if (userCoursewareMap.containsKey("createDate")) {
            data.put("createDate", CommonUtils.getString(userCoursewareMap.get("createDate")));
        }

        data.put("updateName", CommonUtils.getUserName());
        data.put("updateBy", CommonUtils.getUserName());
        data.put("updateDate", DateUtils.getNowDate());
        data.put("phone", CommonUtils.getUserName());
        data.put("siteCode", CommonUtils.getMyLsid());

        data.put("learningTitle", activeData.getTitle());
        data.put("coursewareCode", CoursewareId);

        if (userCoursewareMap.containsKey("sourceType")) {
            data.put("coursewareSource", CommonUtils.getString(userCoursewareMap.get("sourceType")));
        }

        data.put("learingType", "APP");

        if (userCoursewareMap.containsKey("startTime")) {
            data.put("startTime", CommonUtils.getString(userCoursewareMap.get("startTime")));
        }

        // endTime and learningLength are left out when empty, as in the opening call from line
        // 835.
        if (!CommonUtils.isEmpty(dateTime)) {
            data.put("endTime", dateTime);
        }
        if (!CommonUtils.isEmpty(totalMin)) {
            data.put("learningLength", totalMin);
        }
        data.put("signRecordId", "");
        data.put("appLearningRecordId", userCoursewareId);
        data.put("jizhongUuid", "");

        PersonalLearningRecordRequest.Init().setReturnListener(new PersonalLearningRecordRequest.ReturnListener() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject responseObj = response.get();
                    // PLRID is kept only when the response has code "0" and a PLRID field.
                    if (responseObj.has("code") && "0".equals(responseObj.getString("code")) && responseObj.has("PLRID")) {
                        PLRID = responseObj.getString("PLRID");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }

            @Override
            public void onFinish(int what) {
            }

        }).Submit(2, 1, data);
    }

    private void alert(String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.showShort(msg);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mSimpleExoPlayerHelper1.getSimpleExoPlayer() != null ) {
            mSimpleExoPlayerHelper1.pause();
        }
    }

    /**
     * 隐藏导航栏
     */
    public static void hideNavKey(Context context) {
        // The context must be an Activity. From API 19, sticky immersive flags hide both the
        // status and navigation bars.
        if ( Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19){ // lower api
            View v = ((Activity)context).getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        }else if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;

            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSimpleExoPlayerHelper1 != null) {
            mSimpleExoPlayerHelper1.release();
        }
        if (cameraUtil != null) {
            cameraUtil.stop();
        }

        // Both loops must stop here, or they keep running against the released player and camera.
        playtimer.cancel();
        faceHandler.removeCallbacksAndMessages(null);

        if (background != null) {
            background.stop();
            background = null;
        }


        if (backButGround != null) {
            backButGround.stop();
            backButGround = null;
        }
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        // Compression and submission run on the UI thread, whatever thread the capture callback
        // used.
        runOnUiThread(new Runnable() {
            public void run() {
                compressAndSubmitFacePhoto();
            }
        });
    }

    @Override
    public void onError(@NonNull ImageCaptureException error) {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }


    /**
     * post回调
     *
     * @param result 返回数据
     */
    @Override
    public void onNetworkSuccess(Object result, String funcType) {
        AjaxJson info = null;
        switch (funcType) {
            case "MatchFace":
                MatchFaceState = false;
                isPosting = false;
                info = (AjaxJson) result;
                if (null != info) {
                    // A successful match resumes playback, which startCamera paused, and clears
                    // the failure count.
                    if (info.isSuccess()) {
                        MatchFaceSuccess = true;
                        setWarning(1);
                        faceTime = 0;
                        faceErr = 0;
                        if (mSimpleExoPlayerHelper1 != null) {
                            mSimpleExoPlayerHelper1.start();
                        }
                    } else {
                        MatchFaceSuccess = false;
                        setWarning(0);
                        faceTime = 0;
                        // Failures are counted in a row. Playback is paused once they reach
                        // faceDetactErr.
                        faceErr++;
                        if (faceErr >= faceDetactErr && mSimpleExoPlayerHelper1.getSimpleExoPlayer() != null ) {
                            mSimpleExoPlayerHelper1.pause();
                        }
                    }
                } else {
                    // A null result counts as a failure, but MatchFaceSuccess is left unchanged.
                    setWarning(0);
                    faceTime = 0;
                    faceErr++;
                    if (faceErr >= faceDetactErr && mSimpleExoPlayerHelper1.getSimpleExoPlayer() != null ) {
                        mSimpleExoPlayerHelper1.pause();
                    }
                }
                break;
            case "PostUserCoursewareProgress":
                info = (AjaxJson) result;
                // A failed progress post pauses playback and shows a dialog. Either button on that
                // dialog finishes the activity with result 1.
                if (!info.isSuccess()) {
                    if (mSimpleExoPlayerHelper1.getSimpleExoPlayer() != null) {
                        mSimpleExoPlayerHelper1.pause();
                    }
                    onError(info.getMsg());
                } else {
                    try {
                        if (mSimpleExoPlayerHelper1 != null && activeData != null) {
                            SimpleExoPlayer simpleExoPlayer = mSimpleExoPlayerHelper1.getSimpleExoPlayer();
                            Integer duration = new Long(simpleExoPlayer.getContentPosition()).intValue();
                            duration = duration / 1000;
                            // Rounded up as in postUCP, so the list shows the minutes just posted:
                            // 95 s shows as 2.
                            Double totalMinTemp = Math.ceil(duration / 60.0);
                            Integer totalMin = totalMinTemp.intValue();
                            for (DefaultData mData : mDatas) {
                                if (mData.getId().equals(CoursewareId)) {
                                    mData.setProgress(totalMin);
                                    mData.setInfo(String.format("%s / %s 分钟", CommonUtils.getStringTrim(totalMin), String.valueOf(mData.getLength())));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case "doAdduserCourseware":
                info = (AjaxJson) result;
                if (info != null) {
                    // The returned id and attributes feed later progress posts and PostPLR. The
                    // empty arguments send an opening record without endTime or learningLength.
                    userCoursewareId = CommonUtils.getStringTrim(info.getObj());
                    userCoursewareMap = info.getAttributes();
                    PostPLR("", "", "");
                }
                break;
        }
    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void onError(String error) {
        MessageDialog dialog = new MessageDialog(this, false);
        dialog.setContent(error);
        dialog.setCancelable(false);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog messageDialog) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
                setResult(1, null);
                finish();
            }

            @Override
            public void onCommitClick(MessageDialog messageDialog) {
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                }
                setResult(1, null);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void jsonDataException(String json) {

    }

    /**
     * 未知异常
     *
     * @param msg 异常信息
     */
    @Override
    public void onUnknownException(@NonNull String msg) {
    }

    @Override
    public void onTokenExpirse() {
    }

    /**
     * 显示进度条
     */
    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    /**
     * 关闭进度条
     */
    @Override
    public void dismissLoadingDialog() {
    }

    /**
     * 显示加载完成后Dialog
     */
    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void showUnknownException(String exceptionMsg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_CODE_PERMISSIONS is handled. A denial finishes the activity with result 1.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                this.startCamera();
            } else {
                ToastUtils.showShort("Permissions not granted by the user.");

                setResult(1, null);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
