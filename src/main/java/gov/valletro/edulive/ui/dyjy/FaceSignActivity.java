/*
 * Runs a face check for the signed-in learner: once camera and storage permissions are held, it
 * shows a CameraX preview through CameraUtil and takes a photo every 3 seconds. Each saved photo
 * comes back through onImageSaved. It is then compressed with Luban, decoded, rotated,
 * Base64-encoded and posted to the AppFaceSign endpoint with the lsid and phone from CommonUtils.
 * MatchFaceState is shared between the timer and the request callbacks, so no new photo is taken
 * while a request is in flight. A response code of "0" ends the activity with result 129; the back
 * button and the header button end it with RESULT_CANCELED.
 */
package gov.valletro.edulive.ui.dyjy;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DefaultAnalyzer;
import gov.valletro.edulive.utils.ImageUtil;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implementing OnImageSavedCallback lets CameraUtil hand each finished capture back to this
 * activity through onImageSaved or onError.
 */
public class FaceSignActivity extends AppCompatActivity implements  ImageCapture.OnImageSavedCallback {
    private ImageButton goHome;
    private TextView headerTitle;
    private String json;
    private  String SignActivityId;
    private  String scx;
    private LinearLayout userFace;
    private TextView faceMess;
    private ImageButton headImgbut;
    private String zdName,ycs;
    private  String BiaoTi,JiZhongId,RenShu,CoursewareId,ShiChang;
    private  String lsid;
    private String jzLXtitle;
    private  String midNigthStudy;
    private PreviewView viewFinder;

    private  final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to EasyPermissions and matched again in onRequestPermissionsResult, so only this
     * permission request can start the camera.
     */
    private int REQUEST_CODE_PERMISSIONS = 101;

    /**
     * Gates the capture timer: PostFace's onStart sets it false and onFinish sets it true, so
     * photos are skipped while the server is still answering.
     */
    private boolean MatchFaceState = true;
    /**
     * Drives the 3-second capture loop; startCamera replaces it, and onDestroy clears its queue so
     * the loop stops with the activity.
     */
    private Handler faceHandler = new Handler();
    private  CameraUtil cameraUtil;

    private ProgressDialog mProgressDialog;

    /**
     * 显示请求dialog
     */
    public Dialog showLoadingDialog() {
        // Any dialog already showing is dismissed first, so at most one dialog from this method is
        // on screen. The new one is returned without being shown, and the caller must call show().
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    /**
     * 关闭dialog
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Sends one face image as form fields under the X-AUTH-TOKEN header and updates faceMess from
     * the reply. The lsid is re-read on every call and stored in the field before the request is
     * built.
     */
    private  void PostFace(String base64){
        lsid= CommonUtils.getMyLsid();
        String url= CommonUtils.getDyjyUrl("/rest/api/AppFaceSign");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        request.set("faceBase64",base64);
        request.set("lsid",lsid);
        request.set("phone", CommonUtils.getUserName());
        // 60000 ms gives the server up to 60 seconds to answer before onFailed runs.
        request.setReadTimeout(60000);
        App.getRequestQueue().add(1,request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // Blocks further captures from the moment the request starts until onFinish runs.
                MatchFaceState=false;}

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    response.toString();
                    JSONObject jsonobj = response.get();
                    String mess = "验证失败";
                    // When the reply has no "mess" key, the default text is kept, but it is shown
                    // only if a "code" key is present.
                    if (jsonobj.has("mess")) {
                        mess = jsonobj.getString("mess");
                    }
                    if (jsonobj.has("code")) {
                        faceMess.setText(mess);
                        // Any code other than "0" leaves the activity open, and the timer takes
                        // another photo on a later tick.
                        if ("0".equals(jsonobj.getString("code"))) {//提交成功
                            setResult(129, null);
                            finish();
                        }
                    }
                }catch (Exception e){ }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                faceMess.setText("请求出错（onFailed）");                }

            @Override
            public void onFinish(int what) {
                // onFinish runs after success or failure, so captures resume either way.
                MatchFaceState=true;
            }
        });
    }

    //申请权限
    private boolean allPermissionsGranted() {
        // Returns true only when every required permission is granted.
        boolean missing = false;
        // The loop checks every entry without stopping early; a single denied permission is enough
        // to make the result false.
        for (String PERMISSION : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                missing = true;
            }
        }
        return !missing;
    }

    //压缩图片后上传验证
    private void compressAndPostFace(){
        // If CameraUtil reports no saved path, nothing is compressed or sent for this capture.
        if(CommonUtils.isEmpty(cameraUtil.getPath())) return;
        final File savefile=new File(cameraUtil.getPath());
        Luban.with(LitePalApplication.getContext())
                .load(savefile)//传入图片
                .ignoreBy(65) //设置忽略压缩图片大小值
                .setTargetDir(CommonUtils.setLuBanPath())//自定义压缩保存的文件夹
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .gif files make the predicate false, so Luban skips
                        // compressing them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//空路径和gif不压缩
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Bitmap b=BitmapFactory.decodeFile(file.getAbsolutePath());
                        // If the compressed file cannot be decoded, the method returns before the
                        // delete calls, so both the capture and the compressed copy stay on disk.
                        if(b==null){
                            return;
                        }
                        // The image is rotated by -90 through ImageUtil before encoding, so the
                        // server gets it in that orientation.
                        b = ImageUtil.rotateBitmap(b,-90);//旋转
                        String base64 = ImageUtil.bitmapToBase64(b);
                        if(CommonUtils.isEmpty(base64)) {
                            ToastUtils.showShort("无法生成头像数据");
                            return;
                        }
                        faceMess.setText("发送验证");
                        PostFace(base64);
                        // The compressed copy and the original capture are deleted only after
                        // PostFace has queued the request; the Base64 string already holds the
                        // image data.
                        if (file.exists()) file.delete();
                        if (savefile.exists()) savefile.delete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression failure nothing is posted; the timer keeps taking
                        // photos.
                        ToastUtils.showShort("无法生成头像数据");
                    }
                }).launch();
    }

    private void startCamera() {
        userFace.setVisibility(View.VISIBLE);
        faceMess.setText("请稍后...");
        faceMess.setVisibility(View.VISIBLE);
        try{
            cameraUtil=new CameraUtil(viewFinder,FaceSignActivity.this, 0);
            cameraUtil.setImageSavedCallback(this);

            DefaultAnalyzer defaultAnalyzer=new DefaultAnalyzer();
            defaultAnalyzer.setFaceCallback(new DefaultAnalyzer.FaceCallback() {
                @Override
                public void cameraReady(Size previewSize) {
                }
                @Override
                public void getFaceFrame(String encodedImage) {
                    if (!MatchFaceState) 	return;
                    if(!CommonUtils.isEmpty(encodedImage)) {
                    }
                }
            });
            cameraUtil.setAnalyzer(defaultAnalyzer);
            cameraUtil.openCamera();
            // The gate is reset so the first tick of the new loop is allowed to capture.
            MatchFaceState=true;
            faceHandler= new Handler();
            // 每3秒拍照验证一次
            faceHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (MatchFaceState) {
                      faceMess.setText("准备验证");
                        takePhoto();
                    }
                    // The runnable re-posts itself whether or not it captured, so it keeps running
                    // every 3 seconds until onDestroy clears the handler.
                    faceHandler.postDelayed(this, 3000);
                }
            });

        }catch (Exception e){
            faceMess.setText("相机启动失败");
            }
    }


    private void takePhoto() {
        // onBackPressed sets cameraUtil to null while the timer may still fire, so this return
        // keeps a late tick from using a stopped camera.
        if(cameraUtil==null) return;
        // The DCIM folder on external storage is where CameraUtil writes the photo;
        // compressAndPostFace later reads the file back through cameraUtil.getPath().
        String fileName = Environment.getExternalStorageDirectory() + "/DCIM";
        cameraUtil.takePhoto(fileName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_sign);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("验证");

        userFace = findViewById(R.id.user_face);
        viewFinder = findViewById(R.id.view_finder);
        faceMess=findViewById(R.id.faceMess);
        // 获取权限
        if (allPermissionsGranted()) {
            // The camera starts at once only when both permissions were already granted.
            try{startCamera();}catch (Exception e){e.toString();}
        } else {
            // The outcome of this request arrives in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许",REQUEST_CODE_PERMISSIONS,REQUIRED_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check stops a second camera and a second timer loop from starting if
        // startCamera has already run.
        if (requestCode == REQUEST_CODE_PERMISSIONS && cameraUtil == null && allPermissionsGranted()) {
            startCamera();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The camera is stopped and released here, so the guard in takePhoto ignores any tick that
        // arrives before onDestroy.
        if(cameraUtil!=null){
            cameraUtil.stop();
            cameraUtil=null;
        }
        finish();
        setResult(RESULT_CANCELED, null);
    }


    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        // compressAndPostFace is run on the UI thread because it reads camera state and later
        // updates faceMess, whatever thread CameraUtil delivers this callback on.
        runOnUiThread(() -> {
            compressAndPostFace();
        });
    }


    @Override
    public void onError(@NonNull ImageCaptureException exception) {
        runOnUiThread(() -> {
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cameraUtil!=null) cameraUtil.stop();
        // Passing null removes every pending runnable, which ends the self-reposting capture loop.
        faceHandler.removeCallbacksAndMessages(null);
    }

}
