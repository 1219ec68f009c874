/*
 * Shows the browsing history stored locally through LitePal as a single-column list, newest first.
 * initViews reads the stored login info, sets up the recycler, loads every TBBrowserHistory row by
 * descending date and hands the list to showData. showData builds the adapter once and afterwards
 * swaps its list. Each row's holder binds the title, a relative date and an optional thumbnail.
 * Tapping a row opens its source in a shareable web view using the login token. The close button
 * deletes the row from the database and from the adapter's list.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.CollectionBean;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.TBBrowserHistory;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.video.MediaPlayActivity;
import gov.valletro.edulive.presentation.ui.widget.WithShareWebViewActivity;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;

public class MyHistoryFragment extends BaseFragment {
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private CollectionlistAdapter adapter;

    /**
     * Read once in initViews and not refreshed afterwards; null when nobody is logged in, and the
     * row click handler then sends an empty token.
     */
    private LoginInfo info;
    private CollectionBean  curentData;

    public static MyHistoryFragment newInstance() {
        return new MyHistoryFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_video;
    }
    @Override
    protected void initViews(View view) {
        info = LocalDataManager.getInstance().getLoginInfo();
        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        recyclerView = $(view, R.id.recommend_anchor_recycler);
        // A span count of 1 lays the rows out as one vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
        // Draws a divider between rows in the rgb_eaeaea colour resource.
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0, 1, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        // Loads every history row in one query, sorted on the date column descending so the latest
        // visit comes first; there is no paging, so the whole table is held in memory.
        List<TBBrowserHistory> data = LitePal.order("date desc").find(TBBrowserHistory.class);
        showData(data);
    }
    /**
     * The first call creates the adapter and attaches it to the recycler; later calls reuse that
     * adapter, replacing its list and rebinding every row.
     */
    private void showData(List<TBBrowserHistory> list){
        if (adapter == null) {
            adapter = new CollectionlistAdapter(list);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.setDataList(list);
        }
    }
    /**
     * Does nothing until showData has created the adapter.
     */
    private void appendData(List<TBBrowserHistory> list){
        if (adapter != null)
            adapter.appendData(list);
    }
    /**
     * Keeps the caller's list object itself, so appendData and removeData change that same list.
     */
    public class CollectionlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<TBBrowserHistory> dataList;

        public CollectionlistAdapter(List<TBBrowserHistory> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<TBBrowserHistory> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public final void appendData(List<TBBrowserHistory> appends) {
            // addAll works on the stored list, so that list must be non-null and modifiable.
            this.dataList.addAll(appends);
            notifyDataSetChanged();
        }

        /**
         * Removal uses the list's equality check; notifyDataSetChanged then rebinds every row
         * instead of animating one removal.
         */
        public final void removeData(TBBrowserHistory data) {
            this.dataList.remove(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_result, parent, false);
            // viewType is always 0 because getItemViewType returns 0 for every position.
            return new VideoHolder(view,viewType);
        }


        /**
         * The cast holds because onCreateViewHolder only ever creates VideoHolder instances.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
             ((VideoHolder)holder).displayData(dataList.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows, so an adapter built with null shows an empty list.
            return dataList == null ? 0 : dataList.size();
        }
    }

    /**
     * Binds one TBBrowserHistory row; its child views are looked up once in the constructor and
     * reused when the holder is recycled.
     */
    private class VideoHolder extends SimpleRecyclerHolder<TBBrowserHistory> {
        private TextView tv_title,tv_publishdate;
        private SimpleDraweeView videoAvatar;
        private RelativeLayout parentLay;
        private ImageButton mClose;

        public VideoHolder(View itemView, int viewType) {
            super(itemView);
            parentLay = $(itemView, R.id.rlay_parent);
            mClose = $(itemView, R.id.btn_close);
            tv_title = itemView.findViewById(R.id.item_title);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            tv_publishdate = itemView.findViewById(R.id.tv_publishdate);
        }


        @Override
        public void displayData(final TBBrowserHistory data) {
            // HTML tags are removed from the stored title through Common.delHtmlTag before it is
            // displayed.
            tv_title.setText(Common.delHtmlTag(data.getTitle()));
            // Shows the stored date as text returned by DateUtils.dateDiff.
            tv_publishdate.setText(DateUtils.dateDiff(data.getDate()));
            // A thumbnail is shown only for a non-null, non-empty image URL; otherwise the image
            // is cleared and the rlay_parent container is hidden, so a recycled holder never keeps
            // the previous row's picture.
            if (data.getImageurl() != null && data.getImageurl().length()>0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
                parentLay.setVisibility(View.VISIBLE);
            }else{
                videoAvatar.setImageURI(Uri.EMPTY);
                parentLay.setVisibility(View.GONE);
            }
            // Each bind subscribes a new click stream; throttleFirst(50 ms) passes the first click
            // and drops any others in the next 50 ms, so two taps 30 ms apart open the page once.
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The URL is the CMS news base plus token, a random v and the source id; with
                    // base B, no login and id 7 it becomes B?token=&v=0.42…&id=7, and v differs on
                    // every tap.
                    String App_CMS_New       = LocalDataManager.getInstance().getSiteCofig().getCmsnews();
                    String _id = data.getSourceid();
                    String  token = (info == null) ? "" : info.getToken();
                    startActivity(WithShareWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_CMS_New +"?token="+token+"&v="+ Math.random()+ "&id="+ _id), data.getTitle(), data.getImageurl(), _id));
                }
            });
            RxView.clicks(mClose).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Deletes every stored row with this sourceid, then removes this object from
                    // the adapter's list so the row disappears at once.
                    LitePal.deleteAll(TBBrowserHistory.class,"sourceid = ?", String.valueOf(data.getSourceid()));
                    adapter.removeData(data);
                }
            });
        }

    }
    /**
     * Builds the play intent through a MediaPlayActivity instance, then starts it with the
     * slide-left enter and exit animations.
     */
    private void startPlay(String videoid, Bundle bundle) {
        MediaPlayActivity mPlayActivity=new MediaPlayActivity();
        startActivity(mPlayActivity.createIntent(getActivity(), videoid, bundle));
        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends the pull-to-refresh animation on the PtrFrameLayout.
     */
    @Override
    public void showLoadingComplete() {
        ptrFrameLayout.refreshComplete();
    }

}
