/*
 * Shows the study record of one video. init reads the VideoBean passed in the intent, fills the
 * title and a line with the start time and studied duration, then asks a VideoPresenter for that
 * video's study log using the login token. The log comes back in getStudyLog as a list of strings,
 * each shown as an image in a two-column staggered grid. Of the IVideoManager callbacks, only
 * getStudyLog does anything here. init uses views bound in findViews, so findViews must run first.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

public class StudyLogActivity extends BaseActivity implements IVideoManager {
    /**
     * Intent extra key for the VideoBean; CoursewareFragment's log button puts the bean under it.
     */
    public static String VIDEO_STUDY = "video_study_log";

    private ImageButton mimgbtn_back;
    private TextView tv_state;
    private VideolistAdapter adapter;
    private RecyclerView recyclerView;
    private VideoPresenter mVpresent;
    private TextView tv_title;
    /**
     * Prints whole numbers without decimals.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######");


    /**
     * The bundle has to carry a VideoBean under VIDEO_STUDY, because init reads it and calls its
     * getters directly.
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, StudyLogActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_log;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mimgbtn_back = findViewById(R.id.return_btn_m);
        tv_title = findViewById(R.id.tv_title);
        tv_state = findViewById(R.id.tv_state);
        recyclerView = findViewById(R.id.recycler);
        // Two columns stacked vertically; items of uneven height pack into the shorter column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void init() {
        mVpresent = new VideoPresenter(this);
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoBean videoBean = getIntent().getParcelableExtra(VIDEO_STUDY);
        tv_title.setText(videoBean.getTitle());

        // The start time is turned into text for DateUtils.stampToDate3. The studied amount is
        // divided by 60 and formatted with decimalFormat, and the two parts are joined by three
        // spaces.
        tv_state.setText(getString(R.string.edu_study_start, DateUtils.stampToDate3(videoBean.getStarttime() + "")) + "   " + getString(R.string.edu_study_duration, decimalFormat.format(Math.ceil(videoBean.getStudy_dataration() / 60))));
        // The result of this request arrives later in getStudyLog.
        mVpresent.getMyStudyLog(LocalDataManager.getInstance().getLoginInfo().getToken(), videoBean.getVideoid());
    }


    @Override
    public void displayBanners(List<VideoBean> banners) {

    }

    @Override
    public void displayCultrueBanners(List<Banner> banners) {

    }

    @Override
    public void showData(List<VideoBean> data) {

    }

    @Override
    public void getVideoCatgegory(List<VideoCategory> videoCategories) {

    }

    @Override
    public void appendData(List<VideoBean> data) {

    }

    @Override
    public void finishUpload(String msg) {

    }

    @Override
    public void finishDelete(String msg) {

    }

    @Override
    public void finishPicUpload(String msg) {

    }

    @Override
    public void showStudyData(List<ArticleBean> data) {

    }

    @Override
    public void appendStudyData(List<ArticleBean> data) {

    }

    @Override
    public void getStudyLog(List<String> data) {
        // The first result creates and attaches the adapter. Later results replace its list, and
        // setDataList notifies the view.
        if (adapter == null) {
            adapter = new VideolistAdapter(data);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(data);
        }
    }

    private class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> dataList;

        public VideolistAdapter(List<String> list) {
            dataList = list;
        }

        /**
         * Swaps in the new list and redraws every row.
         */
        public final void setDataList(List<String> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Adds into the list the adapter already holds, so that list has to accept addAll.
         */
        public final void appendData(List<String> data) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives each row its own type, so a holder is only
            // reused for the same position.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_log, parent, false);

            return new VideoHolder(view);
        }

        /**
         * The cast holds because onCreateViewHolder only creates VideoHolder instances.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder) holder).displayData(dataList.get(position));
        }
    }

    private class VideoHolder extends SimpleRecyclerHolder<String> {
        private SimpleDraweeView videoAvatar;

        public VideoHolder(View itemView) {
            super(itemView);

            videoAvatar = itemView.findViewById(R.id.img_video_avatar);

        }

        @Override
        public void displayData(String videoBean) {
            // Each log string is taken as an image path and wrapped into a URI for the drawee
            // view.
            videoAvatar.setImageURI(SourceFactory.wrapPathToUri(videoBean));
        }
    }
}
