/*
 * Runs a timed exam screen: it loads a paper, shows one question per page with previous/next
 * navigation and an answer card, and submits all answers as JSON. While the test runs, it can also
 * photograph the user and check the face against the server. onCreate wires the views and asks the
 * presenter for the exam. When the exam arrives, onNetworkSuccess fills questions, the answer card
 * and the camera settings, then calls init to build the pages and start the camera. A Handler
 * runnable started in onCreate ticks once a second: it counts down the exam time and, once camera
 * checks are enabled, decides when to take the next face photo. Each photo goes through takePhoto,
 * onImageSaved and compressAndMatchFace to the face presenter, and the "MatchFace" result is
 * handled in onNetworkSuccess, which resets the timer.
 */
package gov.valletro.edulive.ui.pages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TrainingKaAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.data.model.PaperSectionsEntity;
import gov.valletro.edulive.data.model.PostQueue;
import gov.valletro.edulive.data.model.TrainingClassExam;
import gov.valletro.edulive.data.model.UserPaperContentEntity;
import gov.valletro.edulive.data.model.UserPaperEntity;
import gov.valletro.edulive.ui.training.trainingPresenter;
import gov.valletro.edulive.ui.wo.FacePresenter;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DefaultAnalyzer;
import gov.valletro.edulive.utils.ImageUtil;
import gov.valletro.edulive.utils.JsonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ScreenUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;
import rx.functions.Func1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TrainingTestActivity extends AppCompatActivity implements BaseUIInterface, ImageCapture.OnImageSavedCallback, View.OnTouchListener {
    /**
     * Presenter for exam requests; its replies come back through onNetworkSuccess under an act
     * string such as "GetExam", "examLeftTime" or "examSubmit".
     */
    private trainingPresenter web;
    private ImageButton goHome;
    private TextView headerTitle;
    private ViewPager mContentVp;
    private List<String> tabIndicators;
    private PagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    /**
     * Zero-based index of the page shown in the ViewPager. The previous/next handlers and
     * onPageSelected keep it in step with the pager.
     */
    private Integer PAGE;
    private Button before;
    private Button next;
    private Button questionkey;
    private ProgressDialog mProgressDialog;
    private TextView index_info;
    private TextView datika;
    /**
     * Questions in paper order, one per pager page; each entity's position is set to its index
     * here. setKey writes answers into this list, and PostTest reads them back.
     */
    private List<UserPaperContentEntity> questions;
    /**
     * Answer-card items: each section's type string, followed by that section's question entities.
     * A two-section paper with 3 and 2 questions gives seven items: header, 3 questions, header, 2
     * questions.
     */
    private List<Object> questions_ka;

    private PopupWindow popupWindow;
    private String trainingId;
    private UserPaperEntity userPaper;
    /**
     * Remaining exam time in seconds. It stays at -1 until the "examLeftTime" reply, and the timer
     * only counts down while it is above zero.
     */
    private Integer examTiem = -1;
    private TextView testTime;
    private LinearLayout pagebox;
    private FrameLayout mask;
    /**
     * Language type from the loaded paper, passed to every question fragment; empty when the reply
     * carries no paper.
     */
    private  String  Typeface;
    /**
     * 人头视图
     */
    private PreviewView viewFinder;
    private CameraUtil cameraUtil;
    private LinearLayout user_face;
    /**
     * Raw screen coordinates of the last touch on the preview, used by onTouch to work out each
     * drag step.
     */
    private Integer sx, sy;
    private String type;
    private MessageDialog examTiemDialog;
    /**
     * Number of timer ticks (seconds) between face checks after a successful match. 0 or null
     * turns face checking, the camera and the preview drag off.
     */
    private Integer cameraDistance = 0;
    private int REQUEST_CODE_PERMISSIONS = 101;
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set each tick by the timer: true when enough ticks have passed for another face photo.
     */
    private boolean MatchFaceState = true;
    /**
     * True from the moment a photo is requested until compression fails, the capture fails, or the
     * match reply arrives; while true the timer starts no new photo.
     */
    private boolean isPosting = false;
    private Handler faceHandler = new Handler();
    private FacePresenter facePresenter;
    /**
     * Ticks since the last match reply. It is reset to 0 by the "MatchFace" case and keeps
     * counting while a request is in flight.
     */
    private int MatchFaceTime = 0;
    /**
     * True when the last match reply was a failure or null; the timer then uses the shorter retry
     * interval.
     */
    private boolean MatchErr = false;
    private TextView faceTip;
    private AnimationDrawable background;
    private FrameLayout testBox;
    /**
     * Number of consecutive failed matches allowed before the questions are hidden behind the
     * mask.
     */
    private Integer cameraErrTime;
    /**
     * Retry interval in ticks after a failed match. The timer uses it only when it is shorter than
     * cameraDistance.
     */
    private Integer cameraErrDistance;
    /**
     * Consecutive failed matches. It is reset to 0 on a successful match and compared with
     * cameraErrTime.
     */
    private Integer faceCameraErrTime;

    /**
     * 提交试卷
     */
    private void PostTest() {
        // Any loading dialog is closed first, so the confirm dialog is not hidden behind it.
        dismissLoadingDialog();
        MessageDialog messageDialog = new MessageDialog(this, true);
        messageDialog.setContent("是否确定要交卷？");
        messageDialog.setCenter(true);
        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // Submission is skipped when no paper has loaded. Otherwise each question becomes
                // an {"id", "answer"} map in questions order, and the JSON array is sent with the
                // user paper id.
                if (userPaper != null) {
                    showLoadingDialog().show();
                    List<Map<String, Object>> s = new ArrayList<>();
                    for (UserPaperContentEntity e : questions) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("id", e.getId());
                        m.put("answer", e.getUserAnswer());
                        s.add(m);
                    }
                    String ps = JsonUtils.toJson(s);
                    web.examSubmit(userPaper.getId(), ps);
                }
            }
        });
        messageDialog.show();
    }

    /**
     * 返回提示
     */
    private void closePage() {
        // The dialog only informs the user: both buttons just dismiss it, so the test stays open
        // and the only way out is submitting.
        MessageDialog messageDialog = new MessageDialog(this, false);
        messageDialog.setContent("测试正在进行中，不能返回或退出。\n\n 点右上角“答题卡”进行“交卷”操作。");
        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        messageDialog.show();
    }

    /**
     * 打开制定模块
     *
     * @param c
     * @param bundle
     */
    private void goPage(Class c, Bundle bundle) {
        // When no login is stored, LoginActivity opens instead of the requested page, and the
        // bundle is dropped; both use request code 1.
        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            Intent intent = new Intent(this, LoginActivity.class);
            TrainingTestActivity.this.startActivityForResult(intent, 1);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, c);
        intent.putExtras(bundle);
        TrainingTestActivity.this.startActivityForResult(intent, 1);
    }

    /**
     * 匹配验证
     */
    private void compressAndMatchFace() {
        // The file read here is whatever path cameraUtil reports for the last capture, so this
        // must run after onImageSaved.
        File savefile = new File(cameraUtil.getPath());
        // Luban compresses off the main thread and reports back through the listener. Files at or
        // under the ignoreBy size of 75 KB are passed through without compressing.
        Luban.with(LitePalApplication.getContext())
                .load(savefile)                   //传入要压缩的图片
                .ignoreBy(75)                  //忽略不压缩图片的大小
                .setTargetDir(CommonUtils.setLuBanPath())                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty, non-GIF paths are compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })                                      //设置压缩过滤器
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // isPosting is cleared first, so if decoding fails or the Base64 string is
                        // empty, the timer can retry on a later tick.
                        isPosting = false;
                        Bitmap bt = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (null != bt) {
                            // The decoded image is turned -90 degrees before encoding, so the
                            // preview's orientation is corrected before matching.
                            Bitmap b = ImageUtil.rotateBitmap(bt, -90);
                            bt = null;
                            String posv = ImageUtil.bitmapToBase64(b);
                            b = null;
                            if (!CommonUtils.isEmpty(posv)) {
                                // isPosting is set again while the match request is out, and both
                                // the compressed file and the original capture are deleted after
                                // sending. If the match is not sent, both files are left on disk.
                                isPosting = true;
                                facePresenter.MatchFace(posv, "");
                                posv = null;
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (savefile.exists()) {
                                    savefile.delete();
                                }
                            }
                        }
                    }

                    // A failed compression clears isPosting, so the timer takes a fresh
                    // photo on a later due tick.
                    @Override
                    public void onError(Throwable e) {
                        isPosting = false;
                    }
                }).launch();
    }

    /**
     * Only this screen's own request code is handled. Refusing either permission ends the exam
     * page instead of running the test without the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                ToastUtils.showShort("Permissions not granted by the user.");
                finish();
            }
        }
    }

    /**
     * Returns true only when every entry in REQUIRED_PERMISSIONS (camera and external storage) is
     * granted.
     */
    private boolean allPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(
                    this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A state of 1 shows the success animation; any other value shows the error one. The frame
     * background is cleared first, so the newly set drawable starts from a fresh state.
     */
    private void setWarning(final Integer state) {
        user_face.setBackground(null);
        if (state == 1) {
            user_face.setBackground(getResources().getDrawable(R.drawable.face_animation_success));
        } else {
            user_face.setBackground(getResources().getDrawable(R.drawable.face_animation_error));
        }
        // The cast needs both drawables to be animation lists. Fades are 500 ms in and 1000 ms
        // out.
        background = (AnimationDrawable) user_face.getBackground();
        background.setEnterFadeDuration(500);   // 入场时的渐显时间长度
        background.setExitFadeDuration(1000);    // 消失时的渐隐时间长度
        background.start();
    }

    /**
     * Must run after questions is filled: each question becomes one fragment built from its JSON,
     * the paper's language type and its index. That index matches the position set in
     * onNetworkSuccess, so pager pages and answer-card positions agree.
     */
    private void init() {
        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        Integer k = 0;
        for (UserPaperContentEntity e : questions) {
            tabIndicators.add(e.getId());
            String fArg = new Gson().toJson(e);
            tabFragments.add(TrainingTestFragment.newInstance(fArg, CommonUtils.getString(Typeface), k));
            k++;
        }
        mContentVp.addOnPageChangeListener(new MyPagerChangeListener());
        contentAdapter = new PagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        index_info.setText("1 / " + String.valueOf(tabIndicators.size()));
        next.setBackground(getResources().getDrawable(R.drawable.button_selector));
        String.valueOf(cameraDistance);
        // The camera and preview drag start only when the paper asks for face checks. Without
        // permissions, the request result reaches onRequestPermissionsResult, which starts the
        // camera or closes the page.
        if (null != cameraDistance && cameraDistance > 0) {
            viewFinder.setOnTouchListener(this);
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                EasyPermissions.requestPermissions(this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", REQUEST_CODE_PERMISSIONS, REQUIRED_PERMISSIONS);
            }
        }
    }

    /**
     * Wires the views and buttons, requests the exam from the intent's "id" and "type", builds the
     * five-minute warning dialog and starts the one-second timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_test);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                closePage();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("结业测试");
        index_info = findViewById(R.id.index_info);
        datika = findViewById(R.id.datika);
        faceTip = findViewById(R.id.faceTip);
        testBox = findViewById(R.id.testBox);
        testTime = findViewById(R.id.testTime);
        pagebox = findViewById(R.id.pagebox);
        mask = findViewById(R.id.mask);
        mContentVp = findViewById(R.id.vp_content);
        PAGE = 0;
        before = findViewById(R.id.before);
        next = findViewById(R.id.next);
        questions = new ArrayList<>();
        questions_ka = new ArrayList<>();
        // Camera settings start at zero, so the timer skips face checks until the exam reply sets
        // them.
        cameraDistance = 0;
        cameraErrDistance = 0;
        cameraErrTime = 0;
        faceCameraErrTime = 0;
        Typeface = "";
        before = findViewById(R.id.before);
        next = findViewById(R.id.next);
        // The filter drops clicks on the first page, so PAGE never goes below 0. Going back also
        // restores the "下一题" label and the normal style on next, and hides the previous button's
        // background on page 0.
        RxView.clicks(before).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (PAGE > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //更改页
                PAGE = PAGE - 1;
                mContentVp.setCurrentItem(PAGE);
                next.setBackground(getResources().getDrawable(R.drawable.button_selector));
                next.setText("下一题");
                if (PAGE == 0) {
                    before.setBackground(null);
                }
            }
        });
        // On the last page the filter opens the submit confirmation and drops the click, so next
        // doubles as the submit button. Example: with 5 questions, a click at PAGE 4 submits,
        // while a click at PAGE 3 moves to 4 and relabels next "交卷".
        RxView.clicks(next).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (PAGE >= questions.size() - 1) {
                    PostTest();
                    return false;
                } else
                    return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //更改页
                PAGE = PAGE + 1;
                mContentVp.setCurrentItem(PAGE);
                before.setBackground(getResources().getDrawable(R.drawable.button_selector));

                if (PAGE >= questions.size() - 1) {
                    next.setBackground(getResources().getDrawable(R.drawable.button_test_post));
                    next.setText("交卷");
                }
            }
        });
        // The answer card opens only once questions exist. Each time it builds a new popup
        // containing a grid of all answer-card items plus submit and continue buttons.
        RxView.clicks(datika).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (questions.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                int vp_sel_index = mContentVp.getCurrentItem();
                RecyclerView rv = new RecyclerView(TrainingTestActivity.this);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(LitePalApplication.getContext(), 8);
                rv.setHasFixedSize(true);
                rv.setNestedScrollingEnabled(false);
                TrainingKaAdapter adapter = new TrainingKaAdapter(LitePalApplication.getContext(), questions_ka, "0");
                adapter.setOnItemClickListener(new TrainingKaAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Section headers are plain strings and ignore taps. A question jumps the
                        // pager to its stored position, which also triggers onPageSelected.
                        if (questions_ka.get(position) instanceof UserPaperContentEntity) {
                            UserPaperContentEntity e = (UserPaperContentEntity) questions_ka.get(position);
                            mContentVp.setCurrentItem(e.getPosition());
                            popupWindow.dismiss();
                        }
                    }
                });
                rv.setAdapter(adapter);
                // Headers take all 8 columns, so each section starts on its own row, while each
                // question takes one cell.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (questions_ka.get(position) instanceof String) {
                            return 8;
                        }
                        return 1;
                    }
                });
                rv.setLayoutManager(gridLayoutManager);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.setMargins(20, 20, 20, 20);
                rlp.weight = 1;
                rv.setLayoutParams(rlp);

                LinearLayout l = new LinearLayout(TrainingTestActivity.this);
                l.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                llp.setMargins(10, 10, 10, 10);
                l.setLayoutParams(llp);
                l.addView(rv);
                LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                btlp.setMargins(20, 20, 20, 20);
                //添加一个交卷按钮
                Button post_bt = new Button(TrainingTestActivity.this);
                post_bt.setText("我要交卷");
                post_bt.setTextColor(Color.WHITE);
                post_bt.setBackground(getResources().getDrawable(R.drawable.button_selector));
                post_bt.setLayoutParams(btlp);
                post_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PostTest();
                        popupWindow.dismiss();
                    }
                });
                l.addView(post_bt);
                Button continue_bt = new Button(TrainingTestActivity.this);
                continue_bt.setText("继续答题");
                continue_bt.setLayoutParams(btlp);
                continue_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                l.addView(continue_bt);
                // The popup fills the screen and is focusable and outside-touchable, so it can be
                // dismissed by a tap outside or by either button.
                popupWindow = new PopupWindow(l, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.text_fff1f0));

                int screenWidth = ScreenUtils.getWidth(TrainingTestActivity.this);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(datika, Gravity.CENTER, 0, 0);
            }
        });
        // Both presenters report to this activity through BaseUIInterface callbacks.
        web = new trainingPresenter(this);
        facePresenter = new FacePresenter(this);
        //记录历史 -页面埋点
        LocalDataManager.getInstance().setPagePoints("参加考试", "");
        Bundle bundle = getIntent().getExtras();
        // Nothing is requested without an "id". The type string is also the header title, and
        // "公开考试" selects the public exam request and, later, the guest result page.
        if (!CommonUtils.isEmpty(bundle)) {
            trainingId = CommonUtils.getString(bundle.getString("id"));
            type = CommonUtils.getString(bundle.getString("type"));
            headerTitle.setText(type);
            if (!CommonUtils.isEmpty(trainingId)) {
                if ("公开考试".equals(type)) {
                    //公开考试
                    String.valueOf("公开考试".equals(type));
                    web.getPublicExam(trainingId);
                } else {
                    //培训考试
                    web.GetExam(trainingId);
                }
                showLoadingDialog().show();
            }
        }
        user_face = findViewById(R.id.user_face);
        viewFinder = findViewById(R.id.view_finder);
        user_face.setVisibility(View.GONE);
        // Built once and reused by the timer, which shows it at most once per pass through the
        // five-minute mark.
        examTiemDialog = new MessageDialog(TrainingTestActivity.this, false);
        examTiemDialog.setTitle("温馨提示");
        examTiemDialog.setContent("距考试结束还剩五分钟。");
        examTiemDialog.setCenter(true);
        examTiemDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        isPosting = false;
        faceHandler = new Handler();
        // Runs on the main thread right away and then reschedules itself every 1000 ms until
        // onDestroy removes it.
        faceHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != cameraDistance && cameraDistance > 0) {
                    // A photo is due once MatchFaceTime reaches cameraDistance, or after a failure
                    // once it reaches the smaller of cameraDistance and cameraErrDistance.
                    // Example: with cameraDistance 60 and cameraErrDistance 10, the first photo
                    // comes at tick 60, the next one 60 ticks after a success, or 10 ticks after a
                    // failure.
                    if (MatchFaceTime < cameraDistance && (!MatchErr || MatchFaceTime < cameraErrDistance)) {
                        MatchFaceState = false;
                    } else {
                        MatchFaceState = true;
                    }
                    // isPosting keeps a second photo from starting while a capture or match
                    // request is in flight.
                    if (MatchFaceState && !isPosting) {
                        takePhoto();
                    }
                    MatchFaceTime = MatchFaceTime + 1;
                }
                // The countdown only runs while time is positive. At -1 (not yet loaded) or 0, the
                // label reads "考试已超时" and no submit is forced.
                if (examTiem > 0) {
                    examTiem = examTiem - 1;
                    testTime.setText("剩余:" + CommonUtils.secToTime(examTiem));
                    // Fires when exactly 300 seconds remain, because the count drops by one each
                    // tick. Exceptions from showing the dialog are swallowed.
                    if (examTiem == 5 * 60) {
                        try {
                            if (null != examTiemDialog) {
                                if (!examTiemDialog.isShowing()) {
                                    examTiemDialog.show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    testTime.setText("考试已超时");
                }
                // Reposting at the end keeps a steady one-second cadence even when this tick took
                // a photo.
                faceHandler.postDelayed(this, 1000);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed, so the test cannot be left with the key. Only the first
            // event of a press shows the notice, so holding the key does not stack dialogs.
            if (event.getRepeatCount() == 0) {
                closePage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These BaseUIInterface callbacks are empty, so network, parsing and token failures show
     * nothing on this screen and leave the loading dialog as it is.
     */
    @Override
    public void onNetworkException() {

    }

    @Override
    public void jsonDataException(String msg) {

    }

    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void onUnknownException(@NonNull String err) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onTokenExpirse() {

    }

    /**
     * Serves the prebuilt fragment list. getCount and getItem read tabFragments, so init must fill
     * it before the adapter is set.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode: only the
            // visible question fragment is resumed.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabIndicators.get(position);
        }
    }


    /**
     * Every reply first closes the loading dialog, then branches on the act name. An unknown act
     * does nothing.
     */
    @Override
    public void onNetworkSuccess(Object data, String act) {
        dismissLoadingDialog();
        switch (act) {
            case "examLeftTime": {
                //剩余考试时间
                AjaxJson j = (AjaxJson) data;
                if (null != j) {
                    // The server value is rounded up to whole seconds. Example: 299.2 becomes 300,
                    // which also arms the five-minute warning on the very next tick.
                    examTiem = Double.valueOf(Math.ceil(CommonUtils.getDouble(j.getObj()))).intValue();
                    // -9 is shown as a time error. It stays in examTiem, so the countdown does not
                    // run and the timer shows "考试已超时".
                    if (examTiem == -9) {
                        testTime.setText("时间错误");
                    } else {
                        testTime.setText(CommonUtils.secToTime(examTiem));
                    }
                } else {
                    testTime.setText("时间null错误");
                }
                break;
            }

            case "GetExam": {
                TrainingClassExam d = (TrainingClassExam) data;
                if (null != d) {
                    //考试
                    userPaper = d.getUserPaper();
                    Typeface = null != d.getPaper() ? d.getPaper().getLanguageType() : "";
                    questions.clear();
                    questions_ka.clear();
                    Integer i = 0;
                    // Numbers questions across all sections in one sequence, so section 2's first
                    // question follows section 1's last. Each one is added to both questions and
                    // questions_ka, with the section type string placed before its questions.
                    for (PaperSectionsEntity e : userPaper.getPaper().getSections()) {
                        questions_ka.add(e.getSectionType());
                        for (UserPaperContentEntity u : e.getQuestions()) {
                            u.setPosition(i);
                            questions.add(u);
                            questions_ka.add(u);
                            i++;
                        }
                    }


                    // A missing paper or a null setting counts as 0. A cameraDistance of 0 leaves
                    // face checking off for the whole test.
                    cameraDistance = null != d.getPaper() && null != d.getPaper().getCameraDistance() ? d.getPaper().getCameraDistance() : 0;
                    cameraErrTime = null != d.getPaper() && null != d.getPaper().getCameraErrTime() ? d.getPaper().getCameraErrTime() : 0;
                    cameraErrDistance = null != d.getPaper() && null != d.getPaper().getCameraErrDistance() ? d.getPaper().getCameraErrDistance() : 0;
                    //记录历史 -页面埋点
                    LocalDataManager.getInstance().setPagePoints(null != d.getPaper() ? d.getPaper().getName() : "参加考试", null != d.getPaper() ? d.getPaper().getId() : "");
                    // The remaining time is requested before init, and arrives later as
                    // "examLeftTime".
                    web.examLeftTime(userPaper.getId());
                    init();
                }
                break;
            }
            // Builds exactly the same state as the GetExam case; only the request that led here
            // differs.
            case "getPublicExam": {
                TrainingClassExam d = (TrainingClassExam) data;
                if (null != d) {
                    userPaper = d.getUserPaper();
                    Typeface = null != d.getPaper() ? d.getPaper().getLanguageType() : "";
                    questions.clear();
                    questions_ka.clear();
                    Integer i = 0;
                    for (PaperSectionsEntity e : userPaper.getPaper().getSections()) {
                        questions_ka.add(e.getSectionType());
                        for (UserPaperContentEntity u : e.getQuestions()) {
                            u.setPosition(i);
                            questions.add(u);
                            questions_ka.add(u);
                            i++;
                        }
                    }

                    cameraDistance = null != d.getPaper() && null != d.getPaper().getCameraDistance() ? d.getPaper().getCameraDistance() : 0;
                    cameraErrTime = null != d.getPaper() && null != d.getPaper().getCameraErrTime() ? d.getPaper().getCameraErrTime() : 0;
                    cameraErrDistance = null != d.getPaper() && null != d.getPaper().getCameraErrDistance() ? d.getPaper().getCameraErrDistance() : 0;
                    //记录历史 -页面埋点
                    LocalDataManager.getInstance().setPagePoints(null != d.getPaper() ? d.getPaper().getName() : "参加考试", null != d.getPaper() ? d.getPaper().getId() : "");
                    web.examLeftTime(userPaper.getId());
                    init();
                }
                break;
            }
            case "examSubmit":
                // A non-null reply finishes this screen with result 1 and opens the result page
                // for the user paper id (the guest page for public exams).
                if (null != data) {
                    //交卷
                    setResult(1, null);
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", CommonUtils.getStringTrim(userPaper.getId()));
                    goPage("公开考试".equals(type) ? GuestPaperResultActivity.class : TrainingTestResultActivity.class, bundle);
                } else {
                    //存-试卷数据
                    List<Map<String, Object>> s = new ArrayList<>();
                    for (UserPaperContentEntity e : questions) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("id", e.getId());
                        m.put("answer", e.getUserAnswer());
                        s.add(m);
                    }
                    String ps = JsonUtils.toJson(s);

                    // A null reply stores the same answer JSON as a queued POST to "/examsubmit",
                    // with an empty header map, paperId and answer parameters, and the current
                    // time as its sequence. The user is then told the submit moves to the
                    // background.
                    PostQueue pq = new PostQueue();
                    pq.setUuid(CommonUtils.getUUID());
                    pq.setApi("/examsubmit");
                    pq.setHeader(JsonUtils.toJson(new HashMap<String, String>()));
                    Map<String, String> data2 = new HashMap<>();
                    data2.put("paperId", userPaper.getId());
                    data2.put("answer", ps);
                    pq.setParameter(JsonUtils.toJson(data2));
                    pq.setSeq(System.currentTimeMillis());
                    pq.setType("POST");
                    pq.save();

                    //交卷
                    MessageDialog messageDialog = new MessageDialog(this, false);
                    messageDialog.setContent("已转为后台提交“交卷”操作，按确定返回。");
                    messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onCancelClick(MessageDialog dialog) {
                            if (null != dialog) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onCommitClick(MessageDialog dialog) {
                            if (null != dialog) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                            setResult(1, null);
                            finish();
                        }
                    });
                    messageDialog.show();
                }
                break;
            case "MatchFace": {
                // Any match reply resets the tick count and clears isPosting, so the next interval
                // starts from this reply rather than from the photo.
                MatchFaceState = false;
                isPosting = false;
                MatchFaceTime = 0;
                AjaxJson trainingClass = (AjaxJson) data;
                if (null != trainingClass) {
                    if (trainingClass.isSuccess()) {
                        setWarning(1);
                        MatchErr = false;
                        faceTip.setText("验证成功");
                        faceTip.setTextColor(0xff00ff00);
                        faceCameraErrTime = 0;
                        pagebox.setVisibility(View.VISIBLE);
                        mask.setVisibility(View.INVISIBLE);
                    } else {
                        setWarning(0);
                        MatchErr = true;
                        // A null reply counts as a failure too, so the counter goes up in both
                        // failure branches.
                        faceCameraErrTime = faceCameraErrTime + 1;
                        faceTip.setText("验证失败" + String.valueOf(faceCameraErrTime) + "/" + String.valueOf(cameraErrTime));
                        faceTip.setTextColor(0xffff0000);
                    }
                } else {
                    setWarning(0);
                    MatchErr = true;
                    faceCameraErrTime = faceCameraErrTime + 1;
                    faceTip.setText("验证失败" + String.valueOf(faceCameraErrTime) + "/" + String.valueOf(cameraErrTime));
                    faceTip.setTextColor(0xffff0000);
                }
                if (MatchErr) {
                    // When the failures reach the allowed count, the questions are hidden behind
                    // the mask until a later match succeeds. Example: with cameraErrTime 3, the
                    // third failure in a row locks the page, and a cameraErrTime of 0 locks on the
                    // first failure.
                    if (faceCameraErrTime >= cameraErrTime) {
                        pagebox.setVisibility(View.INVISIBLE);
                        mask.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != cameraUtil) {
            cameraUtil.stop();
        }
        dismissLoadingDialog();
        // Removing all callbacks stops the one-second runnable, so it no longer counts down, takes
        // photos or touches views after the activity is destroyed.
        faceHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置答案
     *
     * @param index
     * @param answerKey
     */
    public void setKey(Integer index, String answerKey) {
        // Stores an answer for the question at index, the same index given to its fragment. An
        // index outside questions throws.
        questions.get(index).setUserAnswer(answerKey);
    }

    /**
     * Returns a new dialog without showing it, so callers must call show(). Any dialog that is
     * still showing is dismissed first, so only one is tracked.
     */
    @Override
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        // Errors from dismissing, for example while the window is going away, are ignored.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoadingComplete() {

    }

    /**
     * page change
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Every page change, whether from buttons, swipes or answer-card taps, updates PAGE,
            // restyles both buttons and relabels next "交卷" on the last page.
            PAGE = arg0;
            before.setBackground(getResources().getDrawable(R.drawable.button_selector));
            next.setBackground(getResources().getDrawable(R.drawable.button_selector));
            if (PAGE <= 0) {
                before.setBackground(null);
            }
            next.setText("下一题");
            if (PAGE >= questions.size() - 1) {
                next.setBackground(getResources().getDrawable(R.drawable.button_test_post));
                next.setText("交卷");
            }
            index_info.setText(String.valueOf(arg0 + 1) + " / " + String.valueOf(tabIndicators.size()));
            String inputV = CommonUtils.getString(questions.get(arg0).getUserAnswer());
            String outputV = CommonUtils.getString(questions.get(arg0).getQuestion().getQuestionKey());
            String judge = inputV + "/" + outputV + "/" + String.valueOf(inputV.equals(outputV));
        }
    }

    /**
     * 照片保存完成
     */
    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        // The compression and match flow is run on the main thread, where the timer also reads and
        // writes isPosting.
        runOnUiThread(() -> {
            compressAndMatchFace();
        });
    }

    @SuppressLint("RestrictedApi")
    private void takePhoto() {
        if (null != cameraUtil) {
            String savePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM;
            // isPosting is set before capturing, so the next tick cannot start a second capture.
            // If cameraUtil is null, nothing happens and isPosting stays as it was.
            isPosting = true;
            cameraUtil.takePhoto(savePath);
        }
    }

    /**
     * A failed capture clears isPosting on the main thread, so the timer takes another photo on
     * its next tick, since MatchFaceTime is already past the interval.
     */
    @Override
    public void onError(@NonNull ImageCaptureException e) {
        String msg = "onError =" + e;
        runOnUiThread(() -> {
            isPosting = false;
            ToastUtils.showShort("onError");
        });
    }

    /**
     * Shows the presenter's error text. Confirming ends the exam page with result 1, while cancel
     * only closes the dialog.
     */
    @Override
    public void onError(String msg) {
        dismissLoadingDialog();
        MessageDialog messageDialog = new MessageDialog(this, false);
        messageDialog.setContent(msg);
        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                setResult(1, null);
                finish();
            }
        });
        messageDialog.show();
    }

    /**
     * The camera is bound to the preview with this activity as the saved-image callback, so
     * captures lead to onImageSaved or onError. The analyzer's face callbacks are empty, and the
     * draggable face box is shown only once the camera is opened.
     */
    private void startCamera() {
        cameraUtil = new CameraUtil(viewFinder, TrainingTestActivity.this, 0);
        cameraUtil.setImageSavedCallback(this);
        DefaultAnalyzer mAnalyzer = new DefaultAnalyzer();
        mAnalyzer.setFaceCallback(new DefaultAnalyzer.FaceCallback() {
            @Override
            public void getFaceFrame(String s) {

            }

            @Override
            public void cameraReady(Size size) {

            }
        });
        cameraUtil.setAnalyzer(mAnalyzer);
        cameraUtil.openCamera();
        user_face.setVisibility(View.VISIBLE);
    }

    //拖动人脸预览框
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on view_finder move the box. Every event is reported as consumed.
        if (null != v) {
            String str = "滑动ID:" + String.valueOf(v.getId());
            switch (v.getId()) {
                case R.id.view_finder:
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Each move shifts the box by the distance from the last recorded
                            // point. Example: last point (200, 300), now (215, 290), so the box
                            // moves 15 px right and 10 px up.
                            int event_x = (int) event.getRawX();
                            int event_y = (int) event.getRawY();
                            // 获得移动的距离
                            int x = event_x - sx;
                            int y = event_y - sy;
                            int left = user_face.getLeft();
                            int right = user_face.getRight();
                            int top = user_face.getTop();
                            int botom = user_face.getBottom();
                            // 设置视图新的位置
                            user_face.layout(left + x, top + y, right + x,
                                    botom + y);
                            break;
                        // On release, the position set by layout() is saved into 100 dp wide frame
                        // margins, so a later layout pass keeps the box where it was dropped.
                        case MotionEvent.ACTION_UP:
                            int wei = user_face.getTop();
                            int hang = user_face.getLeft();
                            int width = CommonUtils.dp2px(LitePalApplication.getContext(), 100);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = hang;
                            layoutParams.topMargin = wei;
                            user_face.setLayoutParams(layoutParams);
                            return true;
                        default:
                            return true;
                    }
                    // Reached only after ACTION_DOWN and ACTION_MOVE, which record the point the
                    // next move is measured from; the other actions return early.
                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();
                    break;
            }
        }
        return true;
    }
}
