/*
 * Shows a pull-to-refresh, paged list of video courses, filtered by a search tag when one is
 * passed in the arguments. initViews builds the presenter, the list and the refresh handler, then
 * starts a refresh at once. A refresh asks the presenter for the first page, with the login token
 * and the tag, and a load-more asks for the next page. Results come back through the IVideoManager
 * callbacks: showData replaces the list, appendData grows it, showLoadingComplete closes the
 * refresh header or footer, and getVideoCatgegory adds tappable category tags. Tapping a row or
 * its study button opens the media player with the video id and a bundle that holds the row's
 * VideoBean.
 */
package gov.valletro.edulive.presentation.ui.main.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.view.flowlayout.TagFlowLayout;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.ThemBean;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.video.MediaPlayActivity;
import gov.valletro.edulive.presentation.ui.main.me.video.IVideoManager;
import gov.valletro.edulive.presentation.ui.main.me.video.VideoPresenter;
import gov.valletro.edulive.presentation.ui.main.search.CourseSearchActivity;
import gov.valletro.edulive.presentation.ui.main.search.SearchTagActivity;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.presentation.ui.widget.WordWrapView;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NewVideoFragment extends BaseFragment implements IVideoManager {

    private VideoPresenter mVpresent;
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private VideolistAdapter adapter;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private TagFlowLayout mFlowLayout;

    private View mThemlayout;

    private View viewEmpty;
    private WordWrapView wordWrapView;
    private TextView goHot;
    private List<ThemBean.Topic> list;
    private List<String> tipoclist;
    /**
     * Starts as an empty string and is replaced by the SEARCH_TAG argument whenever arguments
     * exist. If the bundle lacks that key, Bundle.getString gives null, and null is then sent with
     * every page request.
     */
    private String tag = "";

    /**
     * The bundle becomes the fragment's arguments, and initViews reads
     * SearchTagActivity.SEARCH_TAG from it.
     */
    public static NewVideoFragment newInstance(Bundle bundle) {
        NewVideoFragment videoFragment = new NewVideoFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_study_video;
    }

    /**
     * The pattern has no fraction digits, so it prints a whole number, such as the rounded-up
     * minute count in displayData.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######");

    /**
     * Read once in initViews; its token is sent with every first-page and next-page request.
     */
    private LoginInfo info;

    @Override
    protected void initViews(View view) {
        mVpresent = new VideoPresenter(this);


        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        viewEmpty = $(view, R.id.recommend_tv_empty);
        wordWrapView = $(view, R.id.view_wordwrap);
        recyclerView = $(view, R.id.recommend_anchor_recycler);
        // A grid with a span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
        RecycleViewDivider itemDecoration = new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(itemDecoration);

        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        info = LocalDataManager.getInstance().getLoginInfo();

        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getString(SearchTagActivity.SEARCH_TAG);
        }

        // Both check methods pass recyclerView instead of the content view the frame supplies. The
        // list's own scroll position then decides whether a pull-down refresh or a pull-up
        // load-more may start.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The first page of results arrives through showData, which replaces whatever the
                // list showed before.
                mVpresent.getCommCourseFirstPage(info.getToken(), tag);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The next page arrives through appendData, which adds it after the rows already
                // shown.
                mVpresent.getCommCourseNextPage(info.getToken(), tag);
            }
        });
        // Starts a refresh without a user gesture, so the first page loads as soon as the view is
        // built.
        ptrFrameLayout.autoRefresh(true);

    }

    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getCategoryname();
            TextView textView = new TextView(getContext());
            textView.setText(name);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.yunkacolor));
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tag_btn_light));
            wordWrapView.addView(textView);
            // Runs for each category, so the wrap view becomes visible only after at least one tag
            // has been added.
            wordWrapView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CourseSearchActivity.createIntent(getActivity(), name);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_out);
                }
            });
        }
    }

    /**
     * This callback and the others with empty bodies below do nothing on this screen; the class
     * implements them only because IVideoManager declares them.
     */
    @Override
    public void finishUpload(String result) {

    }

    @Override
    public void finishDelete(String result) {

    }

    @Override
    public void finishPicUpload(String result) {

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
        if (adapter == null) {
            adapter = new VideolistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<VideoBean> list) {
        // If showData has not created the adapter yet, this page starts the list. Otherwise the
        // new items are added into the list object that showData passed in.
        if (adapter == null) {
            adapter = new VideolistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendData(list);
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
        super.showLoadingComplete();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVpresent.unSubscriptionTasks();
    }

    public void startPlayFragment(final AnchorSummary anchorSummary) {
    }

    /**
     * Every position reports TYPE_NORMAL, so each row is a VideoHolder. The header branch and
     * bannerList are never used to draw a row, and a position maps directly to an index in
     * dataList.
     */
    public class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<VideoBean> dataList;
        private List<Banner> bannerList;

        public VideolistAdapter(List<VideoBean> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<VideoBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public final void appendData(List<VideoBean> appends) {
            // Adds into the same list object that the constructor or setDataList received. That
            // list must be non-null and must support addAll.
            dataList.addAll(appends);
            notifyDataSetChanged();
        }

        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (viewType == TYPE_NORMAL) {
                View view = inflater.inflate(R.layout.item_cours_result, parent, false);
                holder = new VideoHolder(view, viewType);
            } else {
                View mHeaderView = inflater.inflate(R.layout.frag_study_video_head2, parent, false);
                holder = new CourseHeaderHolder(mHeaderView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_NORMAL) {
                ((VideoHolder) holder).displayData(dataList.get(position));
            } else {
                ((CourseHeaderHolder) holder).displayBanner(bannerList);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return dataList == null ? 0 : dataList.size();
        }
    }

    /**
     * Finds its child views only when the view type is not TYPE_HEADER. The adapter always passes
     * TYPE_NORMAL, so each field is set before displayData runs.
     */
    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {
        private TextView tv_title;
        private TextView tvName;
        private TextView tvVisit;
        private SimpleDraweeView videoAvatar;
        private TextView tv_duration;
        private TextView tv_publishdate;
        private TextView btn_study;
        private TextView tv_desc;

        public VideoHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType != TYPE_HEADER) {
                tv_desc = itemView.findViewById(R.id.item_desc);
                tv_title = itemView.findViewById(R.id.item_title);
                tvName = itemView.findViewById(R.id.item_anchor_tv_name);
                tvVisit = itemView.findViewById(R.id.item_tv_visiter);
                videoAvatar = itemView.findViewById(R.id.img_video_avatar);
                tv_duration = itemView.findViewById(R.id.tv_duration);
                tv_publishdate = itemView.findViewById(R.id.tv_publishdate);
                btn_study = itemView.findViewById(R.id.btn_study);

            }
        }

        @Override
        public void displayData(final VideoBean data) {
            // The visit count is turned into a string and placed into the edu_study_count format
            // string.
            tvVisit.setText(getString(R.string.edu_study_count, data.getVisitcount() + ""));
            tvName.setText(data.getNickname());
            tv_title.setText(data.getTitle());
            tv_desc.setText(data.getDesc());
            // The upload timestamp is turned into a string before DateUtils.stampToDate2 formats
            // it.
            tv_publishdate.setText(DateUtils.stampToDate2(data.getUploaddate() + ""));
            // Minutes are shown with no fractional digits, rounded up, so 150 seconds shows 3.
            tv_duration.setText(getString(R.string.edu_video_duration, decimalFormat.format(Math.ceil(data.getDuration() / 60.0))));
            // A null or empty image URL sets a null URI. A recycled row then clears the previous
            // row's picture instead of showing it.
            if (data.getImageurl() != null && data.getImageurl().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            } else {
                videoAvatar.setImageURI((Uri) null);
            }

            // The study button shows only when studystate is -1; any other value hides it.
            if (data.getStudystate() != -1) {
                btn_study.setVisibility(View.GONE);
            } else {
                btn_study.setVisibility(View.VISIBLE);
            }

            // throttleFirst lets only the first click in each 50 ms window through, so a quick
            // double tap starts the player once. The button always sends study_ispreview as false.
            RxView.clicks(btn_study).throttleFirst(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("study_ispreview", false);
                    bundle.putParcelable("AnchorSummary_bundle", data);
                    startPlay(data.getVideoid(), bundle);
                }
            });

            // A tap anywhere on the row sets study_ispreview to true exactly when studystate is
            // -1, the same case in which the study button is visible.
            RxView.clicks(itemView).throttleFirst(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("study_ispreview", data.getStudystate() == -1);
                    bundle.putParcelable("AnchorSummary_bundle", data);
                    startPlay(data.getVideoid(), bundle);
                }
            });

        }
    }

    /**
     * Opens MediaPlayActivity with the video id and bundle, then plays the slide-left transition.
     */
    private void startPlay(String videoid, Bundle bundle) {
        new MediaPlayActivity();
        startActivity(MediaPlayActivity.createIntent(getActivity(), videoid, bundle));
        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }


    private class CourseHeaderHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner<Banner> cvBanner;

        public CourseHeaderHolder(View itemView) {
            super(itemView);
            cvBanner = (ConvenientBanner) $(itemView, R.id.hot_anchor_banner);
        }

        /**
         * setPages receives a creator together with the banner list. Each time the banner asks the
         * creator for a page holder, it restarts auto-turning every 5000 ms and sets the click
         * listener. A click appends "?uid=" and the current user id to the banner's target URL,
         * passes the result through SourceFactory.wrapPath and opens it in SimpleWebViewActivity.
         * For example, a target of "/news" and user id 7 give "/news?uid=7" before wrapping.
         */
        public void displayBanner(final List<Banner> banners) {
            cvBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public BannerHolder createHolder() {

                            cvBanner.startTurning(5000);
                            cvBanner.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                    String url = "?uid=" + LocalDataManager.getInstance().getLoginInfo().getUserId();
                                    startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(banners.get(position).getTargetUrl() + url)));
                                }
                            });
                            return new BannerHolder();
                        }
                    }, banners)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setManualPageable(true);

        }
    }

    /**
     * createView inflates one banner page and keeps its image and title views. UpdateUI then fills
     * those views for the page's Banner.
     */
    private class BannerHolder implements Holder<Banner> {
        private SimpleDraweeView drawee;
        private TextView tv_titel;


        @Override
        public View createView(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.banner_head_view, null);

            drawee = view.findViewById(R.id.banner_img);
            tv_titel= view.findViewById(R.id.tv_titel);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            if (TextUtils.isEmpty(data.getImageUrl())) {
                // An empty image URL sets Uri.EMPTY, which clears any picture left from an earlier
                // page. The title is always the fixed edu_culture_tip5 string, whichever banner
                // the page shows.
                drawee.setImageURI(Uri.EMPTY);
            } else {
                drawee.setImageURI(SourceFactory.wrapPathToUri(data.getImageUrl()));
            }
            tv_titel.setText(getString(R.string.edu_culture_tip5));
        }
    }
}
