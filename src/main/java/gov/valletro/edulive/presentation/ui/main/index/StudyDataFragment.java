/*
 * Shows a pull-to-refresh, paged list of articles. initViews sets up the list and the refresh
 * handler, then starts a refresh at once. A refresh asks the presenter for the first article page
 * with the login token, and a load-more asks for the next page. showStudyData replaces the rows,
 * appendStudyData adds rows, and showLoadingComplete closes the pull header or footer. Tapping a
 * row opens that article's HTML link in SimpleWebViewActivity, and the video callbacks of
 * IVideoManager have no effect on this screen.
 */
package gov.valletro.edulive.presentation.ui.main.index;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.view.flowlayout.TagFlowLayout;

import gov.valletro.edulive.R;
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
import gov.valletro.edulive.presentation.ui.main.me.video.IVideoManager;
import gov.valletro.edulive.presentation.ui.main.me.video.VideoPresenter;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class StudyDataFragment extends BaseFragment implements IVideoManager {

    private VideoPresenter mVpresent;
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private ArcticlelistAdapter adapter;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private TagFlowLayout mFlowLayout;

    private View mThemlayout;

    private TextView goHot;
    private List<ThemBean.Topic> list;
    private List<String> tipoclist;

    /**
     * The arguments are an empty Bundle, and this class reads nothing from it.
     */
    public static StudyDataFragment newInstance() {
        StudyDataFragment fragment = new StudyDataFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_study_data;
    }

    private DecimalFormat decimalFormat = new DecimalFormat("######");

    /**
     * Read once in initViews; its token is sent with each article page request.
     */
    private LoginInfo info;

    @Override
    protected void initViews(View view) {
        mVpresent = new VideoPresenter(this);
        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        recyclerView = $(view, R.id.recommend_anchor_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecycleViewDivider itemDecoration = new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(itemDecoration);

        info = LocalDataManager.getInstance().getLoginInfo();

        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // Both check methods pass recyclerView, so the list's scroll position decides whether a
        // pull-down refresh or a pull-up load-more may start.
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
                // The first page arrives through showStudyData.
                mVpresent.getArticleFirstPage(info.getToken());

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The next page arrives through appendStudyData.
                mVpresent.getArticleNextPage(info.getToken());
            }
        });
        // Loads the first page as soon as the view is built, without waiting for a pull.
        ptrFrameLayout.autoRefresh(true);

    }

    /**
     * This callback and the other video-related callbacks in this class do nothing here; they only
     * satisfy IVideoManager.
     */
    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {
    }

    @Override
    public void finishUpload(String result) {

    }

    @Override
    public void finishDelete(String result) {
        if (result != null) {
            if (result.length() == 0) {
            }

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

    @Override
    public void displayCultrueBanners(List<Banner> banners) {
    }

    @Override
    public void showStudyData(List<ArticleBean> list) {

        if (adapter == null) {
            adapter = new ArcticlelistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendStudyData(List<ArticleBean> list) {
        adapter.appendData(list);
    }

    @Override
    public void showData(List<VideoBean> list) {

    }

    @Override
    public void appendData(List<VideoBean> list) {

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

    /**
     * Has one row type. Unlike the video adapter, getItemCount does not check for null, so
     * dataList must be non-null from construction on.
     */
    private class ArcticlelistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ArticleBean> dataList;
        private List<Banner> bannerList;

        public ArcticlelistAdapter(List<ArticleBean> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<ArticleBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Adds into the list object the adapter already holds, so that list must be mutable.
         */
        public final void appendData(List<ArticleBean> appends) {
            dataList.addAll(appends);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_study_result, parent, false);
            holder = new VideoHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder) holder).displayData(dataList.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * An article row with a title, keywords and a thumbnail.
     */
    private class VideoHolder extends SimpleRecyclerHolder<ArticleBean> {
        private TextView tv_title;
        private TextView tv_keys;
        private SimpleDraweeView videoAvatar;

        public VideoHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.item_title);
            tv_keys = itemView.findViewById(R.id.item_key);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
        }

        @Override
        public void displayData(final ArticleBean data) {
            tv_title.setText(data.getTitle());
            tv_keys.setText(data.getKeywords());
            // A null or empty thumbnail sets a null URI, so a recycled row does not keep the
            // previous article's image.
            if (data.getThumb() != null && data.getThumb().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getThumb()));
            } else {
                videoAvatar.setImageURI((Uri) null);
            }
            // throttleFirst passes only the first click in each 50 ms window. The click opens the
            // article's html_link, after SourceFactory.wrapPath, in SimpleWebViewActivity.
            RxView.clicks(itemView).throttleFirst(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(data.getHtml_link())));
                }
            });

        }
    }

}
