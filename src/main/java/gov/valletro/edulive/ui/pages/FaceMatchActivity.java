/*
 * Verifies the user's face by photographing them repeatedly and sending each shot to the server.
 * Once startCamera runs, a Handler loop fires every 3000 ms and takes a photo while MatchFaceState
 * is true. onImageSaved moves to the UI thread, where compressAndSubmitFace compresses the file
 * with Luban, rotates it by -90 degrees, Base64-encodes it and posts it through
 * videoPresenter.MatchFace. Before posting, it clears MatchFaceState so no new shots are taken
 * while waiting. onNetworkSuccess sets the flag back to true on failure so the loop resumes. On
 * success it opens TrainingTestActivity for the two exam types, using the id and type from the
 * launching Intent.
 */
package gov.valletro.edulive.ui.pages;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.AjaxJson;
import gov.valletro.edulive.ui.video.videoPresenter;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DefaultAnalyzer;
import gov.valletro.edulive.utils.ImageUtil;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;

import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the presenter's view through BaseUIInterface, and as the save callback for CameraUtil
 * photos.
 */
public class FaceMatchActivity extends AppCompatActivity implements BaseUIInterface, View.OnClickListener, ImageCapture.OnImageSavedCallback {

    private ImageButton goHome;
    private TextView headerTitle;
    private PreviewView viewFinder;
    private CameraUtil cameraUtil;
    private TextView tip;

    /**
     * Taken from the "id" extra and passed on to TrainingTestActivity after a successful match.
     */
    private String sourceId;

    private videoPresenter web;

    /**
     * Taken from the "type" extra; onNetworkSuccess switches on it to decide where to go after a
     * match.
     */
    private String sourceType;

    private int REQUEST_CODE_PERMISSIONS = 101;
    /**
     * Checked by allPermissionsGranted before the camera is opened.
     */
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_match);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(FaceMatchActivity.this.cameraUtil != null){
                    FaceMatchActivity.this.cameraUtil.stop();
                    FaceMatchActivity.this.cameraUtil = null;
                }
                FaceMatchActivity.this.setResult(1, null);
                FaceMatchActivity.this.finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("人脸识别");

        web = new videoPresenter(this);

        tip = findViewById(R.id.tip);
        // This request uses code 100, which onRequestPermissionsResult does not match, so its
        // answer starts nothing here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.allPermissionsGranted()) {
            String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
            EasyPermissions.requestPermissions(this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", 100, permissions);
        }

        viewFinder = findViewById(R.id.view_finder);
        // Opens the camera only with every permission held; otherwise it asks, and
        // onRequestPermissionsResult retries.
        if(this.allPermissionsGranted()) {
            try {
                this.startCamera();
            } catch (Exception e) {
            }
        } else {
            EasyPermissions.requestPermissions(this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", this.REQUEST_CODE_PERMISSIONS, this.REQUIRED_PERMISSIONS);
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // These extras are read after startCamera, but the first photo is taken only when the
        // posted Runnable runs after onCreate returns. So sourceId and sourceType are set before
        // any match result arrives.
        if (!CommonUtils.isEmpty(bundle)) {
             //有传递数据，那么，进行数据解析。
            sourceId = CommonUtils.getString(bundle.getString("id"));
            sourceType = CommonUtils.getString(bundle.getString("type"));
        }
    }

    /**
     * Drives the capture loop on the main thread. It is replaced in startCamera and cleared in
     * onDestroy.
     */
    private Handler faceHandler = new Handler();
    /**
     * True lets the loop take a new photo. It is false while an upload is pending, and stays false
     * after a successful match.
     */
    private boolean MatchFaceState = true;

    private void startCamera() throws InterruptedException {
        try{
            cameraUtil = new CameraUtil(viewFinder, this, 0);
            cameraUtil.setImageSavedCallback(this);

            DefaultAnalyzer analyzer = new DefaultAnalyzer();
            // The analyzer's callbacks do nothing with frame data; matching relies only on the
            // timed photos.
            analyzer.setFaceCallback(new DefaultAnalyzer.FaceCallback() {
                @Override
                public void cameraReady(Size size) {

                }
                @Override
                public void getFaceFrame(String data) {
                    if(MatchFaceState){
                        CommonUtils.isEmpty(data);
                    }
                }
            });
            cameraUtil.setAnalyzer(analyzer);
            cameraUtil.openCamera();

            // Blocks the calling thread for one second after opening the camera before the loop
            // starts. The callers are onCreate and onRequestPermissionsResult.
            Thread.sleep(1000);
            MatchFaceState = true;

            faceHandler = new Handler();
            faceHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(MatchFaceState) {
                        tip.setText("准备验证");
                        tip.setTextColor(Color.BLACK);

                        takePhoto();
                    }
                    // Reposts itself every 3000 ms whatever the flag says, so ticks continue until
                    // onDestroy removes them. While the flag is false, a tick only reschedules.
                    faceHandler.postDelayed(this, 3000);
                }
            });
        }catch (Exception e){
            ToastUtils.showShort("无法打开相机");
        }
    }

    private void takePhoto() {
        // cameraUtil is null after goPage, back or home, so later ticks take no photo.
        if(null == cameraUtil) return;
        // Photos are saved under the DCIM folder of external storage.
        String path = Environment.getExternalStorageDirectory() + "/DCIM";
        cameraUtil.takePhoto(path);
    }

    private void compressAndSubmitFace() {
        // The path of the last capture recorded by CameraUtil; if it is empty there is nothing to
        // send.
        String picPath = cameraUtil.getPath();
        if (CommonUtils.isEmpty(picPath)) return;
        // 直接压缩即可。
        File savefile = new File(picPath);
        Luban.with(LitePalApplication.getContext())
                .load(savefile)                     // 传人要压缩的图片
                .ignoreBy(75)                       // 忽略不压缩图片的大小
                .setTargetDir(CommonUtils.setLuBanPath())
                .filter(new CompressionPredicate() {// 设置压缩规则
                    @Override
                    public boolean apply(String path) {
                        // Skips compression for GIF files and empty paths.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmap != null) {
                            // The image is rotated by -90 degrees before encoding. A file that
                            // does not decode gives a null bitmap and is silently skipped.
                            String image = ImageUtil.bitmapToBase64(ImageUtil.rotateBitmap(bitmap, -90));
                            if (!CommonUtils.isEmpty(image)) {
                                tip.setText("发送验证");

                                // Cleared before the upload so the loop cannot start a second
                                // submission while this one is pending.
                                MatchFaceState = false;
                                web.MatchFace(image, "");
                                // Both the compressed copy and the original capture are deleted
                                // after sending. If encoding fails, both files remain.
                                if(file.exists()){
                                    file.delete();
                                }
                                if(savefile.exists()){
                                    savefile.delete();
                                }
                            } else {
                                ToastUtils.showShort("无法生成头像数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String eType = String.valueOf(e.toString());
                        ToastUtils.showShort("无法生成头像数据");
                    }
                }).launch();//启动压缩
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {

        // Runs compression from the UI thread because its callbacks update tip.
        runOnUiThread(() -> compressAndSubmitFace());
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {

        // Capture errors are ignored; while the flag stays true, the next tick tries again.
        runOnUiThread(() -> {
        });

    }

    /**
     * Fades tip from opaque to transparent over 3 seconds, starting after a 7-second delay. It is
     * used after a failed match.
     */
    private void Anima(){
        AnimationSet animationSet = new AnimationSet(true);
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(3000);
        anim.setStartOffset(7000);// 动画延迟执行
        animationSet.addAnimation(anim);
        tip.startAnimation(animationSet);
    }

    /**
     * Stops and drops the camera and finishes this screen, then starts the target with request
     * code 1 and the given extras.
     */
    private void goPage(Class cls, Bundle bundle){
        if(this.cameraUtil != null) {
            this.cameraUtil.stop();
            this.cameraUtil = null;
        }
        this.finish();
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private boolean allPermissionsGranted() {
        String[] permissions = REQUIRED_PERMISSIONS;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = permissions[index];
            // 0 is PackageManager.PERMISSION_GRANTED; any other result makes the method return
            // false.
            if(ContextCompat.checkSelfPermission(this, permission) != 0) {
                return false;
            }
        }

        return true;
    }

    //重写返回按钮
    @Override
    public void onBackPressed() {
        // Result code 1 leads FaceListActivity to restart its own camera.
        setResult(1, null);
        super.onBackPressed();
        if(this.cameraUtil != null) {
            this.cameraUtil.stop();
            this.cameraUtil = null;
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.cameraUtil != null) {
            this.cameraUtil.stop();
        }
        // Removes the pending loop Runnable so no capture is attempted after destruction.
        faceHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_CODE_PERMISSIONS is handled here; the answer to request code 100 is
        // ignored.
        if(requestCode == REQUEST_CODE_PERMISSIONS) {
            if(allPermissionsGranted()) {
                try {
                    startCamera();
                } catch (Exception e) {

                }
            } else {
                ToastUtils.showShort("Permissions not granted by the user.");
                finish();
            }
        }

    }

    @Override
    public Dialog showLoadingDialog() {
        // This screen shows no loading dialog, so it returns null.
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void jsonDataException(String e) {

    }

    @Override
    public void onUnknownException(@NonNull String e) {

    }

    @Override
    public void onNetworkSuccess(Object o, String e) {

        // Stops new captures while the result is handled.
        MatchFaceState = false;

        AjaxJson result = (AjaxJson)o;
        if(result != null){
            if(result.isSuccess()){
                tip.setText("验证成功");
                tip.setTextColor(Color.GREEN);

                Bundle bundle = new Bundle();
                // Only the two exam types navigate away. For example, the type sent by
                // FaceListActivity matches neither case, so the screen stays on the success text
                // with the flag false and no further photos.
                switch (sourceType){
                    case "结业测试":
                    case "公开考试":
                        bundle.putString("type", sourceType);
                        bundle.putString("id", sourceId);
                        goPage(TrainingTestActivity.class, bundle);
                        break;
                }
            }else{
                // Lets the next tick, within 3 seconds, take another photo.
                MatchFaceState = true;

                tip.setText("验证失败，等待重新验证...");
                tip.setTextColor(Color.RED);

                Anima();
            }
        }else{
            // A null result is treated like a failure, and the loop resumes.
            MatchFaceState = true;

            tip.setText("验证失败，验证服务未能开启");
            tip.setTextColor(Color.RED);
        }

    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showUnknownException(String msg) {

    }

    @Override
    public void showLoadingComplete() {

    }
}
