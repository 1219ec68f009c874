/*
 * Shows paged video search results for one tag in a pull-to-refresh list and opens the player when
 * an item is tapped. initViews wires the PtrFrameLayout so that pull-down calls
 * VideoPresenter.getSearchFirstPage and pull-up calls getSearchNextPage, both with the login token
 * and the tag from the arguments; autoRefresh then starts the first load. The presenter answers
 * through showData, which creates or resets the adapter, and appendData, which adds to it, while
 * showLoadingComplete ends the pull indicator. The presenter's tasks are ended in onDestroy.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * desc   : 展示搜索结果页面
 *
 */
public class SearchVideoFragment extends BaseFragment implements PagedUiInterface<VideoBean> {
    private RecyclerView recyclerView;
    private VideolistAdapter adapter;
    private VideoPresenter mVpresent;
    private String tag;
    /**
     * Read once in initViews; a null value means no login, and an empty token is sent instead.
     */
    private LoginInfo info;
    private PtrFrameLayout ptrFrameLayout;

    public static SearchVideoFragment newInstance(Bundle bundle) {
        SearchVideoFragment searchVideoFragment = new SearchVideoFragment();
        searchVideoFragment.setArguments(bundle);
        return searchVideoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_video;
    }

    @Override
    protected void initViews(View view) {
        mVpresent = new VideoPresenter(this);
        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        recyclerView = $(view, R.id.recommend_anchor_recycler);
        // A grid with one span lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
        RecycleViewDivider divider = new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(),R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        info = LocalDataManager.getInstance().getLoginInfo();
        Bundle bundle = getArguments();
        // Without arguments, tag stays null and is passed to the presenter as it is.
        if (bundle != null) {
            tag = bundle.getString(SearchTagActivity.SEARCH_TAG);
        }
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
                mVpresent.getSearchFirstPage(info == null ? "" : info.getToken(),tag);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mVpresent.getSearchNextPage(info == null ? "" : info.getToken(), tag);
            }
        });
        // Starts the first refresh from code, which runs onRefreshBegin and so loads the first
        // page without a user gesture.
        ptrFrameLayout.autoRefresh(true);
    }

    @Override
    public void showData(List<VideoBean> list) {
        // The adapter is created lazily because results exist only after the first response, and
        // it keeps the given list object itself.
        if (adapter == null) {
            adapter = new VideolistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<VideoBean> list) {
        // Without an adapter yet, the appended page is shown as the first data.
        if (adapter == null) {
            showData(list);
            return;
        }
        adapter.appendData(list);
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Needed so the PtrFrameLayout header or footer stops its animation once a load finishes.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions together with the fragment.
        mVpresent.unSubscriptionTasks();
    }

    /**
     * Holds the caller's list by reference: appendData adds into that same list object, and every
     * change redraws the whole list with notifyDataSetChanged.
     */
    public class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<VideoBean> dataList;

        public VideolistAdapter(List<VideoBean> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<VideoBean> mVideoItemListBeen) {
            this.dataList = mVideoItemListBeen;
            notifyDataSetChanged();
        }

        public final void appendData(List<VideoBean> data) {
            // Precondition: dataList must be non-null here, unlike in getItemCount, which treats
            // null as empty.
            dataList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cours_result, parent, false);
            return new VideoHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder) holder).displayData(dataList.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type, 0, which onCreateViewHolder passes on to VideoHolder.
            return 0;
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

    }

    /**
     * Binds the title, cover image and publish date of one VideoBean and opens the player on
     * click.
     */
    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {
        private TextView tv_title;
        private SimpleDraweeView videoAvatar;
        private TextView tv_duration;
        private TextView tv_publishdate;
        private TextView tvName;
        private TextView tvVisit;
        private TextView tv_desc;
        private TextView btn_study;

        public VideoHolder(View itemView, int viewType) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.item_title);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_publishdate = itemView.findViewById(R.id.tv_publishdate);
        }

        @Override
        public void displayData(final VideoBean data) {
            tv_title.setText(data.getTitle());
            // The upload date is turned into a String by concatenation before DateUtils formats
            // it.
            tv_publishdate.setText(DateUtils.stampToDate2(data.getUploaddate()+""));
            // The image is set only for a non-null, non-empty URL, which
            // SourceFactory.wrapPathToUri wraps into a Uri.
            if(data.getImageurl()!=null && data.getImageurl().length()>0)
                videoAvatar.setImageURI( SourceFactory.wrapPathToUri(data.getImageurl()));
            // throttleFirst lets the first click through and drops further clicks for 50 ms; for
            // example, a double tap 30 ms apart starts the player once.
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle bundle = new Bundle();
                    // The whole VideoBean travels to the player as a Parcelable under this key,
                    // alongside the video id.
                    bundle.putParcelable("Party_deu_bundle", data);
                    startPlay(data.getVideoid(),bundle);
                }
            });
        }
    }

    private void startPlay(String videoid,Bundle bundle){
        new MediaPlayActivity();
        startActivity(MediaPlayActivity.createIntent(getActivity(),videoid,bundle));
        // Called right after startActivity so the slide-in animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }
}
