/*
 * Runs the sign-in screen for a study session. It reads session fields from the launching Intent
 * and asks for location, camera and storage permissions. Once a location fix arrives, it registers
 * the sign-in with the server and shows a QR code that holds the session IDs and coordinates.
 * After that request succeeds, a face check can open the camera, take a photo every 3 seconds,
 * compress it and upload it. Separately, an 8-second timer polls the sign-in totals, and both the
 * poll and the face upload draw the attendee list with one renderer. Two boolean flags stop each
 * timer from starting a new request while its last one is still running.
 */
package gov.valletro.edulive.ui.dyjy;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.net.request.DyjyApiRequest;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DESUtils;
import gov.valletro.edulive.utils.DefaultAnalyzer;
import gov.valletro.edulive.utils.ImageUtil;
import gov.valletro.edulive.utils.LocationUtils;
import gov.valletro.edulive.utils.QRCodeUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 *
 * 签到页面
 */
public class StudyPlanSignActivity extends AppCompatActivity implements ImageCapture.OnImageSavedCallback {
    /**
     * A fresh dialog is created on each call to showLoadingDialog; the QR registration request
     * shows it in onStart and dismisses it in onFinish.
     */
    private ProgressDialog mProgressDialog;
    private LocationManager manager;
    private CameraUtil cameraUtil;
    /**
     * Set by the first location fix that CreateQRCode accepts. While it is non-null, later fixes
     * are ignored and the QR tap is allowed; a failed registration request resets it to null so
     * the next fix retries.
     */
    private Location mLocation;
    private LocationUtils locationUtils;
    private ImageButton goHome;
    private ImageButton headImgbut;
    private TextView headerTitle;

    private Button showFaceBox;
    private LinearLayout userFace;//拍摄窗口
    private PreviewView viewFinder;
    private TextView faceMess;

    /**
     * These drive the repeating 3-second photo loop and the 8-second poll. Each is reassigned when
     * its loop starts, and onDestroy clears their callbacks, which is the only place the loops are
     * stopped.
     */
    private Handler faceHandler = new Handler(), pageHandler = new Handler();
    /**
     * Session values copied from Intent extras, each set to "" when its key is absent, and
     * forwarded to the server. CreateQRCode overwrites json with the QR payload, and PostFace
     * replaces lsid with CommonUtils.getMyLsid(), which the poll then uses.
     */
    private String zdName, SignActivityId, CoursewareId, BiaoTi, JiZhongId, midNigthStudy, ShiChang, jzLXtitle, RenShu, ycs, scx, json, lsid;
    private TextView TextView_BiaoTi, SignSuccess, successList;
    /**
     * Holds one HTML fragment per attendee and is rebuilt from scratch on every list response.
     */
    private List<String> success_list;
    private Button complete;
    private ImageView ewm;

    /**
     * The face check needs all four permissions granted; allPermissionsGranted checks every entry.
     */
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Request code for the full permission set; the location-only request in onCreate uses 100.
     */
    private int REQUEST_CODE_PERMISSIONS = 101;

    /**
     * True while no face upload is running. PostFace sets it to false in onStart and back to true
     * in onFinish, and the photo loop only takes a picture while it is true.
     */
    private boolean MatchFaceState = true;//匹配状态，用来跳过其他不影响的过程
    /**
     * Same lock for the 8-second poll: false from the request's onStart until its onFinish.
     */
    private boolean pageHandlerBool = true;//页面定时器归位状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_sign);
        final Context context = this;
        goHome = findViewById(R.id.go_home);
        // Back, complete and the system back key all return result code 1 with no data.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                setResult(1, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("签到");
        TextView_BiaoTi = findViewById(R.id.BiaoTi);
        SignSuccess = findViewById(R.id.SignSuccess);

        ewm = findViewById(R.id.ewm);
        // Tapping the QR image enlarges the current image in a dialog, but only after a location
        // has been accepted and the image view holds a drawable.
        RxView.clicks(ewm).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                //电子二维码
                Drawable cdrawable = ewm.getDrawable();
                if (mLocation != null && cdrawable != null) {
                    //做一个消息窗
                    MessageDialog messageDialog = new MessageDialog(context, false);
                    messageDialog.setTitle("扫码签到");
                    messageDialog.setContent(cdrawable);
                    messageDialog.setCenter(false);
                    messageDialog.setCancelable(false);
                    messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onCancelClick(MessageDialog messageDialog) {

                        }

                        @Override
                        public void onCommitClick(MessageDialog messageDialog) {
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                        }
                    });
                    if (!isFinishing()) {
                        messageDialog.show();
                    }
                }
            }
        });
        //人脸匹配按钮
        showFaceBox = findViewById(R.id.showFaceBox);
        // Hidden until the registration request returns code "0".
        showFaceBox.setVisibility(View.GONE);
        userFace = findViewById(R.id.user_face);
        viewFinder = findViewById(R.id.view_finder);

        faceMess = findViewById(R.id.faceMess);

        successList = findViewById(R.id.successList);
        successList.setText("");
        success_list = new ArrayList<>();
        // When every permission is granted, a confirm dialog is shown, and confirming hides this
        // button and starts the camera loop.
        RxView.clicks(showFaceBox).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                //展示出匹配框，相机器也开启，打开定时器，定时器里进行抓拍，拍照后送服务器认证，并等新定时器指令
                if (allPermissionsGranted()) {
                    try {
                        final MessageDialog messageDialog = new MessageDialog(context, true);
                        messageDialog.setTitle("信息提示");
                        messageDialog.setContent("是否开启人脸识别？");
                        messageDialog.setCenter(true);
                        messageDialog.setCancelable(true);
                        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onCancelClick(MessageDialog messageDialog) {
                                messageDialog.dismiss();
                            }

                            @Override
                            public void onCommitClick(MessageDialog messageDialog) {
                                if (messageDialog != null && messageDialog.isShowing()) {
                                    messageDialog.dismiss();
                                }
                                startCamera();
                            }
                        });
                        if (!isFinishing()) {
                            messageDialog.show();
                        }
                    } catch (Exception e) {
                    }

                } else {
                    EasyPermissions.requestPermissions(StudyPlanSignActivity.this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", REQUEST_CODE_PERMISSIONS, REQUIRED_PERMISSIONS);
                }
            }
        });
        //确定
        complete = findViewById(R.id.complete);
        // Hidden until registration succeeds, like the face button.
        complete.setVisibility(View.GONE);
        RxView.clicks(complete).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                final MessageDialog messageDialog = new MessageDialog(context, true);
                messageDialog.setTitle("信息提示");
                messageDialog.setContent("是否退出签到界面？");
                messageDialog.setCenter(true);
                messageDialog.setCancelable(true);
                messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onCancelClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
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
                if (!isFinishing()) {
                    messageDialog.show();
                }
            }
        });

        //获取上页request传值
        Bundle bundle = getIntent().getExtras();
        // With no extras, all session fields stay null rather than "".
        if (!CommonUtils.isEmpty(bundle)) {

            // CommonUtils.getString is applied to the value only when the key exists.
            lsid = bundle.containsKey("lsid") ? CommonUtils.getString(bundle.getString("lsid")) : "";
            zdName = bundle.containsKey("zdName") ? CommonUtils.getString(bundle.getString("zdName")) : "";
            SignActivityId = bundle.containsKey("SignActivityId") ? CommonUtils.getString(bundle.getString("SignActivityId")) : "";
            CoursewareId = bundle.containsKey("CoursewareId") ? CommonUtils.getString(bundle.getString("CoursewareId")) : "";
            BiaoTi = bundle.containsKey("BiaoTi") ? CommonUtils.getString(bundle.getString("BiaoTi")) : "";
            //id
            JiZhongId = bundle.containsKey("JiZhongId") ? CommonUtils.getString(bundle.getString("JiZhongId")) : "";
            midNigthStudy = bundle.containsKey("midNigthStudy") ? CommonUtils.getString(bundle.getString("midNigthStudy")) : "";
            //时长
            ShiChang = bundle.containsKey("ShiChang") ? CommonUtils.getString(bundle.getString("ShiChang")) : "";
            jzLXtitle = bundle.containsKey("jzLXtitle") ? CommonUtils.getString(bundle.getString("jzLXtitle")) : "";
            RenShu = bundle.containsKey("RenShu") ? CommonUtils.getString(bundle.getString("RenShu")) : "";
            //应签到人数
            ycs = bundle.containsKey("ycs") ? CommonUtils.getString(bundle.getString("ycs")) : "";
            scx = bundle.containsKey("scx") ? CommonUtils.getString(bundle.getString("scx")) : "";
            //原json
            json = bundle.containsKey("json") ? CommonUtils.getString(bundle.getString("json")) : "";

            TextView_BiaoTi.setText(BiaoTi);
        }

        // On API 23+ this asks for location alone with code 100. The check below asks for the full
        // set with code 101, and allPermissionsGranted also issues that request itself when
        // something is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //定位
            EasyPermissions.requestPermissions(this, "我们需要定位权限，应用于签到位置判断。请允许", 100, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        }

        if (!allPermissionsGranted()) {
            EasyPermissions.requestPermissions(this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", REQUEST_CODE_PERMISSIONS, REQUIRED_PERMISSIONS);
        }
        //已有定位权限时不会再回调onRequestPermissionsResult，直接定位
        getLocal();
        // Polling starts at once, whether or not permission or location is available yet.
        SignTiming();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束
        if (cameraUtil != null) {
            // Releases the camera if the face check was started; cameraUtil is still null when it
            // was not.
            cameraUtil.stop();
        }
        manager = null;
        if (locationUtils != null) {
            locationUtils.stop();
        }
        // Both runnables re-post themselves with no end condition, so clearing them here is what
        // stops the loops once the screen is gone.
        faceHandler.removeCallbacksAndMessages(null);
        pageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限申请返回后尝试定位
        getLocal();
    }

    //强制返回
    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the caller receives code
        // 1.
        setResult(1, null);
        super.onBackPressed();
        if (cameraUtil != null) {
            cameraUtil.stop();
            // Cleared so onDestroy does not stop the same camera a second time.
            cameraUtil = null;
        }
        manager = null;
        if (locationUtils != null) {
            locationUtils.stop();
        }
        finish();
    }

    //保存照片
    @Override
    public void onError(@NonNull ImageCaptureException e) {
        runOnUiThread(() -> {
        });
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        // Moves onto the main thread before compressing and uploading the photo that was just
        // saved.
        runOnUiThread(() -> {
            compressAndPostFace();
        });
    }


    //检查权限，缺少时发起申请
    private boolean allPermissionsGranted() {
        // Checks every permission with no early exit, so the result is true only when all four are
        // granted.
        boolean isNoGranted = false;
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                isNoGranted = true;
            }
        }
        // As a side effect, any missing permission triggers a request for the whole set.
        if (isNoGranted) {
            EasyPermissions.requestPermissions(StudyPlanSignActivity.this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", REQUEST_CODE_PERMISSIONS, REQUIRED_PERMISSIONS);
        }
        return !isNoGranted;
    }

    private void getLocal() {
        // Requires both fine and coarse location; without them no listener is started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Stops any earlier listener so only one LocationUtils feeds CreateQRCode, since
            // getLocal can run from onCreate and again from each permission result.
            if (locationUtils != null) {
                locationUtils.stop();
            }
            locationUtils = new LocationUtils();
            locationUtils.setReturnLocation(new LocationUtils.ReturnLocation() {
                @Override
                public void onRreturn(Location location) {
                    //生成二维码
                    CreateQRCode(location);
                }
            });
            // Fixes are delivered through onRreturn to CreateQRCode.
            locationUtils.getLocal(this, manager);

        }
    }

    //生成二维码
    private void CreateQRCode(Location location) {
        // Only the first fix is handled. For example, three fixes in a row register once, unless
        // the request fails in onFailed, which clears mLocation so the next fix starts over.
        if (mLocation == null) {
            //获取到了位置标记一下
            mLocation = location;
            String s = "纬度：" + location.getLatitude() + "經度：" + location.getLongitude();
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            // The payload carries the current epoch milliseconds as a string, so each generated QR
            // payload differs.
            map.put("time", String.valueOf(System.currentTimeMillis()));
            map.put("lsid", lsid);
            map.put("CoursewareId", CoursewareId);
            map.put("JiZhongId", JiZhongId);
            map.put("SignActivityId", SignActivityId);
            map.put("Lat", location.getLatitude());
            map.put("Lng", location.getLongitude());
            // This payload replaces the json value from the Intent and is used both for the QR
            // content and for the "json" form field below.
            json = gson.toJson(map);

            final String ewmStr = "SignIn://" + DESUtils.encrypt(json, "CHANGEME");

            // Registers this sign-in with every session field plus the auth token header and the
            // user's phone.
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/dyjy/addSignActivityApp"), RequestMethod.POST);
            request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
            request.set("phone", CommonUtils.getUserName());
            request.set("lsid", lsid);
            request.set("zdName", zdName);
            request.set("SignActivityId", SignActivityId);
            request.set("CoursewareId", CoursewareId);
            request.set("BiaoTi", BiaoTi);
            request.set("JiZhongId", JiZhongId);
            request.set("midNigthStudy", midNigthStudy);
            request.set("ShiChang", ShiChang);
            request.set("jzLXtitle", jzLXtitle);
            request.set("RenShu", RenShu);
            request.set("ycs", ycs);
            request.set("scx", scx);
            request.set("json", json);

            // 60 * 1000 = 60,000 ms read timeout.
            request.setReadTimeout(60 * 1000);
            App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
                @Override
                public void onStart(int what) {
                    // showLoadingDialog returns the dialog unshown, so it is shown here; onFinish
                    // dismisses it whether the request succeeds or fails.
                    showLoadingDialog().show();
                }

                @Override
                public void onSucceed(int what, final Response<JSONObject> response) {
                    try {

                        JSONObject jsonObj = response.get();
                        // Success needs a "code" equal to the string "0". Any other code leaves
                        // the QR and both buttons hidden with no message, and because mLocation
                        // stays set, later fixes do not resend.
                        if (jsonObj.has("code") && "0".equals(jsonObj.getString("code"))) {

                            //生成图像
                            Bitmap imageBitmap = QRCodeUtils.createQRCodeBitmap(ewmStr);
                            ewm.setImageBitmap(imageBitmap);
                            showFaceBox.setVisibility(View.VISIBLE);
                            complete.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        // A JSON or bitmap error leaves mLocation set, so no retry follows.
                        ToastUtils.showShort("获取出错");
                    }
                }

                @Override
                public void onFailed(int what, Response<JSONObject> response) {
                    //请求失败，清除标记以便下次定位重试
                    mLocation = null;
                    ToastUtils.showShort("获取出错");
                }

                @Override
                public void onFinish(int what) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    //启动相机
    private void startCamera() {
        // Swaps the trigger button for the preview frame and its status text.
        showFaceBox.setVisibility(View.GONE);
        userFace.setVisibility(View.VISIBLE);

        faceMess.setText("请稍后...");
        faceMess.setVisibility(View.VISIBLE);
        //启动设备
        try {
            cameraUtil = new CameraUtil(viewFinder, StudyPlanSignActivity.this, 0);
            // Each saved photo comes back through onImageSaved, which leads into
            // compressAndPostFace.
            cameraUtil.setImageSavedCallback(this);
            DefaultAnalyzer analyzer = new DefaultAnalyzer();
            analyzer.setFaceCallback(new DefaultAnalyzer.FaceCallback() {
                @Override
                public void getFaceFrame(String frameBase64) {
                    if (MatchFaceState) {
                        CommonUtils.isEmpty(frameBase64);
                    }
                }

                @Override
                public void cameraReady(Size anInt) {
                    //设备就绪
                }
            });
            // The analyzer is attached before the camera opens.
            cameraUtil.setAnalyzer(analyzer);
            cameraUtil.openCamera();

            // Reset to true so the first tick takes a photo right away.
            MatchFaceState = true;
            faceHandler = new Handler();
            // The first tick runs immediately, then every tick reschedules itself 3000 ms later.
            // It only skips taking a photo while an upload holds the lock; it does not stop.
            faceHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (MatchFaceState) {
                        //只有服务器返回才能操作
                        faceMess.setText("准备验证");
                        takePhoto();
                    }
                    faceHandler.postDelayed(this, 3000);
                }
            });

        } catch (Exception e) {
            // On failure the preview is hidden and the button is shown again so the user can
            // retry.
            faceMess.setText("相机启动失败");
            userFace.setVisibility(View.GONE);
            showFaceBox.setVisibility(View.VISIBLE);
            ToastUtils.showShort("相机启动失败");
        }
    }

    //压缩人像，再上传验证
    private void compressAndPostFace() {
        // Uses the path of the photo CameraUtil last saved; an empty path does nothing.
        if (!CommonUtils.isEmpty(cameraUtil.getPath())) {
            final File savefile = new File(cameraUtil.getPath());
            Luban.with(LitePalApplication.getContext())
                    .load(savefile)
                    .ignoreBy(75)
                    .setTargetDir(CommonUtils.setLuBanPath())
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIF files are excluded from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            //返回新的图片地址
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            // A file that cannot be decoded is dropped without a message, and the
                            // next loop tick sends a new photo.
                            if (bitmap != null) {
                                // The image is rotated by -90 degrees before it is encoded for
                                // upload.
                                String base64 = ImageUtil.bitmapToBase64(ImageUtil.rotateBitmap(bitmap, -90));
                                if (CommonUtils.isEmpty(base64)) {
                                    ToastUtils.showShort("无法生成头像数据");
                                } else {
                                    faceMess.setText("发送验证");
                                    // The image is already held in the base64 string, so deleting
                                    // the compressed and original files right after queuing the
                                    // request does not affect the upload.
                                    PostFace(base64);
                                    //删除所有
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    if (savefile.exists()) {
                                        savefile.delete();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The compression error is reported and no request is made.
                            ToastUtils.showShort("无法生成头像数据");
                        }
                    }).launch();
        }
    }

    //上传验证
    private void PostFace(String base64) {
        //异步提交图像文件
        lsid = CommonUtils.getMyLsid();

        // Sends the face image with the session IDs and the phone for server-side matching.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(CommonUtils.getDyjyUrl("/rest/api/AppFaceSignIn"), RequestMethod.POST);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.set("faceBase64", base64);
        request.set("lsid", lsid);
        request.set("SignActivityId", SignActivityId);
        request.set("CoursewareId", CoursewareId);
        request.set("JiZhongId", JiZhongId);
        request.set("phone", CommonUtils.getUserName());

        request.setReadTimeout(60 * 1000);
        App.getRequestQueue().add(1, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // Pauses the photo loop while the request is running.
                MatchFaceState = false;//锁定状态
            }

            @Override
            public void onSucceed(int what, final Response<JSONObject> response) {
                try {
                    String responseStr = response.toString();
                    JSONObject jsonObj = response.get();
                    // When no "mess" field is present, the default failure text is shown.
                    String mess = jsonObj.has("mess") ? jsonObj.getString("mess") : "签到失败";
                    // The list is redrawn only when code is "0" and a "list" is present; the
                    // message is shown either way.
                    if (jsonObj.has("code") && jsonObj.has("list") && "0".equals(jsonObj.getString("code"))) {
                        JSONArray jsonArray = jsonObj.getJSONArray("list");
                        showSignList(jsonArray);
                    }
                    faceMess.setText(mess);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the photo loop resumes in both cases.
                MatchFaceState = true;
            }
        });

    }

    /**
     * Starts the attendance poll. The first request goes out immediately, then one every 8000 ms,
     * and a tick is skipped while the previous request is still open.
     */
    private void SignTiming() {
        pageHandler = new Handler();
        pageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pageHandlerBool) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("JiZhongId", JiZhongId);
                    map.put("lsid", lsid);
                    // The request sends JiZhongId and lsid, and lsid may already have been
                    // replaced by PostFace.
                    DyjyApiRequest apiRequest = DyjyApiRequest.Init("/AppSignTotal");
                    apiRequest.setParameter(map).setReturnListener(new DyjyApiRequest.ReturnListener() {
                        @Override
                        public void onStart(int what) {
                            pageHandlerBool = false;
                        }

                        @Override
                        public void onSucceed(int what, final Response<JSONObject> response) {
                            try {
                                String responseStr = response.toString();
                                JSONObject jsonObj = response.get();

                                // Uses the same success rule as the face upload, and the list goes
                                // to the same renderer.
                                if (jsonObj.has("code") && jsonObj.has("list") && "0".equals(jsonObj.getString("code"))) {
                                    JSONArray jsonArray = jsonObj.getJSONArray("list");
                                    showSignList(jsonArray);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response) {
                        }

                        @Override
                        public void onFinish(int what) {
                            // Reopens the poll after success or failure.
                            pageHandlerBool = true;
                        }
                    }).post();
                }
                pageHandler.postDelayed(this, 8000);
            }
        });
    }

    /**
     * Each item is shown green and counted when signed in, or grey when not. For example,
     * [{userName "-", signName "A"}, {userName "B", signName "-"}, {userName "C", signName "C"}]
     * gives green A, grey B and green C, with count 2.
     */
    private void showSignList(JSONArray jsonArray) {
        try {
            success_list.clear();
            int count = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                String userName = CommonUtils.getJSONObjectString(itemJson, "userName");
                String signName = CommonUtils.getJSONObjectString(itemJson, "signName");
                String tmpstr;
                // A userName of "-" means the entry is shown by its signName and counts as signed
                // in.
                if ("-".equals(userName)) {
                    tmpstr = "<font color=\"#007e2c\">" + signName + "</font>";
                    count++;
                } else {
                    if ("-".equals(signName)) {
                        //未签到显示为灰色
                        tmpstr = "<font color=\"#d0d0d0\">" + userName + "</font>";
                    } else {
                        tmpstr = "<font color=\"#007e2c\">" + userName + "</font>";
                        count++;
                    }
                }
                success_list.add(tmpstr);
            }
            // Fragments are joined with a full-width semicolon and wrapped in html before being
            // parsed into styled text.
            successList.setText(Html.fromHtml("<html>" + String.join("；", success_list) + "</html>"));
            // The expected total is the raw ycs string; with count 2 and ycs "10" it shows (2/10),
            // and with ycs "" it shows (2/).
            SignSuccess.setText(String.format("成功签到：(%s/%s)", count, ycs));
        } catch (Exception e) {

        }
    }

    //拍照
    private void takePhoto() {
        if (cameraUtil != null) {
            // Photos are saved under DCIM on external storage; the outcome arrives in onImageSaved
            // or onError.
            String mediaStorageDir = Environment.getExternalStorageDirectory() + "/DCIM";
            cameraUtil.takePhoto(mediaStorageDir);
        }
    }

    //进度框-->设置弹框
    public Dialog showLoadingDialog() {
        // Dismisses any dialog already showing, so two never stack.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        // Touches outside do not close it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    //进度框-->取消弹框
    public void dismissLoadingDialog() {
        // Does nothing when no dialog exists or none is showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
