/*
 * Lists the user's courseware videos with pull-to-refresh and load-more paging, driven by a
 * VideoPresenter that reports back through the IVideoManager callbacks. initViews wires the views,
 * creates the presenter, reads the login token and starts an automatic refresh. A refresh asks for
 * the first page, which arrives in showData, and load-more asks for the next page, which arrives
 * in appendData. Each row shows title, duration, study progress and a cover image. Tapping a row
 * opens the player, the setting button toggles the course's tag through the presenter, and the log
 * button opens StudyLogActivity. The remaining callbacks are left empty.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.video.MediaPlayActivity;
import gov.valletro.edulive.util.PixelUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.List;

public class CoursewareFragment extends BaseFragment implements IVideoManager {

    private RecyclerView recycler;
    private PtrFrameLayout ptrFrameLayout;
    private TextView tv_empty;
    /**
     * Argument key under which newInstance stores the user id.
     */
    public static String USER_ID = "gov.valletro.lpz.USERID";
    private VideolistAdapter adapter = null;
    private List<VideoBean> mlist;
    private VideoPresenter mVpresent;
    private LoginInfo info;
    /**
     * Height of the progress bar in pixels (20dp), computed in initViews before any row is bound.
     */
    private int progressHeight;
    private int deletePosition = -1;

    /**
     * Creates the fragment with the user id stored in its arguments under USER_ID.
     */
    public static CoursewareFragment newInstance(String uid) {
        CoursewareFragment fragment = new CoursewareFragment();

        Bundle args = new Bundle();
        args.putString(USER_ID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initViews(View root) {


        recycler = $(root, R.id.user_list_recycler);
        tv_empty = $(root, R.id.user_list_tv_empty);
        ptrFrameLayout = $(root, R.id.user_list_ptr);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0, 20, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recycler.addItemDecoration(divider);
        progressHeight = PixelUtil.dp2px(getContext(), 20);
        mVpresent = new VideoPresenter(this);
        info = LocalDataManager.getInstance().getLoginInfo();
        getArguments().getString(USER_ID);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // The load-more and refresh checks are given the recycler instead of the frame's content
        // view, so the recycler's scroll position decides when each gesture may start.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recycler, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both page requests use the token read once in initViews.
                mVpresent.getCourseFirstPage(info.getToken());
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mVpresent.getCourseNextPage(info.getToken());
            }
        });
        // Starts a refresh at once, which calls onRefreshBegin and loads the first page without a
        // user gesture.
        ptrFrameLayout.autoRefresh(true);
    }

    /**
     * Binds VideoBean rows to study_list_item through VideolistHolder; list handling comes from
     * SimpleRecyclerAdapter.
     */
    private class VideolistAdapter extends SimpleRecyclerAdapter<VideoBean, VideolistHolder> {


        public VideolistAdapter(List<VideoBean> videoList) {
            super(videoList);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.study_list_item;
        }

        @NonNull
        @Override
        protected VideolistHolder createHolder(View itemView) {
            return new VideolistHolder(itemView);
        }
    }

    private class VideolistHolder extends SimpleRecyclerHolder<VideoBean> {
        private TextView tvTitle;
        private TextView tv_state;
        private TextView tv_other;
        private TextView tv_teacher;
        private ImageView btnsetting;
        private ImageView btnlog;
        private TextView tv_duration;
        private TextView tv_study_progress;
        private ImageView img_grouplive;
        private ImageView imgLevel;
        private SimpleDraweeView draweeAvatar;
        private TextView tv_study_duration;

        public VideolistHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_study_duration = itemView.findViewById(R.id.tv_study_duration);
            tv_state = itemView.findViewById(R.id.item_state);
            tv_teacher = itemView.findViewById(R.id.tv_desc);
            tv_study_progress = itemView.findViewById(R.id.tv_study_progress);
            draweeAvatar = itemView.findViewById(R.id.img_video_avatar);
            btnsetting = itemView.findViewById(R.id.btn_setting);
            btnlog = itemView.findViewById(R.id.btn_log);
            tv_other = itemView.findViewById(R.id.item_other);
        }


        @Override
        public void displayData(final VideoBean data) {
            // The pattern has no decimal places, so only whole numbers are printed.
            DecimalFormat decimalFormat = new DecimalFormat("######");
            tvTitle.setText(data.getTitle());
            // The duration is divided by 60 and rounded up before formatting, e.g. 61 gives 2 and
            // 120 gives 2.
            tv_duration.setText(getString(R.string.edu_video_duration, decimalFormat.format(Math.ceil(data.getDuration() / 60.0))));
            tv_other.setText(data.getRemark());
            tv_teacher.setText(data.getTeacher());
            // Integer percentage of the course studied, for example 90 of 300 gives 30 and 299 of
            // 300 gives 99. A duration of zero or less gives 0.
            int study_schedule = data.getDuration() > 0 ? data.getStudy_dataration() * 100 / data.getDuration() : 0;

            // A study state of 1 overrides the computed percentage: the row reads 100% and the bar
            // takes its full 130dp width.
            if (data.getStudystate() == 1) {
                tv_study_duration.setText("100%");
                tv_state.setText(getString(R.string.edu_study_finish));
                tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PixelUtil.dp2px(getContext(), 130), progressHeight);
                tv_study_progress.setLayoutParams(params);
            } else {
                tv_study_duration.setText(study_schedule + "%");
                // Otherwise a studied amount of 0 shows the not-started state with an empty bar,
                // and any other amount shows the in-progress state.
                if (data.getStudy_dataration() == 0) {
                    tv_state.setText(getString(R.string.edu_study_no_start));
                    tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.yunkacolor));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, progressHeight);
                    tv_study_progress.setLayoutParams(params);
                } else {
                    tv_state.setText(getString(R.string.edu_study_starting));
                    tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.yunkacolor_hei));
                    // Bar width is 130dp scaled by the integer percentage, e.g. 30% gives 130 * 30
                    // / 100 = 39dp, and 33% gives 42dp after truncation.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PixelUtil.dp2px(getContext(), 130 * study_schedule / 100), progressHeight);
                    tv_study_progress.setLayoutParams(params);
                }
            }
            // A null or empty URL clears the image, so a recycled row does not keep the previous
            // item's cover.
            if (data.getImageurl() != null && data.getImageurl().length() > 0) {
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }

            // Listeners are set again on every bind and capture this row's data, so a recycled
            // holder acts on its current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole VideoBean travels with the intent as a Parcelable, alongside its
                    // video id.
                    bundle.putParcelable("AnchorSummary_bundle", data);
                    startActivity(MediaPlayActivity.createIntent(getActivity(), data.getVideoid(), bundle));
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
            // The icon follows the tag: 0 shows the add image, and any other value shows the
            // cancel image.
            if (data.getTag() == 0) {
                btnsetting.setImageResource(R.drawable.imgcourseadd);
            } else {
                btnsetting.setImageResource(R.drawable.imgcoursecancel);
            }
            btnsetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is flipped locally right after the request is sent, without waiting
                    // for its result. The icon changes only when the row is bound again.
                    if (data.getTag() == 0) {//添加
                        mVpresent.cancelVideo(LocalDataManager.getInstance().getLoginInfo().getToken(), data.getVideoid(), 1);
                        data.setTag(1);

                    } else {//删除
                        mVpresent.cancelVideo(LocalDataManager.getInstance().getLoginInfo().getToken(), data.getVideoid(), 0);
                        data.setTag(0);
                    }
                }
            });

            btnlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // StudyLogActivity reads the VideoBean back under this key.
                    bundle.putParcelable(StudyLogActivity.VIDEO_STUDY, data);
                    startActivity(StudyLogActivity.createIntent(getActivity(), bundle));
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);

                }
            });
        }
    }

    @Override
    public void displayBanners(List<VideoBean> banners) {

    }

    @Override
    public void getVideoCatgegory(List<VideoCategory> videoCategories) {

    }

    @Override
    public void finishUpload(String msg) {

    }

    @Override
    public void finishDelete(String msg) {
        // A null or empty message is taken as success. The full redraw then rebinds rows, so the
        // icons reflect any tags changed by the setting button.
        if (msg == null || msg.length() == 0) {
            adapter.notifyItemChanged(deletePosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishPicUpload(String msg) {

    }

    @Override
    public void getStudyLog(List<String> logs) {

    }


    @Override
    public void showData(List<VideoBean> data) {
        // The presenter's list becomes the adapter's list. The first call creates and attaches the
        // adapter, and later calls swap the data in.
        mlist = data;
        if (adapter == null) {
            adapter = new VideolistAdapter(mlist);
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            adapter.setDataList(mlist);
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Only a non-empty result hides the empty label; an empty one leaves its visibility
        // unchanged.
        if (mlist.size() > 0) {
            tv_empty.setVisibility(View.GONE);
        }
        // Ends the refresh indicator so the next pull can start.
        ptrFrameLayout.refreshComplete();
    }


    @Override
    public void appendData(List<VideoBean> data) {
        // Needs the adapter created by an earlier showData call; new rows go after the current
        // ones.
        adapter.appendData(data);
        ptrFrameLayout.refreshComplete();

    }

    @Override
    public void showStudyData(List<ArticleBean> data) {

    }

    @Override
    public void appendStudyData(List<ArticleBean> data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initViews created the presenter.
        if (mVpresent != null) {
            mVpresent.unSubscriptionTasks();
        }
    }

    @Override
    public void displayCultrueBanners(List<Banner> banners) {

    }

}
