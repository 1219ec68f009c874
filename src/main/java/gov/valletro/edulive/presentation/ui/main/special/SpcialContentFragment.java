/*
 * Shows one category's CMS articles as a pull-to-refresh, load-more list inside a tab of
 * SpecialIndexFragment. initViews reads the category id from the arguments and wires the
 * PtrFrameLayout so a pull asks SpecialPresenter for the first page and a push asks for the next.
 * It then starts a refresh at once. The presenter is handed this fragment as its PagedUiInterface;
 * showData creates or replaces the adapter's list and appendData grows it. Tapping a row opens
 * WithShareWebViewActivity on a CMS news address built from the site config, the login token and
 * the article id.
 */
package gov.valletro.edulive.presentation.ui.main.special;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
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

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;
import gov.valletro.edulive.presentation.ui.widget.WithShareWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SpcialContentFragment extends BaseFragment implements PagedUiInterface<CMSDataBean> {


    public static String CMS_CATEGROY="CMS_CATEGROY";
    private SpciallistAdapter adapter;     //适配器
    private RecyclerView recyclerView;    //RecycleView控件
    private LinearLayoutManager linearLayoutManager;        //管理器
    private PtrFrameLayout ptrFrameLayout;        //刷新条件布局
    private SpecialPresenter presenter;
    private LoginInfo info;
    /**
     * Category id sent with every page request. It starts empty and initViews replaces it with the
     * argument stored under SpecialIndexFragment.Special_categroy, which is null if the bundle
     * lacks that key.
     */
    private String mCategory="";

    /**
     * The bundle becomes the arguments and must not be null, because initViews reads the category
     * id from it.
     */
    public static SpcialContentFragment newInstance(Bundle bandle) {

        SpcialContentFragment fragment = new SpcialContentFragment();
        fragment.setArguments(bandle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {

        return R.layout.frag_index_video;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews(View view) {
        info = LocalDataManager.getInstance().getLoginInfo();
        recyclerView = $(view, R.id.home_video_recycler);
        presenter = new SpecialPresenter(this);
        ptrFrameLayout = $(view, R.id.home_video_ptr);
        ptrFrameLayout.disableWhenHorizontalMove(true);//解决和viewpager的冲突问题
        BasePtr.setPagedPtrStyle(ptrFrameLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecycleViewDivider divider = new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);


        mCategory=getArguments().getString(SpecialIndexFragment.Special_categroy);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            // Both checks pass recyclerView in place of the frame's content view, so whether a
            // pull or push may start is judged from the list's own scroll position.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoLoadMore(frame, recyclerView, header);

            }

            // Load-more and refresh both send mCategory, so each request targets the category this
            // tab was built for.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                presenter.cmsNextPage(mCategory);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                presenter.cmsFirstPage(mCategory);


            }
        });

        // Calls onRefreshBegin without a user pull, so the first page loads as soon as the views
        // exist.
        ptrFrameLayout.autoRefresh();
    }

    /**
     * The first result creates and attaches the adapter; later results swap the list inside that
     * same adapter. The list object is kept rather than copied, so appendData later adds into it.
     */
    @Override
    public void showData(List<CMSDataBean> videoDataBeans) {
        if (adapter == null) {

            adapter = new SpciallistAdapter(videoDataBeans);
            recyclerView.setAdapter(adapter);

        } else {

            adapter.setDataList(videoDataBeans);
        }

    }

    /**
     * Adds to the adapter built by showData, so a first page must have arrived before any next
     * page.
     */
    @Override
    public void appendData(List<CMSDataBean> videoDataBeans) {
        adapter.appendData(videoDataBeans);
    }

    @Override
    public void showLoadingComplete() {
        ptrFrameLayout.refreshComplete();
    }


    /**
     * Binds one article row: title, release time, an optional thumbnail, and a click that opens
     * the article.
     */
    private class VideoHolder extends SimpleRecyclerHolder<CMSDataBean> {
        private TextView mDate;
        private TextView mtitle;
        private SimpleDraweeView cmsAvatar;


        public VideoHolder(View itemView) {
            super(itemView);

            mDate = itemView.findViewById(R.id.tv_publishdate);
            mtitle = itemView.findViewById(R.id.item_title);
            cmsAvatar = itemView.findViewById(R.id.img_cms_avatar);
        }

        @Override
        public void displayData(final CMSDataBean data) {

            mtitle.setText(data.getTitle());
            mDate.setText(data.getReleased_dtime());

            // A null or empty thumb URL hides the image view. Setting Uri.EMPTY also drops any
            // image left from an earlier bind of this holder.
            if(data.getThumb_url()!=null&&data.getThumb_url().length()>0){
                cmsAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getThumb_url()));
                cmsAvatar.setVisibility(View.VISIBLE);
            }
            else {
                cmsAvatar.setImageURI(Uri.EMPTY);
                cmsAvatar.setVisibility(View.GONE);
            }



            // throttleFirst keeps only the first click in each 2-second window, so a double tap
            // opens one page.
            RxView.clicks(itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    // The site config and login are read at click time, so a token gained after
                    // the list loaded is still used.
                    String App_CMS_New=LocalDataManager.getInstance().getSiteCofig().getCmsnews();

                    String _id=data.getInfo_id();
                    LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
                    String s = infor == null ? "" : infor.getToken();
                    // Example: with cmsnews "/news", token "abc" and id "7", the path before
                    // wrapPath is "/news?token=abc&v=<random>&id=7". Math.random gives a different
                    // v on each open, and without login the token is empty ("token=&v=...").
                    startActivity(WithShareWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_CMS_New + "?token="+s+"&v=" +Math.random()+"&id="+_id),data.getTitle(),data.getThumb_url(),_id));//分享网页
                }
            });

        }
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Adapter for the article rows; every row is inflated from cms_item and bound by VideoHolder.
     */
    public class SpciallistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CMSDataBean> dataList;
        private List<Banner> bannerList;

        public SpciallistAdapter(List<CMSDataBean> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<CMSDataBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Appends into the list given to the constructor or setDataList, so that list must be
         * mutable and is changed in place.
         */
        public final void appendData(List<CMSDataBean> moreList) {
            dataList.addAll(moreList);
            notifyDataSetChanged();
        }

        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cms_item, parent, false);
            return new VideoHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder) holder).displayData(dataList.get(position));
        }

        /**
         * Returns the position, so each row counts as its own view type. onCreateViewHolder
         * ignores the type and always builds the same holder.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * presenter is created in initViews, so this teardown expects the views to have been built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }

}
