/*
 * Shows the video categories fetched through VideoPresenter as a checklist and returns the checked
 * names to the caller. init creates the presenter and requests categories with the stored login
 * token. The getVideoCatgegory callback then builds the adapter over the returned list. Each tap
 * flips a category's state and keeps selectedList in step. The finish button joins selectedList
 * into one comma-separated string, returned under UploadVideoActivity.RESULT_CATEGORY.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoTypeActivity extends BaseActivity implements IVideoManager {

    private RecyclerView recyclerView;
    private ImageView return_btn_m;
    private TextView btnfinished;

    private List<VideoCategory> datalist = new ArrayList<>();
    /**
     * Names of the checked categories in tap order. The contains checks keep one entry per name,
     * and this list alone builds the returned result.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    private CategoryAdapter adapter;

    private VideoPresenter mVpresent;

    /**
     * The bundle attached here is empty, so the screen needs no input extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VideoTypeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_type;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_videolist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        return_btn_m = findViewById(R.id.return_btn_m);
        btnfinished = findViewById(R.id.btnfinished);
    }

    @Override
    protected void init() {
        mVpresent = new VideoPresenter(this);
        // The token comes from the stored login info, and the category list arrives later on the
        // main thread through getVideoCatgegory.
        mVpresent.getVideoCategory(LocalDataManager.getInstance().getLoginInfo().getToken());

        return_btn_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnfinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the names with commas and no trailing separator, e.g. selected "Math" then
                // "Art" gives "Math,Art". With nothing selected the result is an empty string.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selectedList.size(); i++) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(selectedList.get(i));
                }
                Intent intent = new Intent();
                intent.putExtra(UploadVideoActivity.RESULT_CATEGORY, sb.toString());
                // The result code is the VIDEO_CATEGORY_REQUEST constant, not RESULT_OK, so the
                // caller sees that value as the result code.
                setResult(UploadVideoActivity.VIDEO_CATEGORY_REQUEST, intent);
                finish();
            }
        });
    }

    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {
        // Each callback replaces the adapter. The adapter keeps the list reference it is given, so
        // state flags set by taps are written into the objects the presenter delivered.
        adapter = new CategoryAdapter(list, R.layout.item_video_category);
        recyclerView.setAdapter(adapter);
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        private List<VideoCategory> videolist;
        private int layoutId;

        public CategoryAdapter(List<VideoCategory> datalist, int layoutId) {
            this.videolist = datalist;
            this.layoutId = layoutId;
        }


        @Override
        public VideoTypeActivity.CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(layoutId, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
            final String name = videolist.get(position).getCategoryname();

            holder.tvName.setText(name);
            // A non-zero state counts as checked. Setting the box on every bind keeps a reused row
            // from showing another item's check mark.
            holder.cbx.setChecked(videolist.get(position).getState() != 0);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String categoryname = videolist.get(position).getCategoryname();
                    int state = videolist.get(position).getState();
                    // Toggles the model and the UI together: state 0 becomes 1, the box is
                    // checked, and the name is added; any other state becomes 0, the box is
                    // unchecked, and the name is removed.
                    if (state == 0) {
                        videolist.get(position).setState(1);
                        holder.cbx.setChecked(true);
                        if (!selectedList.contains(categoryname)) {
                            selectedList.add(categoryname);
                        }
                    } else {
                        videolist.get(position).setState(0);
                        holder.cbx.setChecked(false);
                        // remove(Object) deletes the first entry equal to the name, which is the
                        // only entry because of the contains guard when adding.
                        if (selectedList.contains(categoryname)) {
                            selectedList.remove(categoryname);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return videolist.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView tvName;
            public CheckBox cbx;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_category_name);
                cbx = itemView.findViewById(R.id.checkBox);

            }
        }
    }


    /**
     * This screen only uses the category callback; this and the remaining IVideoManager callbacks
     * do nothing.
     */
    @Override
    public void showData(List<VideoBean> list) {

    }

    @Override
    public void appendData(List<VideoBean> list) {

    }

    @Override
    public void displayBanners(List<VideoBean> banners) {

    }

    @Override
    public void displayCultrueBanners(List<Banner> banners) {

    }

    @Override
    public void finishUpload(String result) {

    }

    @Override
    public void finishDelete(String result) {

    }

    @Override
    public void getStudyLog(List<String> list) {

    }

    @Override
    public void finishPicUpload(String result) {

    }

    @Override
    public void showStudyData(List<ArticleBean> list) {

    }

    @Override
    public void appendStudyData(List<ArticleBean> list) {

    }
}
