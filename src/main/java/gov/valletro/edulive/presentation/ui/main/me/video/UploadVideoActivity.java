/*
 * Lets the user publish either one video or a set of pictures, each with a category, title and
 * summary. For a video, the user picks a file in the system chooser, onActivityResult resolves its
 * path and shows its first frame, and the upload SDK's Uploader sends it, reporting progress and
 * status to uploadListener; on completion uploadFinish passes the returned video id to
 * VideoPresenter. Pictures come from GalleryFinal, appear in a horizontal RecyclerView and are
 * sent by the presenter on a background thread, with showUnknownException retrying. The presenter
 * answers through finishUpload or finishPicUpload, which broadcast completion and close the screen
 * when the result is empty.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.upload.UploadListener;
import com.bokecc.sdk.mobile.upload.Uploader;
import com.bokecc.sdk.mobile.upload.VideoInfo;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.util.GetPathFromUri4kitkat;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传视频界面
 */
public class UploadVideoActivity extends BaseActivity implements View.OnClickListener, IVideoManager {
    private TextView progressText;
    private EditText et_videotype;
    private EditText et_title;
    private EditText et_summary;

    private LinearLayout lay_progress;
    private LinearLayout lay_select_type;
    private Button btn_upload;
    private Button btn_video;
    private Button btn_pic;
    private Button btn_upload_pic;
    private LinearLayout lay_file_video;
    private LinearLayout lay_file_pic;
    private ImageView img_select;
    private RecyclerView rv_pics;
    private ImageView return_btn_m;
    private ProgressBar progressBar;
    private ImageView file_video;
    private VideoPresenter mVpresent;
    //选择视频的上传请求码
    private static int UPLOAD_REQUEST = 100;

    /**
     * Request code for VideoTypeActivity; its result carries the chosen category under
     * RESULT_CATEGORY.
     */
    public static int VIDEO_CATEGORY_REQUEST = 200;
    public static String RESULT_CATEGORY = "result_category";//返回的category

    private Uploader uploader;
    private VideoInfo videoInfo;
    /**
     * Null until a video is picked; the upload button refuses to start while it is null.
     */
    private String filePath = null;
    /**
     * Last percentage handled by handleProcess, used to skip repeated updates for the same value.
     */
    private int progress = 0;
    /**
     * Indicator drawable placed to the right of whichever tab, video or pictures, is selected.
     */
    private Drawable nav_up;
    /**
     * Pictures gathered from the gallery; GalleryAdapter reads this same list.
     */
    private List<PhotoInfo> picList = new ArrayList<PhotoInfo>();
    /**
     * Set once pictures are chosen; until then the picture upload button does nothing.
     */
    private boolean isUploadPicture = false;
    /**
     * Paths handed to the presenter, kept so showUnknownException can resend the same set.
     */
    private String[] mPath;
    private int errorCount = 0;//error 次数

    /**
     * The bundle is empty, so the screen needs no extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UploadVideoActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        et_videotype = findViewById(R.id.et_videotype);
        et_title = findViewById(R.id.et_title);
        et_summary = findViewById(R.id.et_summary);
        progressText = findViewById(R.id.progressText);
        btn_upload = findViewById(R.id.btn_upload);
        file_video = findViewById(R.id.file_video);
        progressBar = findViewById(R.id.progressBar);
        lay_progress = findViewById(R.id.lay_progress);
        lay_select_type = findViewById(R.id.lay_select_type);
        return_btn_m = findViewById(R.id.return_btn_m);
        btn_video = findViewById(R.id.btn_video);
        btn_pic = findViewById(R.id.btn_pic);
        btn_upload_pic = findViewById(R.id.btn_upload_pic);
        img_select = findViewById(R.id.img_select);
        lay_file_video = findViewById(R.id.lay_file_video);
        lay_file_pic = findViewById(R.id.lay_file_pic);
        rv_pics = findViewById(R.id.rv_pics);

    }

    @Override
    protected void init() {
        // The presenter reports back to this activity through the IVideoManager callbacks.
        mVpresent = new VideoPresenter(this);
        file_video.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        lay_select_type.setOnClickListener(this);
        et_videotype.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_pic.setOnClickListener(this);
        img_select.setOnClickListener(this);
        btn_upload_pic.setOnClickListener(this);
        return_btn_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nav_up = ContextCompat.getDrawable(this, R.drawable.select_normal);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum dimensions once here.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        // Chosen pictures are laid out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pics.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.file_video)// 文件
        {
            openFileWindow();

        } else if (v.getId() == R.id.btn_upload)// 上传
        {
            // A chosen video and a non-blank title are both required; otherwise a hint is toasted
            // and nothing starts.
            if (filePath != null) {
                if (et_title.getText().toString().trim().length() == 0) {
                    toastShort(getString(R.string.micrvideo_title));
                } else {
                    startUploadFile(filePath);
                }
            } else {
                toastShort(getString(R.string.micrvideo_file));
            }

        } else if (v.getId() == R.id.lay_select_type || v.getId() == R.id.et_videotype) {
            Intent intent = VideoTypeActivity.createIntent(this);
            startActivityForResult(intent, VIDEO_CATEGORY_REQUEST);
        } else if (v.getId() == R.id.btn_video) {// 微视频
            // Switching tabs only moves the indicator and swaps the visible panel; no chosen file
            // or picture is cleared.
            btn_video.setCompoundDrawables(null, null, nav_up, null);
            btn_pic.setCompoundDrawables(null, null, null, null);
            lay_file_video.setVisibility(View.VISIBLE);
            lay_file_pic.setVisibility(View.GONE);

        } else if (v.getId() == R.id.btn_pic) {// 图文日记
            btn_video.setCompoundDrawables(null, null, null, null);
            btn_pic.setCompoundDrawables(null, null, nav_up, null);
            lay_file_video.setVisibility(View.GONE);
            lay_file_pic.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.img_select) {
            selectFile();

        } else if (v.getId() == R.id.btn_upload_pic) {
            if (et_title.getText().toString().trim().length() == 0) {
                toastShort(getString(R.string.micrvideo_title));
            } else {
                // Without chosen pictures the tap is silently ignored.
                if (isUploadPicture) {
                    // Each new submission starts its retry count from zero.
                    errorCount = 0;
                    showCustomProgressDialog(false);
                    // Paths are copied out of picList so a retry resends exactly this set.
                    mPath = new String[picList.size()];
                    for(int i=0;i<picList.size();i++) {
                        mPath[i] = picList.get(i).getPhotoPath();
                    }
                    // Field values are read here on the UI thread; only the presenter call runs on
                    // the new thread.
                    final String type = et_videotype.getText().toString().trim();
                    final String title = et_title.getText().toString().trim();
                    final String desc = et_summary.getText().toString().trim();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mVpresent.uploadPictrue(LocalDataManager.getInstance().getLoginInfo().getToken(), type, title, desc, mPath);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Called after a failed picture upload. While errorCount is below 2 it toasts a tip and
     * resends mPath on a new thread, so the first two failures each trigger a retry; when
     * errorCount is 2 the progress dialog is closed and the error toast shown instead.
     */
    @Override
    public void showUnknownException() {
        if (errorCount == 2) {
            dismissCustomProgressDialog();
            toastShort(getString(R.string.micrvideo_upload_error));
        } else {
            toastShort(getString(R.string.micrvideo_upload_error_tip));
            final String type = et_videotype.getText().toString().trim();
            final String title = et_title.getText().toString().trim();
            final String desc = et_summary.getText().toString().trim();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mVpresent.uploadPictrue(LocalDataManager.getInstance().getLoginInfo().getToken(), type, title, desc, mPath);
                }
            }).start();
        }
        errorCount++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, leaving filePath and the category as they were.
        if (data != null) {
            if (requestCode == UPLOAD_REQUEST) {
                // Path resolution follows the API level, matching the intent picked in
                // openFileWindow, which uses ACTION_OPEN_DOCUMENT from level 19 on.
                int sdkversion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();// 获取SDK版本
                Uri uri = data.getData();
                if (sdkversion >= 19) {
                    // 用户选择录制视频后返回的视频的文件路径 这个文件也就是之后需要上传的视频文件
                    filePath = GetPathFromUri4kitkat.getPath_above19(this, uri);
                } else {
                    filePath = GetPathFromUri4kitkat.getFilePath_below19(this, uri);
                }
                // The preview is read from the URI rather than the resolved path; a null frame
                // leaves the view empty.
                Bitmap bitmap = getVideoFirstFrame(this, uri);
                file_video.setImageBitmap(bitmap);
            } else if (requestCode == VIDEO_CATEGORY_REQUEST) {
                // The returned label becomes the field text and is later sent as the type.
                String categorys = data.getStringExtra(RESULT_CATEGORY);
                et_videotype.setText(categorys);
            }

        }
    }

    /**
     * 打开文件查找窗口
     */
    private void openFileWindow() {
        Intent intent;

        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);

        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // If no app can handle the chooser, a toast is shown instead.
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.videochooice)),
                    UPLOAD_REQUEST);
        } catch (ActivityNotFoundException ex) {
            toastShort(getString(R.string.videosetting));
        }
    }

    /**
     * 开始上传文件
     */
    private void startUploadFile(String filePath) {
        // Only the title and path go to the Uploader; category and summary are sent later by
        // uploadFinish.
        videoInfo = new VideoInfo();
        videoInfo.setTitle(et_title.getText().toString().trim());
        videoInfo.setFilePath(filePath);
        videoInfo.setUserId("YOUR_CC_USER_ID");
        uploader = new Uploader(videoInfo, "YOUR_CC_API_KEY");
        // 设置上传监听器
        uploader.setUploadListener(uploadListener);
        // Hiding the button while running stops a second tap from starting another Uploader;
        // handleException shows it again.
        lay_progress.setVisibility(View.VISIBLE);
        btn_upload.setVisibility(View.GONE);
        // 上传接口
        uploader.start();
    }

    /**
     * 上传完成时调用此方法，告知服务器视频上传完毕
     */
    private void uploadFinish(String videoid) {
        // Fields are read at completion, so edits made during the upload are what get sent. The
        // toast is posted with runOnUiThread because this is reached from the upload listener.
        String type = et_videotype.getText().toString().trim();
        String title = et_title.getText().toString().trim();
        String desc = et_summary.getText().toString().trim();
        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
        mVpresent.finishVideoUpload(loginInfo.getToken(), type, title,
                desc, loginInfo.getUserId(), videoid);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                toastShort(getString(R.string.edu_uploadvideo_finish));
            }
        });

    }

    private String getRealPath(Uri uri) {
        String filePath = null;

        String wholeID = uri.toString();
        if (wholeID.startsWith("content://media")) {
            filePath = getDataColumn(this, uri, null, null);
        } else if (wholeID.startsWith("file")) {
            filePath = uri.getPath();
        } else if (wholeID.startsWith("content://com")) {
            // 文档 id 形如 "类型:id"，取 id 部分查询媒体库
            String[] ids = DocumentsContract.getDocumentId(uri).split(":");
            filePath = getDataColumn(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?", new String[]{ids[1]});
            // If no video row matches that id, the document URI itself is queried for its _data
            // column.
            if (filePath == null) {
                filePath = getDataColumn2(this, uri, null, null);
            }
        }
        return filePath;
    }

    /**
     * Reads the _data column of the first row, or null for a null or empty cursor; query
     * exceptions reach the caller, and the cursor is closed in every case.
     */
    public String getDataColumn2(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Same lookup on MediaStore's DATA column, except that any exception is swallowed and null
     * returned.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Video.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 获取video的首帧作为预览图
     */
    private static Bitmap getVideoFirstFrame(Context context, Uri uri) {
        // MediaMetadataRetriever is reached by reflection: setDataSource(Context, Uri) opens the
        // video and the no-argument getFrameAtTime returns a representative frame. Any failure is
        // logged and null returned.
        Bitmap bitmap = null;
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
            Method method = clazz.getMethod("setDataSource", Context.class, Uri.class);
            method.invoke(instance, context, uri);
            method = clazz.getMethod("getFrameAtTime");
            bitmap = (Bitmap) method.invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs whenever an instance was created, even if setDataSource or
            // getFrameAtTime threw.
            if (instance != null) {
                try {
                    clazz.getMethod("release").invoke(instance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Bytes to mebibytes with two decimals, e.g. 3145728 gives "3.00".
     */
    private static String byteToM(long b) {
        double m = 0;
        m = b / 1024.0 / 1024.0;
        return String.format("%.2f", m);
    }

    /**
     * A null or non-numeric size gives 0.
     */
    private static long getLong(String size) {
        long s = 0;
        try {
            s = Long.parseLong(size);
        } catch (NumberFormatException e) {
        }
        return s;
    }

    // 上传监听器
    private UploadListener uploadListener = new UploadListener() {

        @Override
        public void handleStatus(VideoInfo videoInfo, int status) {
            // Status 300 calls start() again on the same uploader; status 400 passes the video id
            // to uploadFinish. Any other status is ignored.
            switch (status) {
                case 300: {
                    uploader.start();
                    break;
                }
                case 400: {
                    uploadFinish(videoInfo.getVideoId());
                    break;
                }
                default:
                    break;
            }

        }

        @Override
        public void handleProcess(final long byteSent, long byteTotal, String videoid) {

            // The percentage truncates, e.g. 512 of 2048 bytes gives 25. The UI changes only when
            // the value differs from the last one and is even; odd values are still stored so they
            // are not handled twice.
            final int p = (int) (((double) byteSent / (double) byteTotal) * 100);
            if (progress <= 100 && p != progress) {
                progress = p;
                if (progress % 2 == 0) {
                    progress = p;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(p);
                            // Sent bytes come from the callback, the total from the activity's
                            // VideoInfo size string, shown as 0.00 if it does not parse.
                            progressText.setText(byteToM(byteSent).concat("M / ")
                                    .concat(byteToM(getLong(videoInfo.getFileByteSize())))
                                    .concat("M"));
                        }
                    });
                }
            }

        }

        @Override
        public void handleException(DreamwinException exception, int statecode) {
            // The progress panel is hidden and the upload button returned, so the same file can be
            // sent again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lay_progress.setVisibility(View.GONE);
                    btn_upload.setVisibility(View.VISIBLE);
                    toastShort(getString(R.string.micrvideo_upload_error));
                }
            });
        }

        @Override
        public void handleCancel(String videoid) {
        }

    };

    /**
     * IVideoManager callbacks this screen has no use for are left empty.
     */
    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {
    }

    @Override
    public void finishUpload(final String result) {
        // An empty or null result means success: VideoFragment.ACTION_UPLOAD_VIDEO_FINISH is
        // broadcast and the screen closes; otherwise the result text is toasted.
        if (result == null || result.length() == 0) {
            Intent intent = new Intent(VideoFragment.ACTION_UPLOAD_VIDEO_FINISH);
            sendBroadcast(intent);
            finish();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastShort(result);
                }
            });
        }
    }

    @Override
    public void finishDelete(String result) {
    }

    @Override
    public void finishPicUpload(final String result) {
        // The dialog opened before the picture upload is closed on both outcomes.
        dismissCustomProgressDialog();
        if (result == null || result.length() == 0) {
            Intent intent = new Intent(VideoFragment.ACTION_UPLOAD_VIDEO_FINISH);
            sendBroadcast(intent);
            finish();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    toastShort(getString(R.string.edu_uploadimg_finish));
                }
            });
            // File.delete removes a directory only if it is empty, so a folder that still holds
            // files stays.
            File mFile = new File("mnt/sdcard/edu/Camera/temp/");
            if (mFile.exists()) {
                mFile.delete();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastShort(result);
                }
            });

        }
    }

    @Override
    public void getStudyLog(List<String> list) {
    }

    @Override
    public void displayBanners(List<VideoBean> banners) {
    }

    @Override
    public void displayCultrueBanners(List<Banner> banners) {
    }

    @Override
    public void showStudyData(List<ArticleBean> list) {
    }

    @Override
    public void appendStudyData(List<ArticleBean> list) {
    }

    @Override
    public void showData(List<VideoBean> list) {
    }

    @Override
    public void appendData(List<VideoBean> list) {
    }

    /**
     * Opens GalleryFinal multi-select with at most 8 picks under request code 11. On success the
     * picks are appended to picList, a new adapter over it is set, the picker icon is hidden and
     * picture upload is enabled. Failures are ignored.
     */
    private void selectFile() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(8)
                .build();
        GalleryFinal.openGalleryMuti(11, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                for (int i = 0; i < resultList.size(); i++) {
                    picList.add(resultList.get(i));
                }
                GalleryAdapter adapter = new GalleryAdapter(picList);
                rv_pics.setAdapter(adapter);
                img_select.setVisibility(View.GONE);
                isUploadPicture = true;
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });

    }

    /**
     * Shows each chosen picture as a thumbnail over the list it was given, which selectFile passes
     * as picList itself.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private List<PhotoInfo> mDatas;

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * Filled in onCreateViewHolder right after inflation.
             */
            ImageView img;
        }

        public GalleryAdapter(List<PhotoInfo> datats) {
            mDatas = datats;
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(UploadVideoActivity.this).inflate(R.layout.image_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.img = view.findViewById(R.id.img_review);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bind decodes the file again, scaled down by getBitmapByPath.
            Bitmap bm = getBitmapByPath(mDatas.get(position).getPhotoPath());
            holder.img.setImageBitmap(bm);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * Decodes in two passes: first only the bounds, then the image subsampled by the larger of
     * width/screenWidth and height/screenHeight in integer division. A 4000x3000 photo on a
     * 1080x1920 screen gives 3 and 1, so 3, which the decoder rounds down to 2; a photo smaller
     * than the screen gives 0, treated as 1.
     */
    private Bitmap getBitmapByPath(String filePath){
        BitmapFactory.Options opts=new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp=BitmapFactory.decodeFile(filePath, opts);
        int picWidth=opts.outWidth;
        int picHeight=opts.outHeight;
        Display display=getWindowManager().getDefaultDisplay();
        int screenWidth=display.getWidth();
        int screenHeight=display.getHeight();
        int widthRatio=picWidth/screenWidth;
        int heightRatio=picHeight/screenHeight;
        int ratio=widthRatio>heightRatio?widthRatio:heightRatio;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize=ratio;
        bmp=BitmapFactory.decodeFile(filePath, opts);
        return bmp;
    }
}//end UploadVideoActivity
