/*
 * Lets the user pick up to eight gallery photos per opening, preview them in a horizontal strip,
 * and upload them with a title and description through ThinkingPresenter. Picking photos in
 * selectFile fills picList and sets isUploadPicture, which onClick checks before building the path
 * array and starting the upload on a new thread. The presenter reports back through
 * finishPicUpload or showUnknownException, both of which close the progress dialog. The other
 * IThinkingManager callbacks have no effect on this screen.
 */
package gov.valletro.edulive.presentation.ui.main.index.thinking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.ThinkingBean;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadThinkingActivity extends BaseActivity implements View.OnClickListener, IThinkingManager {
    private EditText et_title;
    private EditText et_summary;
    private ImageView return_btn_m;
    private Button btn_upload_pic;
    private ImageView img_select;
    private RecyclerView rv_pics;
    private TextView img_tip;
    /**
     * Shared with GalleryAdapter, which holds this same list object, and each gallery result is
     * appended to it.
     */
    private List<PhotoInfo> picList = new ArrayList<>();
    /**
     * Becomes true only after a successful gallery result, and gates the upload branch in onClick.
     */
    private boolean isUploadPicture = false;

    private ThinkingPresenter mPresenter;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UploadThinkingActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_thinking;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        et_title = findViewById(R.id.et_title);
        et_summary = findViewById(R.id.et_summary);
        return_btn_m = findViewById(R.id.return_btn_m);
        btn_upload_pic = findViewById(R.id.btn_upload_pic);
        img_select = findViewById(R.id.img_select);
        rv_pics = findViewById(R.id.rv_pics);
        img_tip = findViewById(R.id.img_tip);
    }

    @Override
    protected void init() {

        // The presenter calls back into this activity through the IThinkingManager methods below.
        mPresenter = new ThinkingPresenter(this);

        img_select.setOnClickListener(this);
        btn_upload_pic.setOnClickListener(this);

        return_btn_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal so the selected photos show as one scrolling row of previews.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pics.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_select) {
            selectFile();
        } else if (view.getId() == R.id.btn_upload_pic) {
            // An empty or whitespace-only title shows a hint and blocks the upload, even when
            // photos are selected.
            if(et_title.getText().toString().trim().length() == 0) {
                toastShort(getString(R.string.micrvideo_title));
            }
            else if (isUploadPicture) {
                showCustomProgressDialog(false);

                // Paths, title and description are read here on the UI thread and captured as
                // finals, so the background thread never touches the views or picList.
                final String[] path = new String[picList.size()];
                for (int i = 0; i < picList.size(); i++) {
                    path[i] = picList.get(i).getPhotoPath();
                }
                final String title = et_title.getText().toString().trim();
                final String desc = et_summary.getText().toString().trim();

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The upload request runs off the main thread, using the token from the
                        // stored login info.
                        mPresenter.uploadPictrue(LocalDataManager.getInstance().getLoginInfo().getToken(), title, desc, path);
                    }
                }).start();
            }
        }
    }

    @Override
    public void showUnknownException() {
        dismissCustomProgressDialog();
    }

    @Override
    public void finishPicUpload(final String result) {
        dismissCustomProgressDialog();
        // A null or empty result counts as success: the screen closes and a completion toast
        // shows; any other text is shown as the error message.
        if (result == null || result.length() == 0) {
            finish();

            // Toasts go through runOnUiThread so this callback works from the upload's background
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastShort(getString(R.string.edu_uploadimg_finish));
                }
            });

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
    public void displayThinkingBanners(List<ThinkingBean> banners) {

    }

    @Override
    public void showData(List<ThinkingBean> list) {

    }

    @Override
    public void appendData(List<ThinkingBean> list) {

    }

    @Override
    public void showDetialByID(ThinkingBean data) {

    }

    @Override
    public void sendMsgFinished(String result) {

    }

    @Override
    public void displayThinkingComment(List<CommentBean> data) {

    }

    @Override
    public void appendThinkingData(List<CommentBean> list) {

    }

    @Override
    public void setTotalRows(int rows) {

    }

    private void selectFile() {
        // Limits a single gallery opening to eight photos, and 11 is the request code passed back
        // to the callback.
        FunctionConfig config = new FunctionConfig.Builder().setMutiSelectMaxSize(8).build();
        GalleryFinal.openGalleryMuti(11, config, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Results are appended, so opening the gallery again adds to the photos chosen
                // before.
                for (int i = 0; i < resultList.size(); i++) {
                    picList.add(resultList.get(i));
                }
                // A new adapter over the whole shared list replaces the old one, so every picked
                // photo is shown again.
                GalleryAdapter adapter = new GalleryAdapter(picList);
                rv_pics.setAdapter(adapter);

                // Swaps the picker icon and tip for the preview row once photos exist.
                img_select.setVisibility(View.GONE);
                rv_pics.setVisibility(View.VISIBLE);
                img_tip.setVisibility(View.GONE);
                isUploadPicture = true;

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });

    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private List<PhotoInfo> mDatas;

        public GalleryAdapter(List<PhotoInfo> datats) {
            this.mDatas = datats;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(UploadThinkingActivity.this).inflate(R.layout.image_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            // Stores the preview ImageView in the holder so binding doesn't have to look it up
            // again.
            viewHolder.img = view.findViewById(R.id.img_review);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Each bind decodes the file from disk again through getBitmapByPath, at a size scaled
            // to the screen.
            Bitmap bm = getBitmapByPath(mDatas.get(i).getPhotoPath());
            viewHolder.img.setImageBitmap(bm);

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView img;

            public ViewHolder(View itemView) {
                super(itemView);

            }
        }
    }


    // Decodes the image downsampled so that it roughly fits the screen.
    private Bitmap getBitmapByPath(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight, without allocating pixel memory.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;

        final Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // Integer division truncates: a 4000x3000 image on a 1080x1920 screen gives 3 and 1, so
        // the larger, 3, is used.
        int widthScale = imageWidth / screenWidth;
        int heightScale = imageHeight / screenHeight;

        // Taking the larger ratio makes the side that overflows most fit the screen best.
        int i = widthScale > heightScale ? widthScale : heightScale;

        opts.inJustDecodeBounds = false;
        // BitmapFactory treats values below 1 as 1 and rounds others down to a power of two, so 3
        // decodes at half size, and an image smaller than the screen (both ratios 0) decodes at
        // full size.
        opts.inSampleSize = i;

        Bitmap bm = BitmapFactory.decodeFile(filePath, opts);

        return bm;
    }

}
