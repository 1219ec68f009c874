/*
 * Shows a two-column grid of videos for one search tag. Pulling down or up asks VideoPresenter for
 * the first or the next page, using the stored login token and the tag from the fragment
 * arguments. Lists come back through showData and appendData, which create the VideolistAdapter on
 * the first result and then replace or extend its list. The adapter puts one shared header view at
 * position 0, stretched across the full row, and binds each later position to a VideoHolder.
 * Tapping a holder opens a video player or a picture player depending on the item type, and
 * onDestroy releases the presenter's tasks.
 */
package gov.valletro.edulive.presentation.ui.main.index;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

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
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.index.micrvido.PictruePlayerActivity;
import gov.valletro.edulive.presentation.ui.main.index.micrvido.VideoPlayActivity;
import gov.valletro.edulive.presentation.ui.main.me.OtherUserActivity;
import gov.valletro.edulive.presentation.ui.main.me.video.IVideoManager;
import gov.valletro.edulive.presentation.ui.main.me.video.VideoPresenter;
import gov.valletro.edulive.presentation.ui.main.search.SearchTagActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class VideoTagFragment extends BaseFragment implements IVideoManager {


    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private View viewEmpty;
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private VideoPresenter mVpresent;
    private VideolistAdapter adapter;
    /**
     * One header view instance, inflated once in initViews; every header holder wraps it, and
     * VideoHolder compares against it to skip the item lookups.
     */
    private View headerView;
    private LoginInfo info;

    /**
     * Tag sent with every page request; it is read from the arguments under
     * SearchTagActivity.SEARCH_TAG, so the fragment needs a bundle holding it, as newInstance
     * supplies.
     */
    private String tag;

    /**
     * Attaches the argument bundle; initViews reads the tag from it through getArguments, so the
     * bundle passed here must not be null.
     */
    public static VideoTagFragment newInstance(Bundle bundle) {
        VideoTagFragment fragment = new VideoTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_video_tag;
    }

    @Override
    protected void initViews(View fragmentRootView) {
        // The presenter is created first because the refresh handler installed below calls it as
        // soon as autoRefresh starts a load.
        mVpresent = new VideoPresenter(VideoTagFragment.this);
        ptrFrameLayout = $(fragmentRootView, R.id.recommend_anchor_ptr);
        // Horizontal drags do not start a pull, so sideways gestures inside the list are left to
        // the child views.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        viewEmpty = $(fragmentRootView, R.id.recommend_tv_empty);
        recyclerView = $(fragmentRootView, R.id.recommend_anchor_recycler);
        // The layout manager is set here, before any adapter exists, so onAttachedToRecyclerView
        // later finds the GridLayoutManager and can install the header span lookup.
        recyclerView.setLayoutManager(new GridLayoutManager(fragmentRootView.getContext(), 2));     //默认2列
        // Inflated with no parent so it can be attached to the list later as the header item.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.frag_header_banner, null);
        tag = getArguments().getString(SearchTagActivity.SEARCH_TAG);
        // The token for all page requests is taken once here, and the refresh handlers reuse it.
        info = LocalDataManager.getInstance().getLoginInfo();
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both scroll checks run against the RecyclerView rather than the content view
                // that the frame hands in.
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {   //下拉刷新进入后进入
                // Pulling down starts over at the first page for the tag.
                mVpresent.getLastFirstPage(info.getToken(), tag);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pulling up asks for the following page, which is added to the end of the list.
                mVpresent.getLastNextPage(info.getToken(), tag);
            }

        });

        // Starts the first load without a user gesture; the progress dialog shown next is
        // dismissed only in showData, so it stays up until a first-page result arrives.
        ptrFrameLayout.autoRefresh();
        showCustomProgressDialog();
    }

    /**
     * These IVideoManager callbacks are not used by this screen and are left empty.
     */
    @Override
    public void getVideoCatgegory(List<VideoCategory> videoCategory) {

    }

    @Override
    public void finishUpload(String videoid) {
    }

    @Override
    public void finishDelete(String videoId) {

    }

    @Override
    public void finishPicUpload(String id) {

    }

    @Override
    public void getStudyLog(List<String> studyLog) {

    }

    @Override
    public void displayBanners(List<VideoBean> banners) {

    }

    @Override
    public void displayCultrueBanners(List<Banner> banners) {

    }

    @Override
    public void showStudyData(List<ArticleBean> beans) {

    }


    @Override
    public void appendStudyData(List<ArticleBean> beans) {

    }

    @Override
    public void showData(List<VideoBean> data) {

        dismissCustomProgressDialog();
        // The first result creates and attaches the adapter; later refreshes swap the list into
        // the existing adapter, so it is not attached again.
        if (adapter == null) {
            adapter = new VideolistAdapter(data);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(data);
        }

    }

    @Override
    public void appendData(List<VideoBean> data) {
        // If showData has not created the adapter yet, this page starts the list.
        if (adapter == null) {
            adapter = new VideolistAdapter(data);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendData(data);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showLoadingComplete() {
        // Ends the frame's refresh or load-more indicator once a request has finished.
        ptrFrameLayout.refreshComplete();
    }


    /**
     * Adapter with one header row before the videos; adapter position p, for p of 1 or more, shows
     * dataList element p-1.
     */
    private class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the caller's list itself rather than a copy, so appendData writes into the list
         * that showData passed in; that list must therefore support addAll.
         */
        private List<VideoBean> dataList;

        public VideolistAdapter(List<VideoBean> beanList) {
            dataList = beanList;
        }

        public final void setDataList(List<VideoBean> data) {
            dataList = data;
            notifyDataSetChanged();
        }

        public final void appendData(List<VideoBean> data) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The extra slot is for the header: 4 videos give 5 items, and an empty list still
            // gives 1, so the header stays visible.
            return dataList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_NORMAL) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_result2,
                        parent, false);
                holder = new VideoHolder(itemView);
            } else {
                // Every header request reuses the single headerView; its holder never gets
                // displayData, because onBindViewHolder skips position 0.
                holder = new VideoHolder(headerView);  //头部
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Compares with 0, the value of TYPE_HEADER, so position 0 is never bound.
            if (getItemViewType(position) != 0) {
                VideoHolder holder1 = (VideoHolder) holder;
                // For example, position 3 reads dataList.get(2).
                holder1.displayData(dataList.get(position - 1));      //留出头部空间
            }

        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                // The header spans every column (2 here) and each video takes 1, so videos pair up
                // from position 1: positions 1 and 2 form the second row.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;     //头部要占两格
                    }
                });

            }
        }


    }

    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {

        private TextView tvName;
        private TextView tv_title;
        private SimpleDraweeView videoAvatar;
        private SimpleDraweeView draweeAvatar;
        private TextView tvVisit;
        private TextView tv_type;

        public VideoHolder(View itemView) {
            super(itemView);
            // For the header the lookups are skipped and these fields stay null, which is why
            // displayData must never run for it.
            if (itemView != headerView) {
                tv_title = itemView.findViewById(R.id.item_title);
                tv_type = itemView.findViewById(R.id.medial_type);
                tvName = itemView.findViewById(R.id.item_anchor_tv_name);
                tvVisit = itemView.findViewById(R.id.item_tv_visiter);
                draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
                videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            }

        }

        @Override
        public void displayData(final VideoBean data) {

            tvVisit.setText("" + data.getVisitcount());
            tvName.setText(data.getNickname());
            tv_title.setText(data.getTitle());
            if (!TextUtils.isEmpty(data.getAvatar())) {
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar()));
            } else {
                // A null URI clears any avatar left by a previously bound item, because holders
                // are recycled.
                draweeAvatar.setImageURI((Uri) null);
            }
            // imageurl can hold several comma-separated paths and only the first is shown, so
            // "a.jpg,b.jpg" displays a.jpg; null or empty clears the thumbnail.
            if (data.getImageurl() != null && data.getImageurl().length() > 0) {
                String[] thumbStr = data.getImageurl().split(",");    //需要第一个值
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(thumbStr[0]));     //视频图片的缩略图
            } else {
                videoAvatar.setImageURI((Uri) null);    //显示空白
            }
            // Type 0 gets the label and, in startPlay, the video player; any other type hides the
            // label and opens the picture player.
            if (data.getType() == 0) {
                tv_type.setText(getString(R.string.edu_videos));
                tv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type.setVisibility(View.GONE);
            }
            // throttleFirst lets the first click through and drops any others within the next 50
            // ms, so a quick double tap opens the player once; the bean is passed under the key
            // "AnchorSummary_bundle".
            RxView.clicks(itemView)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("AnchorSummary_bundle", data);
                            startPlay(data.getVideoid(), data.getType(), bundle);
                        }
                    });
            // Tapping the avatar opens the item's user profile by uid instead of playing the item.
            draweeAvatar.setOnClickListener(new View.OnClickListener() {    //头像点击后
                @Override
                public void onClick(View v) {
                    startActivity(OtherUserActivity.createIntent(getActivity(), data.getUid(), false));
                }
            });
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the fragment is destroyed.
        mVpresent.unSubscriptionTasks();
    }

    /**
     * Both branches apply the same slide-left transition right after startActivity, which is when
     * overridePendingTransition has to be called.
     */
    private void startPlay(String videoid, int type, Bundle bundle) {
        if (type == 0) {
            startActivity(VideoPlayActivity.createIntent(getActivity(), videoid, bundle));
            getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
        } else {
            startActivity(PictruePlayerActivity.createIntent(getActivity(), videoid, bundle));
            getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
        }
    }
}
