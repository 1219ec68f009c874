/*
 * Shows the user's stored face photos in a horizontal list and lets them capture and upload a new
 * one. On create it asks the presenter for the face list and starts the camera preview once every
 * required permission is held, or after they are granted in onRequestPermissionsResult. Tapping
 * the capture view shows a progress dialog and saves a photo. onImageSaved then moves to the UI
 * thread, closes the dialog and opens UCrop on the saved file. The cropped result returns in
 * onActivityResult, is Base64-encoded and sent through getFaceAdd. Presenter answers arrive in
 * onNetworkSuccess, which rebuilds the list shown by the adapter.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.yalantis.ucrop.UCrop;

import gov.valletro.edulive.Adapter.faceAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.FaceEntity;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CameraUtil;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * Serves as the presenter's view through WoUIInterface, and as the save callback for photos taken
 * with CameraUtil.
 */
public class FaceListActivity extends AppCompatActivity implements WoUIInterface, ImageCapture.OnImageSavedCallback{

    /**
     * Built with this activity as its view, so the results of getFaceList and getFaceAdd come back
     * through onNetworkSuccess.
     */
    private WoPresenter woPresenter;

    private ImageButton goHome;
    private TextView headerTitle;
    private ImageButton head_imgbut;
    private PreviewView viewFinder;

    private CameraUtil cameraUtil;

    private RecyclerView recyclerView;
    private faceAdapter adapter;
    /**
     * The same instance handed to faceAdapter; onNetworkSuccess clears and refills this instance
     * before calling notifyDataSetChanged, and never replaces it.
     */
    private List<DefaultData> mDatas;

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private int REQUEST_CODE_PERMISSIONS = 101;
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list);
        woPresenter = new WoPresenter(this);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Result code 1 is also what onBackPressed returns, so the caller sees the same
                // outcome either way.
                FaceListActivity.this.setResult(1, null);
                FaceListActivity.this.finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("人脸采集");

        head_imgbut = findViewById(R.id.head_imgbut);
        head_imgbut.setImageDrawable(getResources().getDrawable(R.drawable.yanzheng));
        head_imgbut.setVisibility(View.VISIBLE);
        RxView.clicks(head_imgbut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(FaceListActivity.this.cameraUtil != null){
                    // Stops the preview before FaceMatchActivity opens its own CameraUtil on the
                    // camera.
                    FaceListActivity.this.cameraUtil.stop();
                }
                Bundle bundle = new Bundle();
                // FaceMatchActivity reads these two extras into sourceId and sourceType.
                bundle.putString("id", "");
                bundle.putString("type", "识别校对");
                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), FaceMatchActivity.class);
                intent.putExtras(bundle);
                // FaceMatchActivity returns result code 1, which matches neither the crop branch
                // nor the UCrop error branch in onActivityResult, so the else branch restarts the
                // camera.
                startActivityForResult(intent, 1);
            }
        });

        recyclerView = findViewById(R.id.list);
        mDatas = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(LitePalApplication.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new faceAdapter(LitePalApplication.getContext(), mDatas);
        recyclerView.setAdapter(adapter);

        // Item clicks are accepted but do nothing.
        adapter.setOnItemClickListener(new faceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int p) {

            }
        });

        // Loads the already stored faces; the answer lands in onNetworkSuccess.
        woPresenter.getFaceList();

        viewFinder = findViewById(R.id.view_finder);
        // The camera opens only when every permission is held; otherwise EasyPermissions asks the
        // user, and onRequestPermissionsResult retries startCamera.
        if(this.allPermissionsGranted()) {
            this.startCamera();
        } else {
            EasyPermissions.requestPermissions(this, "我们需要写入缓存和相机权限，记录您的在线学习、考试状态、采集学习现场场景、学习及考试过程中的人员认证。请允许", this.REQUEST_CODE_PERMISSIONS, this.REQUIRED_PERMISSIONS);
        }

    }

    /**
     * Returns false at the first permission whose check is not 0
     * (PackageManager.PERMISSION_GRANTED), and true only when all are granted.
     */
    private boolean allPermissionsGranted() {
        String[] permissions = this.REQUIRED_PERMISSIONS;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = permissions[index];
            if(ContextCompat.checkSelfPermission(this, permission) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Runs after onImageSaved, reading the path that CameraUtil recorded for the last capture. It
     * also closes the loading dialog that takePhoto opened, before cropping starts.
     */
    private void startCropFromCapture() {
        File file = new File(cameraUtil.getPath());
        if(this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        Uri uri = Uri.fromFile(file);
        startCrop(uri);
    }

    private void startCamera() {
        // A new CameraUtil is built on each start, including the restarts after a crop or a return
        // from FaceMatchActivity.
        cameraUtil = new CameraUtil(viewFinder, this, 0);
        cameraUtil.setImageSavedCallback(this);
        cameraUtil.openCamera();
        // 拍照
        View imgCapture = this.findViewById(R.id.imgCapture);
        imgCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
    }

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".png";
        // The crop output always goes to the same cache file, so each crop overwrites the previous
        // one.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        // Caps the cropped image at 800 by 800 pixels.
        uCrop.withMaxResultSize(800, 800);
        // The result comes back to onActivityResult with request code UCrop.REQUEST_CROP.
        uCrop.start(FaceListActivity.this);
    }

    private void takePhoto() {
        // The dialog stays up until startCropFromCapture or onError dismisses it.
        showLoadingDialog().show();
        // CameraUtil receives only the external storage root directory, with a trailing separator.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        cameraUtil.takePhoto(path);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Only a successful crop is uploaded. If the Base64 text comes out empty, nothing is
            // sent and the camera is not restarted.
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                String imageBase64 = CommonUtils.imageToBase64(resultUri.getPath());
                if(!CommonUtils.isEmpty(imageBase64)){
                    showLoadingDialog().show();
                    // The loading dialog is closed again in onNetworkSuccess.
                    woPresenter.getFaceAdd(imageBase64);
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
                ToastUtils.showShort("采集失败");
                startCamera();
            }else{
                // Any other result, such as a cancelled crop or the return from FaceMatchActivity,
                // reopens the camera.
                startCamera();
            }
        }catch (Exception e){
            e.toString();
            ToastUtils.showShort("采集失败");
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored; a refusal closes the activity.
        if(requestCode == this.REQUEST_CODE_PERMISSIONS) {
            if(this.allPermissionsGranted()) {
                this.startCamera();
            } else {
                ToastUtils.showShort("Permissions not granted by the user.");
                this.finish();
            }
        }

    }

    //重写返回按钮
    @Override
    public void onBackPressed() {
        setResult(1, null);
        super.onBackPressed();
        // Releases the camera and clears the reference so later code sees no camera.
        if(this.cameraUtil != null) {
            this.cameraUtil.stop();
            this.cameraUtil = null;
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera when the activity ends by any route other than the back button.
        if(this.cameraUtil != null) {
            this.cameraUtil.stop();
        }
    }

    /**
     * Only one dialog is tracked; each showLoadingDialog call replaces it.
     */
    private ProgressDialog mProgressDialog;
    @Override
    public Dialog showLoadingDialog() {
        // Closes any dialog still showing before a new one is made. The new dialog is returned
        // unshown, so callers must call show().
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("人脸识别采集，请稍后。");
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {
        String msg = "onError =" + exception;

        Log.e("FaceListActivity", msg, exception);
        // Posted to the UI thread because it touches the dialog and shows a toast.
        runOnUiThread(() -> {
            dismissLoadingDialog();
            ToastUtils.showShort("onError");
        });
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        // The returned value is unused; startCropFromCapture reads the path again.
        cameraUtil.getPath();

        runOnUiThread(() -> startCropFromCapture());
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
    public void onLoginSuccess(LoginInfo loginInfo, String e) {

    }

    @Override
    public void onNetworkSuccess(Object o, String e) {
        dismissLoadingDialog();
        if("getFaceAdd".equals(e)){
            ToastUtils.showShort("采集成功");
        }
        // For both the list load and an add, o is treated as a List of FaceEntity. The whole list
        // replaces what was shown before.
        List<FaceEntity> temp = (List) o;
        mDatas.clear();
        for (FaceEntity rtm: temp) {
            DefaultData dtt = new DefaultData();
            // Each photo field becomes a full URL through CommonUtils.getUrl, and each item is
            // tagged as type 1.
            dtt.setNetworkImage(CommonUtils.getUrl(rtm.getPhoto()));
            dtt.setType(1);
            mDatas.add(dtt);
        }
        adapter.notifyDataSetChanged();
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
