/*
 * Scans QR codes with the camera and opens the page that matches the decoded text. onCreate sets
 * up the beep sound and the back button, asks for camera, location and storage permissions, and
 * then either starts the camera or first asks the user to bind an ID card number through a server
 * call. Once a number is stored, pageLoad starts the camera with a QRCodeAnalyzer and starts
 * location updates. The analyzer callback sends each decoded code to TipsActivity or CMSActivity
 * by its prefix and then finishes this page. onDestroy stops the camera, location and the
 * repeating handler task.
 */
package gov.valletro.edulive.ui.pages;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.net.request.DyzxApiRequest;
import gov.valletro.edulive.net.request.LoginStateRequest;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.LocationUtils;
import gov.valletro.edulive.utils.QRCodeAnalyzer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * Implements ImageCapture.OnImageSavedCallback so that it can be registered with CameraUtil in
 * startCamera, although the photo callbacks below do nothing with their results.
 */
public class ScanCodeActivity extends AppCompatActivity implements BaseUIInterface, View.OnClickListener, ImageCapture.OnImageSavedCallback {
    private PreviewView viewFinder;
    ImageView mQrLineView;
    private CameraUtil cameraUtil;
    /**
     * Request code for the full set of permissions; onCreate's first request uses 100 instead, and
     * onRequestPermissionsResult does not check which code answered.
     */
    private int REQUEST_CODE_PERMISSIONS = 101;
    /**
     * WRITE_EXTERNAL_STORAGE is included because takePhoto writes under the external storage DCIM
     * folder; the two location permissions serve LocationUtils in pageLoad.
     */
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private QRCodeAnalyzer qrCodeAnalyzer;
    private LocationUtils locationUtils;
    private SoundPool soundPool;
    private int music;
    private String sourceId;
    private String sourceType;
    /**
     * Shared by showLoadingDialog and dismissLoadingDialog, so at most one loading dialog is
     * tracked at a time.
     */
    private ProgressDialog mProgressDialog;
    private TextView tip;


    /**
     * Every permission is checked without stopping early, and the whole set is requested together
     * if any is missing. Returns true only when all were already granted.
     */
    private boolean allPermissionsGranted() {
        boolean failed = false;
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                failed = true;
            }
        }
        if (failed) {
            EasyPermissions.requestPermissions(ScanCodeActivity.this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", REQUEST_CODE_PERMISSIONS, REQUIRED_PERMISSIONS);
        }
        return !failed;
    }

    /**
     * After a request the user answered by granting all it asked, the rest is asked for, and once
     * everything is granted the page starts again from onCreate, which starts the camera. A
     * cancelled or refused request asks nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted && cameraUtil == null && allPermissionsGranted()) {
            recreate();
        }
    }


    /**
     * Called only once a citizen number is known, either directly from onCreate or from the login
     * state callback after binding; any exception from camera or location setup is swallowed,
     * leaving the page without a preview.
     */
    private void pageLoad() {
        try {
            startCamera();
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationUtils = new LocationUtils();
            locationUtils.getLocal(ScanCodeActivity.this, locationManager);
        } catch (Exception ignored) {
        }
    }

    /**
     * 开启二维码扫描线动画
     */
    private void playAnimation() {
        // X stays fixed while Y moves from the top of the parent to 90% of its height, so on a
        // 1000 px tall parent the line sweeps from 0 to 900 px in 1800 ms, then jumps back to the
        // top and repeats without end (count -1).
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        translateAnimation.setDuration(1800);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(translateAnimation);
    }

    private void startCamera() throws InterruptedException {
        try {
            // The view finder and this activity are handed to CameraUtil, which owns the camera
            // session; the final argument is passed through as it stands.
            cameraUtil = new CameraUtil(viewFinder, ScanCodeActivity.this, 1);
            cameraUtil.setImageSavedCallback(this);

            qrCodeAnalyzer = new QRCodeAnalyzer();
            // The analyzer state is set false before the callback is attached, and set false again
            // after every frame that yields no code.
            qrCodeAnalyzer.setState(false);
            qrCodeAnalyzer.setFaceCallback(new QRCodeAnalyzer.ResultCallback() {
                @Override
                public void cameraReady(Size size) {

                }

                @Override
                public void getFaceFrame(Bitmap bitmap, Result result) {

                    if (result != null) {
                        String value = result.getText();

                        if (value.startsWith("SignIn://")) {
                            cameraUtil.stop();
                            // Plays the loaded beep once: volume 1 on both channels, priority 1,
                            // loop 0 (no repeat) and normal rate 1.0.
                            soundPool.play(music, 1, 1, 1, 0, (float) 1.0);
                            Intent it = new Intent();
                            it.setClass(getApplicationContext(), TipsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "SignIn://");
                            bundle.putString("value", value);
                            it.putExtras(bundle);
                            startActivity(it);

                        } else if (value.startsWith("dyjyLogin://")) {
                            cameraUtil.stop();
                            soundPool.play(music, 1, 1, 1, 0, (float) 1.0);
                            Intent it = new Intent();
                            it.setClass(getApplicationContext(), TipsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "dyjyLogin://");
                            bundle.putString("value", value);
                            it.putExtras(bundle);
                            startActivity(it);
                        } else if (value.toLowerCase().startsWith("http://") || value.toLowerCase().startsWith("https://")) {
                            cameraUtil.stop();
                            soundPool.play(music, 1, 1, 1, 0, (float) 1.0);
                            Intent it = new Intent();
                            it.setClass(getApplicationContext(), CMSActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", value);
                            it.putExtras(bundle);
                            startActivity(it);
                        } else {
                            soundPool.play(music, 1, 1, 1, 0, (float) 1.0);
                            Intent it = new Intent();
                            it.setClass(getApplicationContext(), TipsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "0");
                            bundle.putString("title", "信息提示");
                            bundle.putString("tip", "无法识别");
                            bundle.putString("describe", value);
                            bundle.putString("value", value);
                            it.putExtras(bundle);
                            startActivity(it);
                        }

                        // Every decoded result ends this page, so one visit handles one scan; the
                        // back stack then returns to the caller rather than to the scanner.
                        finish();
                    } else {
                        qrCodeAnalyzer.setState(false);
                    }
                }
            });
            // The analyzer must be set before openCamera so that the first frames are already
            // analysed.
            cameraUtil.setAnalyzer(qrCodeAnalyzer);
            cameraUtil.openCamera();
            playAnimation();
            // Pauses the calling thread for one second after the camera is opened and before the
            // flag is set and the handler task is posted.
            Thread.sleep(1000);
            MatchFaceState = true;
            // Replaces the field's initial Handler; the runnable reads the flag and posts itself
            // again every 1000 ms until onDestroy removes all callbacks.
            faceHandler = new Handler();
            faceHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean s = MatchFaceState;
                    faceHandler.postDelayed(this, 1000);

                }
            });
        } catch (Exception ignored) {
        }
    }


    private void takePhoto() {
        if (cameraUtil != null) {
            // Builds the target folder path by string concatenation, for example
            // "/storage/emulated/0/DCIM", and does nothing when the camera has not been created.
            String path = Environment.getExternalStorageDirectory() + "/DCIM";
            cameraUtil.takePhoto(path);
        }
    }


    /**
     * The BaseUIInterface callbacks from here down to onUnknownException have empty bodies, so
     * this page reacts to none of these network or error events.
     */
    @Override
    public void onError(String message) {

    }


    @Override
    public void onNetworkSuccess(Object object, String type) {

    }


    @Override
    public void onNetworkException() {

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

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void jsonDataException(String err) {

    }


    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void onUnknownException(@NonNull String msg) {
    }

    /**
     * Dismisses any dialog that is still showing before creating a new one, so the field never
     * loses track of a visible dialog. The dialog comes back unshown, and the caller must call
     * show(). A touch outside does not cancel it.
     */
    @Override
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call when no dialog was ever created, which happens when onFinish runs for a
        // request that did not start with showLoadingDialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {


    }

    /**
     * The camera is stopped and the reference cleared, so the later onDestroy finds nothing to
     * stop; result code 1 matches the one set by the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cameraUtil != null) {
            cameraUtil.stop();
            cameraUtil = null;
        }
        finish();
        setResult(1, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan_code);
        // SoundPool.Builder exists only from API 21, so older devices use the deprecated
        // constructor with the same two streams and music stream type.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(2);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();


        } else {
            //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        }
        // The returned sound id is kept in music and is played by every branch of the scan
        // callback.
        music = soundPool.load(this, R.raw.w13193, 1);


        ImageButton back = findViewById(R.id.go_home);
        // The header back button only sets result 1 and finishes; stopping the camera is left to
        // onDestroy.
        RxView.clicks(back).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });


        mQrLineView = findViewById(R.id.scan_line);
        viewFinder = findViewById(R.id.view_finder);

        // On API 23 and above this first request covers only location and camera under code 100;
        // allPermissionsGranted below may then request the full set again under 101.
        if (Build.VERSION.SDK_INT >= 23) {
            EasyPermissions.requestPermissions(ScanCodeActivity.this,
                    "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许",
                    100,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA
            );
        }

        // When all permissions are held, a stored citizen number starts the scanner at once;
        // otherwise a dialog that cannot be cancelled asks the user to bind one first.
        if (allPermissionsGranted()) {
            try {
                if (!CommonUtils.isEmpty(CommonUtils.getCitizenNo())) {
                    pageLoad();
                } else {

                    final EditText citizenNoInput = new EditText(this);
                    // Letter spacing is in ems, so 0.3 adds about a third of a character width
                    // between digits.
                    citizenNoInput.setLetterSpacing((float) 0.3);
                    citizenNoInput.setBackgroundResource(R.drawable.ic_id_card);
                    citizenNoInput.setGravity(Gravity.CENTER);
                    citizenNoInput.setHint("请输入身份证号码");


                    final MessageDialog messageDialog = new MessageDialog(this, false);
                    messageDialog.setTitle("绑定身份证号码");
                    messageDialog.setContent("绑定身份证用于学习实名认证");
                    messageDialog.setView(citizenNoInput);
                    messageDialog.setCancelable(false);
                    messageDialog.setCenter(true);
                    messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onCommitClick(final MessageDialog dialog) {

                            final String citizenNo = citizenNoInput.getText().toString();
                            // Empty input does nothing and the dialog stays open.
                            if (!CommonUtils.isEmpty(citizenNo)) {
                                // Clears any message left from an earlier attempt before the new
                                // request.
                                dialog.setUpdateContent("");
                                showLoadingDialog().show();
                                Map<String, Object> map = new HashMap<>();
                                map.put("citizenNo", citizenNo);

                                // Posts the typed number to "/setCitizenNo"; the loading dialog is
                                // shown first and onFinish hides it whether the call succeeds or
                                // fails.
                                DyzxApiRequest.Init("/setCitizenNo").setParameter(map).setReturnListener(new DyzxApiRequest.ReturnListener() {
                                    @Override
                                    public void onStart(int what) {

                                    }

                                    @Override
                                    public void onSucceed(int what, Response<JSONObject> response) {
                                        try {
                                            response.get().toString();

                                            JSONObject json = response.get();
                                            // The server message is shown for any reply that has
                                            // both code and msg, but only code "0" with a
                                            // citizenNo moves on. For example,
                                            // {"code":"0","msg":"ok","citizenNo":"N"} stores N in
                                            // the saved login info, refreshes the login state and
                                            // closes the dialog.
                                            if (json.has("code")&&json.has("msg")){
                                                String msg = json.getString("msg");
                                                dialog.setUpdateContent(msg);

                                                 if ("0".equals(json.getString("code"))){
                                                     if (json.has("citizenNo")){

                                                         // Stores the number returned by the server, not the
                                                         // typed one, because this local variable shadows the
                                                         // outer citizenNo.
                                                         String citizenNo = json.getString("citizenNo");
                                                         LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                                                         // Without saved login info nothing is stored and the
                                                         // dialog stays open showing the server message.
                                                         if (loginInfo != null) {
                                                             loginInfo.setCitizenNo(citizenNo);
                                                             LocalDataManager.getInstance().saveLoginInfo(loginInfo);

                                                             // The listener is set before PostDyjy so that
                                                             // dyjy_ok is in place to start the camera when the
                                                             // login state reply arrives.
                                                             LoginStateRequest.setListener(new LoginStateRequest.okListener() {
                                                                 @Override
                                                                 public void dyjy_ok() {
                                                                     pageLoad();
                                                                 }

                                                                 @Override
                                                                 public void dyzx_ok() {

                                                                 }
                                                             });
                                                             LoginStateRequest.PostDyjy();



                                                             if (dialog != null && dialog.isShowing()){
                                                                 dialog.dismiss();
                                                             }

                                                         }


                                                     }
                                                 }
                                            }
                                        }catch (Exception ignored){

                                        }
                                    }

                                    @Override
                                    public void onFailed(int what, Response<JSONObject> response) {

                                    }

                                    @Override
                                    public void onFinish(int what) {
                                        // Runs after both onSucceed and onFailed, so the loading
                                        // dialog is always hidden once the request ends.
                                        dismissLoadingDialog();
                                    }
                                }).post();

                            }

                        }

                        @Override
                        public void onCancelClick(MessageDialog dialog) {



                        }
                    });




                    // Showing a dialog on an activity that is already finishing would fail with a
                    // window token error, so it is skipped then.
                    if (!isFinishing()){
                        messageDialog.show();
                    }



                }

            } catch (Exception ignored) {

            }
        } else {
            // When allPermissionsGranted returns false it has already made one request, so this is
            // a second request for the same four permissions under code 101, with a message that
            // also mentions location.
            EasyPermissions.requestPermissions(ScanCodeActivity.this, "我们需要写入缓存、位置和相机权限，记录您的在线学习、考试和签到位置状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", REQUEST_CODE_PERMISSIONS, REQUIRED_PERMISSIONS);
        }


    }


    /**
     * Each resource is released only if it was created, except the handler, which the field
     * initialiser guarantees is non-null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraUtil != null) {
            cameraUtil.stop();
        }
        if (locationUtils != null) {
            locationUtils.stop();
        }
        // Removing all callbacks and messages ends the self-reposting one-second task started in
        // startCamera.
        faceHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Declared after the methods but initialised when the object is built, so faceHandler exists
     * before onCreate and onDestroy can always call it.
     */
    private boolean MatchFaceState = true;
    private Handler faceHandler = new Handler();


    /**
     * Photo capture errors and saved results are ignored here; takePhoto's output is not read back
     * by this page.
     */
    @Override
    public void onError(@NonNull ImageCaptureException e) {

    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {


    }


}
