/*
 * Shows a pull-to-refresh list of study videos for one list type, given as a fragment argument,
 * with a header row above the videos. initViews builds a VideoPresenter with this fragment as its
 * callback and asks only for banners. displayCultrueBanners then creates the adapter and starts a
 * refresh, whose handler requests the first page. showData replaces the rows, appendData adds
 * pages, and showLoadingComplete ends the pull indicator. Row 0 holds a banner carousel and a
 * horizontal category strip chosen by type; the other rows are videos. Tapping a row opens the
 * player, the study log, a web page or a tag search.
 */
package gov.valletro.edulive.presentation.ui.main.index;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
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
import gov.valletro.edulive.presentation.ui.main.me.video.StudyLogActivity;
import gov.valletro.edulive.presentation.ui.main.me.video.VideoPresenter;
import gov.valletro.edulive.presentation.ui.main.search.SearchTagActivity;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.presentation.ui.widget.MarqueeTextView;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.PixelUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class StudyVideoFragment extends BaseFragment implements IVideoManager {
    /**
     * Bundle key under which newInstance stores the list type; initViews reads it back.
     */
    public static final String TYPE = "type_video";

    /**
     * View types from getItemViewType: 0 only for the single header at position 0, and 1 for every
     * video row.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * List type sent with every page request; it also picks the header's titles and icons (1, 2,
     * 3, or the default case for any other value).
     */
    private int type;

    /**
     * Pattern with no fraction digits, so a rounded-up minute count such as 3.0 prints as "3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######");
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private VideolistAdapter adapter;
    private VideoPresenter mVpresent;
    /**
     * Login data read once in initViews. Its token goes into every page request, and
     * CourseHeaderHolder reads its ucuid, so initViews must run before any header is created.
     */
    private LoginInfo info;
    private TextView goHot;
    private List<ThemBean.Topic> list;
    private TagFlowLayout mFlowLayout;
    private View mThemlayout;
    private List<String> tipoclist;
    /**
     * Set to 20dp in pixels in initViews and used as the height of every progress bar.
     */
    private int progressHeight;//进度条高度

    /**
     * initViews calls getArguments().getInt(TYPE), so the fragment needs arguments that carry the
     * type, as this factory sets.
     */
    public static StudyVideoFragment newInstance(int type) {

        StudyVideoFragment fragment = new StudyVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_study_video;
    }

    @Override
    protected void initViews(View view) {
        // The presenter receives this fragment as its IVideoManager, so the callbacks below are
        // where its results arrive.
        mVpresent = new VideoPresenter(this);
        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        type = getArguments().getInt(TYPE);

        recyclerView = $(view, R.id.recommend_anchor_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Draws a 20-unit separator between rows in the R.color.rgb_eaeaea colour.
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        //计算出进度条高度
        progressHeight = PixelUtil.dp2px(getContext(), 20);

        info = LocalDataManager.getInstance().getLoginInfo();
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // The handler supports both pull-down refresh and pull-up load-more.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes recyclerView in place of the content view, so load-more is judged by
                // whether the list itself has reached its end.
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is likewise judged by whether the list is scrolled to its top.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads page one for the same type.
                mVpresent.getFirstPage(info.getToken(), type);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pull-up asks for the next page of the same type; appendData is the callback that
                // adds a page to the end of the list.
                mVpresent.getNextPage(info.getToken(), type);

            }
        });
        // Only banners are requested here. The first video page follows later, when
        // displayCultrueBanners calls autoRefresh, so the header already has its banners when the
        // videos load.
        mVpresent.getCulturebanner(info.getToken());

    }

    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {

    }

    @Override
    public void finishUpload(String result) {

    }

    /**
     * An empty or null result reloads page one so the deleted video leaves the list. A non-empty
     * result is ignored here.
     */
    @Override
    public void finishDelete(String result) {
        //刷新界面
        if (result == null || result.length() == 0) {
            //表示成功的情况，不需要提示
            mVpresent.getFirstPage(info.getToken(), type);
        }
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

    /**
     * If no adapter exists yet, one is created with an empty list so the header row can show at
     * once. setBannerList does not notify, so the banners reach the header on its next bind, for
     * example after the refresh below leads to notifyDataSetChanged.
     */
    @Override
    public void displayCultrueBanners(List<Banner> banners) {
        if (adapter == null) {
            adapter = new VideolistAdapter(new ArrayList<VideoBean>());
            recyclerView.setAdapter(adapter);
        }
        adapter.setBannerList(banners);
        // Starts the same refresh as a pull-down, which runs onRefreshBegin and so getFirstPage.
        ptrFrameLayout.autoRefresh(true);
    }

    @Override
    public void showStudyData(List<ArticleBean> list) {

    }

    @Override
    public void appendStudyData(List<ArticleBean> list) {

    }

    /**
     * The given list becomes the adapter's own list. Later appendData calls add to it in place.
     */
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
        // If showData has not created the adapter yet, this page starts the list.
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
        // Ends the refresh or load-more indicator started by the handler above.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's pending work is unsubscribed when the fragment is destroyed.
        mVpresent.unSubscriptionTasks();
    }

    public void startPlayFragment(AnchorSummary data) {

    }

    /**
     * Opens MediaPlayActivity for the video id with the given extras, using the slide-left
     * transition.
     */
    private void startPlay(String videoid, Bundle bundle) {
        startActivity(MediaPlayActivity.createIntent(getActivity(), videoid, bundle));
        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }

    /**
     * Position 0 is always the header, and position n shows dataList.get(n - 1).
     */
    private class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
            // Adds to the list in place and redraws everything; dataList must not be null here.
            dataList.addAll(appends);
            notifyDataSetChanged();
        }

        /**
         * Stores only and does not notify; see displayCultrueBanners.
         */
        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;
            // Only TYPE_NORMAL gets a VideoHolder; every other view type becomes the header.
            if (viewType == TYPE_NORMAL) {
                View view = inflater.inflate(R.layout.item_video_result, parent, false);
                holder = new VideoHolder(view, viewType);
            } else {
                View view = inflater.inflate(R.layout.frag_study_video_head, parent, false);
                holder = new CourseHeaderHolder(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions are offset by the header, so position 3 binds dataList.get(2).
            if (getItemViewType(position) == TYPE_NORMAL) {
                ((VideoHolder) holder).displayData(dataList.get(position - 1));
            } else {
                ((CourseHeaderHolder) holder).displayBanner(bannerList);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // The header is always counted: a null list gives 1, and 10 videos give 11.
            return dataList == null ? 1 : dataList.size() + 1;
        }


    }

    /**
     * Builds one carousel page for a Banner. It shows only the image, because the title is always
     * hidden.
     */
    private class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<Banner> {
        private SimpleDraweeView drawee;
        private TextView tv_titel;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; ConvenientBanner places the returned view itself.
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.banner_head_view, null);
            drawee = view.findViewById(R.id.banner_img);
            tv_titel = view.findViewById(R.id.tv_titel);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // An empty URL sets Uri.EMPTY, which clears any image left from an earlier page.
            // Otherwise the path goes through SourceFactory.wrapPathToUri.
            if (TextUtils.isEmpty(data.getImageUrl())) {
                drawee.setImageURI(Uri.EMPTY);
            } else {
                drawee.setImageURI(SourceFactory.wrapPathToUri(data.getImageUrl()));
            }
            tv_titel.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one video row: title, teacher, upload date, length, study state, progress bar and
     * three click targets.
     */
    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {
        private TextView tv_duration;
        private TextView tv_teacher;
        private TextView tv_title;
        private ImageButton img_clear;
        private TextView tv_study_duration;//学习进度百分比
        private TextView tv_study_progress;//进度展示条
        private TextView tv_state;//学习状态
        private TextView tv_other;
        private RecyclerView recycler_tag;
        private ImageButton btnlog;
        private SimpleDraweeView videoAvatar;//视频头像

        public VideoHolder(View itemView, int viewType) {
            super(itemView);

            // The adapter only builds this holder for TYPE_NORMAL, so the views are always looked
            // up.
            if (viewType != TYPE_HEADER) {
                tv_teacher = itemView.findViewById(R.id.item_teacher);
                tv_title = itemView.findViewById(R.id.item_title);
                img_clear = itemView.findViewById(R.id.img_clear);
                btnlog = itemView.findViewById(R.id.btn_log);
                tv_other = itemView.findViewById(R.id.item_other);
                tv_state = itemView.findViewById(R.id.item_state);
                tv_duration = itemView.findViewById(R.id.tv_duration);
                tv_study_duration = itemView.findViewById(R.id.tv_study_duration);
                tv_study_progress = itemView.findViewById(R.id.tv_study_progress);
                videoAvatar = itemView.findViewById(R.id.img_video_avatar);
                img_clear.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void displayData(final VideoBean data) {
            // The upload stamp is turned into a String before DateUtils.stampToDate formats it.
            tv_other.setText(DateUtils.stampToDate(data.getUploaddate() + ""));
            tv_teacher.setText(data.getTeacher());
            tv_title.setText(data.getTitle());
            // The duration is divided by 60 and rounded up, so 125 gives 2.08, then 3, shown as
            // "3".
            tv_duration.setText(getString(R.string.edu_video_duration, decimalFormat.format(Math.ceil(data.getDuration() / 60.0))));

            // Integer percentage of studied time over total time. For example, 90 of 120 gives
            // 9000 / 120 = 75. A zero duration leaves 0 and avoids dividing by zero.
            int study_schedule = 0;//学习进度百分比
            if (data.getDuration() > 0) {
                study_schedule = data.getStudy_dataration() * 100 / data.getDuration();
            }

            // State 1 always shows "100%" and a full 130dp bar, whatever the computed percentage.
            if (data.getStudystate() == 1) {//已学完
                tv_study_duration.setText("100%");
                tv_state.setText(getString(R.string.edu_study_finish));
                img_clear.setVisibility(View.VISIBLE);
                tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PixelUtil.dp2px(getContext(), 130), progressHeight);
                tv_study_progress.setLayoutParams(params);
                btnlog.setVisibility(View.VISIBLE);
            } else {
                tv_study_duration.setText((study_schedule) + "%");
                // With no studied time, the bar has zero width and the study-log button is hidden.
                if (data.getStudy_dataration() == 0) {//未启动学习
                    tv_state.setText(getString(R.string.edu_study_no_start));
                    tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.yunkacolor));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, progressHeight);
                    tv_study_progress.setLayoutParams(params);
                    btnlog.setVisibility(View.GONE);
                } else {//学习中
                    tv_state.setText(getString(R.string.edu_study_starting));
                    tv_state.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                    // The bar width scales 130dp by the percentage, so 75 gives 75 * 130 / 100 =
                    // 97dp before the dp-to-pixel step.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PixelUtil.dp2px(getContext(),study_schedule * 130 / 100), progressHeight);
                    tv_study_progress.setLayoutParams(params);
                    btnlog.setVisibility(View.VISIBLE);
                }
            }

            // A null or empty image URL sets a null URI, which clears an image kept from a
            // recycled row.
            if(data.getImageurl()!= null && data.getImageurl().length()>0){
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            }else {
                videoAvatar.setImageURI((Uri) null);
            }

            // Each bind subscribes the row's current data again. throttleFirst drops further taps
            // within 50 ms of an accepted one.
            RxView.clicks(img_clear)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The token is read fresh from LocalDataManager rather than from the
                            // cached info.
                            mVpresent.cancelVideo(LocalDataManager.getInstance().getLoginInfo().getToken(), data.getVideoid(), 0);
                        }
                    });

            RxView.clicks(itemView)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Bundle bundle = new Bundle();
                            // The whole VideoBean goes to the player as a Parcelable under this
                            // key.
                            bundle.putParcelable("AnchorSummary_bundle", data);
                            startPlay(data.getVideoid(), bundle);
                        }
                    });

            RxView.clicks(btnlog)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Bundle bundle = new Bundle();
                            // Opens the study log for this video with the same slide-left
                            // transition as the player.
                            bundle.putParcelable(StudyLogActivity.VIDEO_STUDY, data);
                            startActivity(StudyLogActivity.createIntent(getActivity(), bundle));
                            getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                        }
                    });
        }
    }

    /**
     * Header row: a banner carousel above a horizontal strip of category entries.
     */
    private class CourseHeaderHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner<Banner> cvBanner;
        private RecyclerView recyclerView;
        private MarqueeTextView mv_notify;

        public CourseHeaderHolder(View itemView) {
            super(itemView);
            cvBanner = (ConvenientBanner<Banner>) $(itemView, R.id.hot_anchor_banner);
            recyclerView = $(itemView, R.id.home_recycler_type);
            mv_notify = $(itemView, R.id.marguee_notify);
            // show71 is false only when ucuid equals "n", ignoring case. It changes only type 2,
            // which then has 4 entries instead of 5.
            boolean show71 = true;
            if ("n".equalsIgnoreCase(info.getUcuid())) {
                show71 = false;
            }

            // Titles and icons come from the same type and flag, so both arrays line up by index,
            // as GalleryAdapter needs.
            String[] title = getTypeName(type,show71);
            int[] images = getTypeResource(type,show71);

                // 设置布局管理器
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // 设置adapter
            GalleryAdapter gadapter=new GalleryAdapter(title,images);
            recyclerView.setAdapter(gadapter);

        }

        /**
         * Gives the carousel its pages. The creator's createHolder makes each page holder and, on
         * each call, also restarts turning every 5000 ms and sets the click listener again.
         */
        public void displayBanner(final List<Banner> banners) {
            cvBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    cvBanner.startTurning(5000);
                    cvBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A tap opens the banner's target URL with the user id added as a
                            // query parameter.
                            String baseUrl = banners.get(position).getTargetUrl();
                            String url = "&uid=" + LocalDataManager.getInstance().getLoginInfo().getUserId();

                            // The separator depends on whether the URL already has a query.
                            // "a.html" becomes "a.html?uid=7", while "a.html?x=1" becomes
                            // "a.html?x=1&uid=7".
                            if (!baseUrl.contains("?"))
                                url = "?uid=" + LocalDataManager.getInstance().getLoginInfo().getUserId();

                            startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(baseUrl + url)));
                        }
                    });
                    return new BannerHolder();
                }
            }, banners)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setManualPageable(true);
        }
    }

    /**
     * Category titles per type: 5 for type 1, 5 or 4 for type 2 depending on show71, and 2 for
     * type 3 and for any other value.
     */
    private String[] getTypeName(int type, boolean show71) {
        String[] title = {};
        switch (type) {
            case 1:
                title = new String[]{getString(R.string.edu_study_tip4), getString(R.string.edu_study_tip4_1), getString(R.string.edu_study_tip1), getString(R.string.edu_study_tip2), getString(R.string.edu_study_tip5)};
                break;
            case 2:
                if (show71) {
                    title = new String[]{getString(R.string.edu_study2_tip1), getString(R.string.edu_study_tip3), getString(R.string.edu_study2_tip2), getString(R.string.edu_study2_tip3), getString(R.string.edu_study2_tip4)};
                } else {
                    title = new String[]{getString(R.string.edu_study2_tip1), getString(R.string.edu_study_tip3),  getString(R.string.edu_study2_tip3), getString(R.string.edu_study2_tip4)};
                }
                break;
            case 3:
                title = new String[]{getString(R.string.edu_study3_tip1), getString(R.string.edu_study3_tip2)};
                break;
            default:
                title = new String[]{getString(R.string.edu_study4_tip1), getString(R.string.edu_study4_tip2)};
                break;

        }
        return title;
    }

    /**
     * Icons in the same order and counts as getTypeName, so entry i's icon matches title i.
     */
    private int[] getTypeResource(int type, boolean show71) {
        int[] images = {};
        switch (type) {
            case 1:
                images = new int[]{R.drawable.study_train, R.drawable.study_conference, R.drawable.study_fanghuiju, R.drawable.study_onefamily, R.drawable.study_special};
                break;
            case 2:
                if (show71) {
                    images = new int[]{R.drawable.study2_partymember, R.drawable.study_twostudyonedo,R.drawable.study2_dominionplay, R.drawable.study2_elegant, R.drawable.study2_circle};
                } else {
                    images = new int[]{R.drawable.study2_partymember, R.drawable.study_twostudyonedo, R.drawable.study2_elegant, R.drawable.study2_circle};
                }
                break;
            case 3:
                images = new int[]{R.drawable.study3_technology, R.drawable.study3_become_rich};
                break;
            default:
                images = new int[]{R.drawable.study4_health, R.drawable.study4_senice};
                break;

        }
        return images;
    }

    /**
     * Horizontal strip of category entries, each an icon over a title, that opens a tag search.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{
        private String[] mDatas;
        private int[] mResourceID;

        public GalleryAdapter(String[] datats,int[] ids){
            this.mDatas = datats;
            this.mResourceID = ids;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).
                    inflate(R.layout.study_type_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            // The views are found once here and kept in the holder, so binding does no lookups.
            viewHolder.btn_tag = view.findViewById(R.id.btn_tag);
            viewHolder.imgView = view.findViewById(R.id.img_tag);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.btn_tag.setText(mDatas[position]);
            holder.imgView.setImageResource(mResourceID[position]);
            // Only the icon reacts to taps. It searches with the entry's title as the tag and 0 as
            // the last argument.
            RxView.clicks(holder.imgView)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            startActivity(SearchTagActivity.createIntent(getActivity(), mDatas[position], 0));
                        }
                    });
        }

        @Override
        public int getItemCount() {
            // The count comes from the titles, so mResourceID needs at least as many entries.
            return mDatas.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView btn_tag;
            ImageView imgView;

            public ViewHolder(View arg0) {
                super(arg0);
            }
        }
    }
}
