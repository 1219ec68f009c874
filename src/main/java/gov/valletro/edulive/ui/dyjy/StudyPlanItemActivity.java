/*
 * Shows one study-plan record, fetched by the uuid passed in the launching intent, and lets an
 * editor replace its six photos. onCreate binds the views and click handlers, then calls init.
 * init posts the uuid to the item endpoint, fills the text views, loads images into JP1, JP2, JP3,
 * PS1, PS2 and PS3, and rebuilds PopupImagesUrl for the full-screen viewer; the returned isEdit
 * flag shows or hides the select and upload buttons. Picking six gallery photos compresses each
 * into mImageFile and previews them in slot order, and the upload button then posts all six in one
 * request and reloads through init after confirmation. A second path through choosePhoto and
 * onActivityResult compresses and uploads a single photo tagged by its request code, and all three
 * requests share the one progress dialog kept in mProgressDialog.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.controls.PopupImages;
import gov.valletro.edulive.data.model.PopupImagesEntity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.GlideEngine;
import gov.valletro.edulive.utils.ToastUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

import rx.functions.Action1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StudyPlanItemActivity extends AppCompatActivity {
    private ImageButton goHome;
    private TextView headerTitle;
    /**
     * The only loading dialog; showLoadingDialog replaces it and dismissLoadingDialog hides it, so
     * whichever request finishes first closes the dialog shown by the latest one.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Filled by init from JSON keys of the same name, except riqi, which joins KaiShi and JieShu.
     */
    private TextView JZLXtitle,BiaoTi,riqi,midNigthStudy,ShiChang,RenShu,dy_ycs,dy_scx;
    /**
     * The six photo slots show server or newly picked images, and tapping one opens the viewer
     * over all six.
     */
    private ImageButton JP1,JP2,JP3,PS1,PS2,PS3,headImgbut;
    private TextView MyZhanDian,MyLsid;
    private Button selectBut,updateBut;
    private String uuid;
    /**
     * Compressed copies of the six picked photos, appended as each compression finishes; the
     * upload button needs exactly six, and list positions 0 to 5 become JP1 to PS3.
     */
    private List<File> mImageFile;
    private String IMAGES_CODE;
    /**
     * Slot counter from 1 to 6: while picking it chooses which ImageButton previews the next
     * photo, and the batch upload sends it as field after resetting it to 1.
     */
    private int SaverequestCode=1;

    /**
     * Server-side permission flag from init; false until a response with an isEdit key arrives,
     * and it decides whether selectBut and updateBut are visible.
     */
    private boolean isEdit;
    /**
     * Viewer entries rebuilt by each successful init; while empty, tapping a photo slot does
     * nothing.
     */
    private List<PopupImagesEntity> PopupImagesUrl;
    /**
     * Opens the URI read-only and decodes the full-size image; FileNotFoundException from the
     * resolver propagates, and BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws FileNotFoundException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        return BitmapFactory.decodeFileDescriptor(fileDescriptor);
    }
    //获取真实路径
    public static String getPath(final Context context, final Uri uri) {
        // For content URIs the file path is read from the first row of the MediaStore DATA column;
        // a null cursor, a missing column or any other exception is swallowed, so the method falls
        // through to null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow raises IllegalArgumentException when the provider has no
                // DATA column, which the empty catch turns into a null result.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // The finally block closes the cursor even after the early return from the first
                // row.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File URIs already carry the filesystem path, so no query is needed.
            return uri.getPath();
        }
        // Reached for other schemes, an empty cursor or a swallowed exception; callers must handle
        // null.
        return null;
    }

    /**
     * Loads the record for uuid and repaints the screen; it is called from onCreate and again
     * after a successful batch upload, so every view update below must be repeatable.
     */
    private void init(){
        String url = CommonUtils.getDyjyUrl("/rest/api/dyjy/getJiZhongAppItem");
        Request<JSONObject> _Request =
                NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        _Request.add("phone", CommonUtils.getUserName());
        _Request.add("lsid", CommonUtils.getMyLsid());
        _Request.add("uuid",uuid);
        _Request.add("TOKEN", CommonUtils.getDyjyToken());
        // The token goes both as a form field and as the X-AUTH-TOKEN header.
        _Request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        App.getRequestQueue().add(1, _Request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // showLoadingDialog only builds the dialog, so it is shown here and closed in
                // onFinish.
                showLoadingDialog().show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    JSONObject jsonObject = response.get();
                    String ss = "请求完成" + jsonObject.toString();
                    if (jsonObject != null) {
                        // Only code "0" counts as success; any other code leaves the screen
                        // unchanged with no message, and the loading dialog still closes in
                        // onFinish.
                        if (jsonObject.has("code") && "0".equals(jsonObject.getString("code"))) {
                            jsonObject = jsonObject.getJSONObject("item");
                            if(jsonObject != null){
                                // Views are touched only when the item carries a uuid, so an item
                                // object without one leaves the previous content in place.
                                if (jsonObject.has("uuid")) {
                                    // Without an isEdit key the flag keeps its previous value,
                                    // which is false on the first load.
                                    if( jsonObject.has("isEdit")){
                                        isEdit=jsonObject.getBoolean("isEdit");
                                    }
                                    MyZhanDian.setText(CommonUtils.getJSONObjectString(jsonObject,"zdName"));
                                    MyLsid.setText(CommonUtils.getJSONObjectString(jsonObject,"LsId"));
                                    JZLXtitle.setText(CommonUtils.getJSONObjectString(jsonObject,"JZLXtitle"));
                                    // Unlike its neighbours this uses JSONObject.getString, which
                                    // throws when BiaoTi is missing; the catch then shows the
                                    // error toast and the images and buttons below stay
                                    // un-updated.
                                    BiaoTi.setText(CommonUtils.getString(jsonObject.getString("BiaoTi")));
                                    // Missing dates fall back to "--", so an item with only JieShu
                                    // shows "-- 至 " followed by that end value.
                                    riqi.setText(CommonUtils.getJSONObjectString(jsonObject,"KaiShi","--")+" 至 "+CommonUtils.getJSONObjectString(jsonObject,"JieShu","--"));
                                    // Only the string "1" shows 是; any other value, including a
                                    // missing key, shows 否.
                                    midNigthStudy.setText("1".equals( CommonUtils.getJSONObjectString(jsonObject,"midNigthStudy"))? "是" : "否");
                                    ShiChang.setText(CommonUtils.getJSONObjectString(jsonObject,"ShiChang"));
                                    RenShu.setText(CommonUtils.getJSONObjectString(jsonObject,"RenShu"));
                                    dy_ycs.setText(CommonUtils.getJSONObjectString(jsonObject,"dy_ycs"));
                                    dy_scx.setText(CommonUtils.getJSONObjectString(jsonObject,"dy_scx"));
                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions = requestOptions.transform(new CenterCrop(), new CircleCrop());

                                    // A URL that fails to load shows the load_error drawable,
                                    // while the entry still goes into the viewer list with that
                                    // URL.
                                    Glide.with(StudyPlanItemActivity.this).load(CommonUtils.getJSONObjectString(jsonObject,"JP1")).error(R.drawable.load_error).into(JP1);
                                    PopupImagesEntity item1=new PopupImagesEntity();
                                    item1.setUrl(CommonUtils.getJSONObjectString(jsonObject,"JP1"));
                                    item1.setTitle("");
                                    // One entry per photo in JP1, JP2, JP3, PS1, PS2, PS3 order;
                                    // a reload replaces the six entries, and the viewer reads the
                                    // list as a whole.
                                    PopupImagesUrl.clear();
                                    PopupImagesUrl.add(item1);

                                    Glide.with(StudyPlanItemActivity.this).load(CommonUtils.getJSONObjectString(jsonObject,"JP2")).error(R.drawable.load_error).into(JP2);
                                    PopupImagesEntity item2=new PopupImagesEntity();
                                    item2.setUrl(CommonUtils.getJSONObjectString(jsonObject,"JP2"));
                                    item2.setTitle("");
                                    PopupImagesUrl.add(item2);

                                    Glide.with(StudyPlanItemActivity.this).load(CommonUtils.getJSONObjectString(jsonObject,"JP3")).error(R.drawable.load_error).into(JP3);
                                    PopupImagesEntity item3=new PopupImagesEntity();
                                    item3.setUrl(CommonUtils.getJSONObjectString(jsonObject,"JP3"));
                                    item3.setTitle("");
                                    PopupImagesUrl.add(item3);

                                    Glide.with(StudyPlanItemActivity.this).load(CommonUtils.getJSONObjectString(jsonObject,"PS1")).error(R.drawable.load_error).into(PS1);
                                    PopupImagesEntity PS1em1=new PopupImagesEntity();
                                    PS1em1.setUrl(CommonUtils.getJSONObjectString(jsonObject,"PS1"));
                                    PS1em1.setTitle("");
                                    PopupImagesUrl.add(PS1em1);

                                    Glide.with(StudyPlanItemActivity.this).load(CommonUtils.getJSONObjectString(jsonObject,"PS2")).error(R.drawable.load_error).into(PS2);
                                    PopupImagesEntity PS2em1=new PopupImagesEntity();
                                    PS2em1.setUrl(CommonUtils.getJSONObjectString(jsonObject,"PS2"));
                                    PS2em1.setTitle("");
                                    PopupImagesUrl.add(PS2em1);

                                    Glide.with(StudyPlanItemActivity.this).load(CommonUtils.getJSONObjectString(jsonObject,"PS3")).error(R.drawable.load_error).into(PS3);
                                    PopupImagesEntity PS3em1=new PopupImagesEntity();
                                    PS3em1.setUrl(CommonUtils.getJSONObjectString(jsonObject,"PS3"));
                                    PS3em1.setTitle("");
                                    PopupImagesUrl.add(PS3em1);

                                    // Both buttons follow isEdit together, so a read-only record
                                    // hides selecting and uploading alike.
                                    if(isEdit){
                                        selectBut.setVisibility(View.VISIBLE);
                                        updateBut.setVisibility(View.VISIBLE);
                                    }else{
                                        selectBut.setVisibility(View.GONE);
                                        updateBut.setVisibility(View.GONE);
                                    }

                                }
                            }


                        }
                    }
                } catch (Exception e) {
                    // Any JSON or view exception above ends here with a generic toast; fields set
                    // before the failure stay set.
                    ToastUtils.showShort("请求出错");
                }
            }

            // A transport failure gives no message here; onFinish still closes the dialog.
            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the dialog never outlives the request.
                dismissLoadingDialog();
            }
        });

    }
    /**
     * Each slot opens the same viewer over the whole PopupImagesUrl list starting at index 0,
     * whichever slot was tapped.
     */
    private void sPoto(ImageButton but, int requestCode){
        RxView.clicks(but).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (PopupImagesUrl.size() > 0) {
                    PopupImages fm = new PopupImages(StudyPlanItemActivity.this, PopupImagesUrl,0);
                    fm.show(getSupportFragmentManager(), null);
                }
            }
        });
    }
    public void choosePhoto(int requestCode) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so onFinish can call it
     * unconditionally.
     */
    public void dismissLoadingDialog() {
        if(mProgressDialog!=null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && null != data) {
            try {
                // When getPath returns null, new File(null) throws NullPointerException, which the
                // outer catch only prints, so no upload and no toast happen.
                File file = new File(getPath(this,data.getData()));

                // Luban compresses asynchronously, leaving files under 75 KB as they are, and
                // writes results to the directory CommonUtils.setLuBanPath returns; the upload
                // below starts only from its success callback.
                Luban.with(LitePalApplication.getContext())
                        .load(file)                                   //传入要压缩的图片
                        .ignoreBy(75)
                        .setTargetDir(CommonUtils.setLuBanPath())                        //缓存压缩图片路径
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // False for empty paths and for paths ending in .gif in any letter
                                // case, so those are kept out of compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File tempFile) {
                                //压缩成功后调用，返回压缩后的图片文件
                                String url = CommonUtils.getDyjyUrl("/rest/api/dyjy/SetJiZhongPhoto");
                                Request<JSONObject> _Request  =  NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
                                // Uploads get a 60-second read timeout instead of the queue
                                // default.
                                _Request.setReadTimeout(60 * 1000);
                                _Request.add("phone", CommonUtils.getUserName());
                                _Request.add("lsid", CommonUtils.getMyLsid());
                                // The file goes as a multipart part named photoBase64, and field
                                // carries the request code given to choosePhoto.
                                _Request.add("photoBase64", new FileBinary(tempFile));
                                _Request.add("field", String.valueOf(requestCode));

                                _Request.add("uuid", uuid);
                                _Request.add("TOKEN", CommonUtils.getDyjyToken());
                                _Request.addHeader("X-AUTH-TOKEN",  CommonUtils.getDyjyToken());
                                App.getRequestQueue().add(1, _Request, new OnResponseListener<JSONObject>() {
                                    @Override
                                    public void onStart(int what) {
                                        showLoadingDialog().show();
                                    }

                                    @Override
                                    public void onSucceed(int what, Response<JSONObject> response) {
                                        try {
                                            JSONObject jsonObject = response.get();
                                            String ss = "请求完成" + jsonObject.toString();
                                            if (jsonObject != null) {
                                                // Both code and url must be present; a body lacking
                                                // either gives no toast at all.
                                                if (jsonObject.has("code") && jsonObject.has("url")) {

                                                    String code = jsonObject.getString("code");
                                                    String msg="上传失败";
                                                    // Code "0" switches the toast to success; the
                                                    // returned url is not applied to any view, so the
                                                    // slot image changes only after a later init.
                                                    if("0".equals(code)){
                                                        String urls = jsonObject.getString("url");
                                                        msg="上传成功";
                                                    }
                                                    ToastUtils.showShort(msg);
                                                }
                                            }
                                        } catch (Exception e) {
                                            ToastUtils.showShort("上传失败");
                                        }
                                    }

                                    @Override
                                    public void onFailed(int what, Response<JSONObject> response) {
                                        // Network failures get the same toast as a rejected
                                        // upload.
                                        ToastUtils.showShort("上传失败");
                                    }

                                    @Override
                                    public void onFinish(int what) {
                                        dismissLoadingDialog();
                                    }
                                });

                            }

                            // Compression failure ends the flow with a toast and nothing is
                            // uploaded.
                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                String msg="";
                                msg = e.toString();
                                ToastUtils.showShort("无法生成图像数据");
                            }
                        }).launch();    //启动压缩
                String str = getClass().getName();
                String result = "Result:" + data.toString();
            }catch (Exception e){
                // Exceptions before compression starts, such as a null path, are only printed.
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_item);
        // State is reset before any click can fire, so the buttons and viewer start in their
        // empty, read-only state.
        isEdit = false;
        mImageFile = new ArrayList<>();
        PopupImagesUrl=new ArrayList<>();
        goHome = findViewById(R.id.go_home);

        // Leaving through the header button reports RESULT_FIRST_USER with no data intent to the
        // caller.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                setResult(RESULT_FIRST_USER,null);
                StudyPlanItemActivity.this.finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("室外学习详情");
        JZLXtitle = findViewById(R.id.JZLXtitle);
        BiaoTi = findViewById(R.id.BiaoTi);
        riqi = findViewById(R.id.riqi);
        midNigthStudy = findViewById(R.id.midNigthStudy);
        ShiChang = findViewById(R.id.ShiChang);
        RenShu = findViewById(R.id.RenShu);
        dy_ycs = findViewById(R.id.dy_ycs);
        dy_scx = findViewById(R.id.dy_scx);
        JP1 = findViewById(R.id.JP1);
        JP2 = findViewById(R.id.JP2);
        JP3 = findViewById(R.id.JP3);
        PS1 = findViewById(R.id.PS1);
        PS2 = findViewById(R.id.PS2);
        PS3 = findViewById(R.id.PS3);
        MyZhanDian=findViewById(R.id.MyZhanDian);
        MyLsid =findViewById(R.id.MyLsid);
        selectBut =findViewById(R.id.selectBut);
        updateBut =findViewById(R.id.updateBut);

        // Slots are numbered 1 to 6 in JP1, JP2, JP3, PS1, PS2, PS3 order, matching the preview
        // switch and the batch upload order.
        sPoto(JP1,1);
        sPoto(JP2,2);
        sPoto(JP3,3);
        sPoto(PS1,4);
        sPoto(PS2,5);
        sPoto(PS3,6);



        String uuidValue="";
        IMAGES_CODE="";
        // Picking replaces the whole previous selection; nothing is sent until updateBut is
        // pressed.
        RxView.clicks(selectBut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Min and max are both 6 and the camera tile is hidden, so the callback receives
                // exactly six gallery images.
                PictureSelector.create(StudyPlanItemActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMinSelectNum(6)
                        .setMaxSelectNum(6)
                        .isDisplayCamera(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Clearing here means a second pick never mixes with the first,
                                // and the counter restarts at JP1.
                                mImageFile.clear();
                                SaverequestCode=1;
                                for (LocalMedia media : result) {
                                    // Dimensions the selector left at zero are read from the file,
                                    // as an image or a video depending on the MIME type.
                                    if (media.getWidth() == 0 || media.getHeight() == 0) {
                                        if (PictureMimeType.isHasImage(media.getMimeType())) {
                                            MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(LitePalApplication.getContext(), media.getPath());
                                            media.setWidth(imageExtraInfo.getWidth());
                                            media.setHeight(imageExtraInfo.getHeight());
                                        } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                                            MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(LitePalApplication.getContext(), media.getPath());
                                            media.setWidth(videoExtraInfo.getWidth());
                                            media.setHeight(videoExtraInfo.getHeight());
                                        }
                                    }
                                    final File file;
                                    // The selector's own compressed copy is preferred when one
                                    // exists, otherwise the real path is used; this file feeds
                                    // both Luban and the preview.
                                    if (media.isCompressed()) {
                                        file=new File(media.getCompressPath());
                                    }else{
                                        file=new File(media.getRealPath());
                                    }

                                    // Each photo is compressed on its own asynchronous run with a
                                    // 70 KB skip threshold, so this loop finishes before the
                                    // results arrive.
                                    Luban.with(LitePalApplication.getContext())
                                            .load(file)                                   //传入要压缩的图片
                                            .ignoreBy(70)
                                            .setTargetDir(CommonUtils.setLuBanPath())                        //缓存压缩图片路径
                                            .filter(new CompressionPredicate() {
                                                @Override
                                                public boolean apply(String path) {
                                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                                }
                                            })
                                            .setCompressListener(new OnCompressListener() { //设置回调
                                                @Override
                                                public void onStart() {
                                                    // 压缩开始前调用
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    //压缩成功后调用，返回压缩后的图片文件
                                                    mImageFile.add(file);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // 当压缩过程出现问题时调用
                                                    String msg="";
                                                    msg = e.toString();
                                                    // A failed compression leaves mImageFile short of
                                                    // six, so the upload button refuses with its
                                                    // select-six message.
                                                    ToastUtils.showShort("无法生成图像数据");
                                                }
                                            }).launch();    //启动压缩

                                    // The preview uses the uncompressed file right away, placed by
                                    // the slot counter; with at most six results no value falls
                                    // outside the cases.
                                    switch (SaverequestCode){
                                        case 1:
                                            Glide.with(StudyPlanItemActivity.this).load(file).error(R.drawable.load_error).into(JP1);
                                            break;
                                        case 2:
                                            Glide.with(StudyPlanItemActivity.this).load(file).error(R.drawable.load_error).into(JP2);
                                            break;
                                        case 3:
                                            Glide.with(StudyPlanItemActivity.this).load(file).error(R.drawable.load_error).into(JP3);
                                            break;
                                        case 4:
                                            Glide.with(StudyPlanItemActivity.this).load(file).error(R.drawable.load_error).into(PS1);
                                            break;
                                        case 5:
                                            Glide.with(StudyPlanItemActivity.this).load(file).error(R.drawable.load_error).into(PS2);
                                            break;
                                        case 6:
                                            Glide.with(StudyPlanItemActivity.this).load(file).error(R.drawable.load_error).into(PS3);
                                            break;
                                    }

                                    // Advancing after each photo sends the next one to the
                                    // following slot, e.g. the third result lands in JP3 and the
                                    // fourth in PS1.
                                    SaverequestCode++;
                                }
                            }

                            // Cancelling keeps the previous mImageFile and previews untouched.
                            @Override
                            public void onCancel() {

                            }
                        });
            }

        });

        RxView.clicks(updateBut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                SaverequestCode=1;
                // All six compressed files must be ready; anything else, including a pick still
                // compressing, gives the toast below.
                if(mImageFile.size()==6){


                    String url = CommonUtils.getDyjyUrl("/rest/api/dyjy/SetJiZhongPhoto");
                    Request<JSONObject> _Request  =  NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
                    _Request.setReadTimeout(60 * 1000);

                    _Request.add("phone", CommonUtils.getUserName());
                    _Request.add("lsid", CommonUtils.getMyLsid());
                    // List positions 0 to 5 map to the keys JP1, JP2, JP3, PS1, PS2, PS3, so the
                    // order of mImageFile decides which slot each photo replaces.
                    _Request.add("JP1", new FileBinary(mImageFile.get(0)));
                    _Request.add("JP2", new FileBinary(mImageFile.get(1)));
                    _Request.add("JP3", new FileBinary(mImageFile.get(2)));
                    _Request.add("PS1", new FileBinary(mImageFile.get(3)));
                    _Request.add("PS2", new FileBinary(mImageFile.get(4)));
                    _Request.add("PS3", new FileBinary(mImageFile.get(5)));
                    // SaverequestCode was reset to 1 just above, so this request always sends
                    // field "1".
                    _Request.add("field", String.valueOf(SaverequestCode));
                    _Request.add("uuid", uuid);
                    _Request.add("TOKEN", CommonUtils.getDyjyToken());
                    _Request.addHeader("X-AUTH-TOKEN",  CommonUtils.getDyjyToken());
                    App.getRequestQueue().add(1, _Request, new OnResponseListener<JSONObject>() {
                        @Override
                        public void onStart(int what) {
                            showLoadingDialog().show();
                        }

                        @Override
                        public void onSucceed(int what, Response<JSONObject> response) {
                            try {
                                JSONObject jsonObject = response.get();
                                String ss = "请求完成" + jsonObject.toString();
                                if (jsonObject != null) {
                                    // As with the single upload, a body missing code or url gives
                                    // no feedback.
                                    if (jsonObject.has("code") && jsonObject.has("url")) {

                                        String code = jsonObject.getString("code");
                                        if("0".equals(code)){
                                            String urls = jsonObject.getString("url");
                                            // The dialog cannot be dismissed by back or outside
                                            // taps, so the user must answer it.
                                            MessageDialog dialog = new MessageDialog(StudyPlanItemActivity.this,false);
                                            dialog.setTitle("信息提示");
                                            dialog.setContent("上传成功。");
                                            dialog.setCenter(false);
                                            dialog.setCancelable(false);
                                            dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                                                @Override
                                                public void onCommitClick(MessageDialog dialog) {
                                                    if(dialog!=null && dialog.isShowing()){
                                                        dialog.dismiss();
                                                    }
                                                    // Confirming reloads the record, which repaints the
                                                    // slots with the server's new URLs and rebuilds the
                                                    // viewer list; cancelling keeps the local previews.
                                                    init();
                                                }
                                                @Override
                                                public void onCancelClick(MessageDialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Showing is skipped once the activity is finishing,
                                            // since the dialog needs a live window.
                                            if (!StudyPlanItemActivity.this.isFinishing()) {
                                                dialog.show();
                                            }
                                        } else {
                                            ToastUtils.showShort("上传失败");
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("上传失败");
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response) {
                            ToastUtils.showShort("上传失败");
                        }

                        @Override
                        public void onFinish(int what) {
                            dismissLoadingDialog();
                        }
                    });

                }else{
                    // Shown both when fewer than six photos were picked and when some compressions
                    // have not finished or failed.
                    ToastUtils.showShort("请选择6张现场照片");
                }
            }
        });

        // The record to show comes only from the uuid extra; with no extras uuid stays null and
        // nothing loads.
        Bundle bundle = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            if (bundle.containsKey("uuid")) {
                uuidValue = CommonUtils.getString(bundle.getString("uuid"));
            }
            // A bundle without the uuid key leaves uuid as the empty string set above.
            uuid = uuidValue;
            // The record is fetched only when CommonUtils.isEmpty judges uuid non-empty; otherwise
            // the screen keeps its blank layout.
            if (!CommonUtils.isEmpty(uuid)) {
                init();
            }
        }

    }

    /**
     * Dismisses any dialog still showing, then builds a fresh one that the caller must show;
     * onStart of each request calls show on the result.
     */
    public Dialog showLoadingDialog() {
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        // Outside taps cannot dismiss it, so it normally closes through dismissLoadingDialog.
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

}
