/*
 * Shows a tag list without a header row: each row is a tag with an image, and tapping it opens a
 * search for that tag. The fragment uses the refresh-only pull style. A pull, or the automatic
 * refresh at startup, calls VideoTagPresenter.getVideoTag with an empty first argument and the tab
 * type. The presenter answers through the PagedUiInterface callbacks: showData creates or replaces
 * the adapter's list, and showLoadingComplete closes the refresh header. Load-more and appendData
 * do nothing here, so the list is only ever replaced as a whole.
 */
package gov.valletro.edulive.presentation.ui.main.video;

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

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoTag;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class VideoViewFragment2 extends BaseFragment implements PagedUiInterface<VideoTag> {
    public static final String TYPE = "type_video";
    private VideoTagPresenter presenter;
    private RecyclerView recyclerView;
    private VideolistAdapter adapter;
    private PtrFrameLayout ptrFrameLayout;
    private String tabType;
    private LoginInfo info;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    public static VideoViewFragment2 newInstance(String type) {
        VideoViewFragment2 fragment = new VideoViewFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_index_video;
    }

    @Override
    protected void initViews(View view) {
        ptrFrameLayout = $(view, R.id.home_video_ptr);
        // The refresh-only style matches the empty onLoadMoreBegin below.
        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);
        presenter = new VideoTagPresenter(this);
        recyclerView = $(view, R.id.home_video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0,
                0, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);

        tabType = getArguments().getString(TYPE);
        info = LocalDataManager.getInstance().getLoginInfo();

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The RecyclerView stands in for the content view, so the pull check follows the
                // list's scroll position.
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The first argument is always empty here, unlike the token passed in
                // VideoViewFragment; the tab type comes from the arguments bundle.
                presenter.getVideoTag("", tabType);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

        });

        ptrFrameLayout.autoRefresh(true);
    }

    @Override
    public void showData(List<VideoTag> list) {
        // The first result creates and attaches the adapter; each later refresh swaps in the new
        // list and redraws.
        if (adapter == null) {
            adapter = new VideolistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<VideoTag> list) {
    }

    @Override
    public void showLoadingComplete() {
        // Only closes the refresh header; the base class's loading-complete handling is not
        // called.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }

    /**
     * One tag row: the tag text and an image loaded through wrapPathToUri2. An empty or null image
     * path sets Uri.EMPTY, so a recycled row drops its old picture.
     */
    private class TagHolder extends SimpleRecyclerHolder<VideoTag> {
        private SimpleDraweeView videoAvatar;
        private TextView tv_title;

        public TagHolder(View itemView) {
            super(itemView);
            tv_title = $(itemView, R.id.item_title);
            videoAvatar = $(itemView, R.id.item_special);
        }


        @Override
        public void displayData(final VideoTag data) {
            tv_title.setText(data.getTag());
            if (data.getImages() != null && data.getImages().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri2(data.getImages()));
            } else {
                videoAvatar.setImageURI(Uri.EMPTY);
            }
            // The 2-second throttle keeps a double tap from opening two searches. The slide
            // animation runs after startActivity so it applies to that transition.
            RxView.clicks(itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    startActivity(SearchTagActivity.createIntent(getActivity(), data.getTag()));
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
        }
    }

    /**
     * A flat adapter: there is no header, so row positions map straight onto list indices.
     */
    private class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<VideoTag> dataList;

        public VideolistAdapter(List<VideoTag> list) {
            this.dataList = list;
        }

        public final void setDataList(List<VideoTag> list) {
            this.dataList = list;
            notifyDataSetChanged();
        }

        public final void appendData(List<VideoTag> appends) {
            this.dataList.addAll(appends);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            View view;
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Every view type gets the same layout and a TagHolder, so the value returned by
            // getItemViewType has no effect on what is built.
            view = inflater.inflate(R.layout.item_special_result, parent, false);
            holder = new TagHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TagHolder items = (TagHolder) holder;
            items.displayData(dataList.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // Each row reports its own position as its view type.
            return position;
        }

        @Override
        public int getItemCount() {
            // Reads the list size directly, so the adapter is only created once showData has a
            // list to give it.
            return dataList.size();
        }

    }
}
