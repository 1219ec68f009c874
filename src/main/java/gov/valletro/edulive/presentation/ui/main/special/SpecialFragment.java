/*
 * Lists topic entries ("专题") and keeps the last non-empty server result in a local LitePal table.
 * initViews first shows the stored SpecialBean rows, then starts a refresh that asks
 * SpecialPresenter for the first page with the token read at that moment. showData replaces both
 * the stored rows and the adapter's list with the new result; an empty result leaves both
 * untouched. Tapping a row opens SimpleWebViewActivity on the item's target address, with the
 * user's id and token added as query parameters.
 */
package gov.valletro.edulive.presentation.ui.main.special;

import android.net.Uri;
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
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.model.SpecialBean;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;

/**
 * 专题列表
 *
 */

public class SpecialFragment extends BaseFragment implements PagedUiInterface<SpecialBean> {


    private SpeciallistAdapter adapter;     //适配器
    private RecyclerView recyclerView;    //RecycleView控件
    private PtrFrameLayout ptrFrameLayout;        //刷新条件布局
    private SpecialPresenter presenter;
    private LoginInfo info;
    /**
     * Bundle key; SpecialIndexFragment reads the SpecialBean stored under it to get the category
     * id and the banner image.
     */
    public static String Special_img_url="special_img_url";


    public static SpecialFragment newInstance() {


        return new SpecialFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spacial_view;
    }

    @Override
    protected void initViews(View view) {
        info = LocalDataManager.getInstance().getLoginInfo();


        presenter = new SpecialPresenter(this);
        ptrFrameLayout = $(view, R.id.special_ptr);
        // Refresh-only style; onLoadMoreBegin below starts no request.
        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);
        recyclerView = $(view, R.id.special_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecycleViewDivider divider = new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 0, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        // The token is read once here and captured by the refresh handler, so later refreshes keep
        // sending it even if login changes. Row clicks read the login again instead.
        LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
        final String token = infor == null ? "" : infor.getToken();


        // Rows cached by the last successful refresh are shown before the network answers, so the
        // list is not blank on start. This call also creates the adapter.
        List<SpecialBean> mspecaillist = LitePal.findAll(SpecialBean.class);

        initData(mspecaillist);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            // Both checks judge the list's own scroll position by passing recyclerView instead of
            // the frame's content view.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {

                return super.checkCanDoLoadMore(frame, recyclerView, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {


            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.specialFirstPage(token);
            }


        });


        // Triggers onRefreshBegin, and with it the first page request, as soon as the views are
        // set up.
        ptrFrameLayout.autoRefresh(true);


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs the base class handling first, then stops the refresh animation.
     */
    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        ptrFrameLayout.refreshComplete();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }

    /**
     * The cache is rewritten only for a non-empty list: deleteAll clears every SpecialBean row,
     * then each bean is saved in list order. An empty response therefore leaves the previously
     * cached topics on screen.
     */
    @Override
    public void showData(List<SpecialBean> videoDataBeans) {
        if(videoDataBeans.size()>0) {
            //删除所有本地数据，添加最新返回的数据
            LitePal.deleteAll(SpecialBean.class);
            for (int i=0;i<videoDataBeans.size();i++){
                SpecialBean bean =videoDataBeans.get(i);
                bean.save();

            }
            initData(videoDataBeans);
        }
    }


    /**
     * Used both for the cache load and by showData. The first call creates and attaches the
     * adapter and later calls swap its list. The list object is kept, so appendData adds into it.
     */
    private void initData(List<SpecialBean> videoDataBeans) {
        if (adapter == null) {

            adapter = new SpeciallistAdapter(videoDataBeans);
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setDataList(videoDataBeans);
        }

    }

    /**
     * initViews always calls initData with the cached list before any refresh, so the adapter
     * exists by the time this runs.
     */
    @Override
    public void appendData(List<SpecialBean> videoDataBeans) {
        adapter.appendData(videoDataBeans);
    }


    private class SpecialHolder extends SimpleRecyclerHolder<SpecialBean> {


        private TextView tv_title;
        private SimpleDraweeView videoAvatar;

        public SpecialHolder(View itemView) {

            super(itemView);
            tv_title = $(itemView, R.id.item_title);
            videoAvatar = $(itemView, R.id.item_special);


        }

        @Override
        public void displayData(final SpecialBean data) {

            tv_title.setText(data.getTitle());

            if(data.getThumb_url()!=null&&data.getThumb_url().length()>0){
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getThumb_url()));
            }
            else {
                videoAvatar.setImageURI(Uri.EMPTY);
            }
            // Only the first click in each 2-second window opens a page.
            RxView.clicks(itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    // Reloads the fragment's info field at click time; without login, uid and
                    // token both become empty strings.
                    info = LocalDataManager.getInstance().getLoginInfo();
                    final String uid = info == null ? "" : (info.getId() + "");
                    final String token = info == null ? "" : info.getToken();
                    String target = "";
                    // Appends the parameters after "&" first, then rebuilds with "?" if the result
                    // has no "?". Example with uid 5 and token "t": target "a.html?x=1" gives
                    // "a.html?x=1&uid=5&token=t", and target "a.html" gives
                    // "a.html?uid=5&token=t".
                    target = data.getTarget() + "&uid=" + uid + "&token=" + token;
                    if (target.contains("?")) {
                    } else {
                        target = data.getTarget() + "?uid=" + uid + "&token=" + token;
                    }
                    startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(target)));
                    // Applies the slide-left transition to the web page that startActivity just
                    // opened.
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
        }
    }


    /**
     * Adapter for the topic rows; every row is inflated from item_special_result and bound by
     * SpecialHolder.
     */
    private class SpeciallistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<SpecialBean> dataList;


        public SpeciallistAdapter(List<SpecialBean> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<SpecialBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Adds into the list held from the constructor or setDataList, which must be mutable.
         */
        public final void appendData(List<SpecialBean> moreList) {
            dataList.addAll(moreList);

            notifyDataSetChanged();
        }




        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_result, parent, false);
            return new SpecialHolder(view);


        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SpecialHolder) holder).displayData(dataList.get(position));
        }




        /**
         * Returns the position, so each row is its own view type. onCreateViewHolder ignores the
         * type and builds the same holder.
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

}
