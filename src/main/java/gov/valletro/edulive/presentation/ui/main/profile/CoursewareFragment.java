/*
 * Shows the signed-in user's study videos in a pull-to-refresh list that can load more at the
 * bottom. Pulling down asks VideoPresenter for the first page and pulling up for the next. The
 * fragment implements PagedUiInterface and is passed to the presenter, so results come back
 * through showData, appendData and showLoadingComplete. The adapter is created on the first
 * showData and reused after that. Tapping a row opens MediaPlayActivity with that video. The
 * presenter's tasks are cancelled in onDestroy.
 */
package gov.valletro.edulive.presentation.ui.main.profile;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;
import gov.valletro.edulive.presentation.ui.main.video.MediaPlayActivity;
import gov.valletro.edulive.presentation.ui.main.video.VideoPresenter;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;
import gov.valletro.edulive.util.PixelUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CoursewareFragment extends BaseFragment implements PagedUiInterface<VideoBean>{

    private RecyclerView recycler;
    private PtrFrameLayout ptrFrameLayout;

    /**
     * 20dp converted to pixels for this device when the views are created.
     */
    private int progressHeight;
    private VideolistAdapter adapter = null;
    private List<VideoBean> mlist;
    private VideoPresenter mVpresent;
    private LoginInfo info;
    private TextView tv_empty;
    private int deletePosition = -1;

    public static CoursewareFragment newInstance() {
        return new CoursewareFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_video;
    }

    @Override
    protected void initViews(View view) {
        recycler = $(view, R.id.recommend_anchor_recycler);
        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 20-unit line in colour eaeaea between rows.
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recycler.addItemDecoration(divider);

        progressHeight = PixelUtil.dp2px(getContext(), 20);
        mVpresent = new VideoPresenter(this);

        // The login info is read once here, and its token is used on every refresh and load-more.
        // uid is its numeric id turned into a String by concatenation.
        info = LocalDataManager.getInstance().getLoginInfo();
        final String uid = info.getId() + "";

        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Uses the RecyclerView itself rather than the content view passed in. Load-more
                // is offered only when the list cannot scroll further down.
                return super.checkCanDoLoadMore(frame, recycler, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Likewise, pull-to-refresh is checked against the list's own scroll position, so
                // it triggers only at the top.
                return super.checkCanDoRefresh(frame, recycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mVpresent.getMyStudyFirstPage(info.getToken(), uid);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mVpresent.getMyStudyNextPage(info.getToken(), uid);
            }
        });

        // Starts a refresh as soon as the views exist. This runs onRefreshBegin and loads the
        // first page without a user gesture.
        ptrFrameLayout.autoRefresh(true);
    }

    @Override
    public void showData(List<VideoBean> list) {
        // The first delivery creates and attaches the adapter; later deliveries replace its list
        // in place.
        if (adapter == null) {
            adapter = new VideolistAdapter(list);
            recycler.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<VideoBean> list) {
        // Data that arrives before any showData is dropped, because there is no adapter to append
        // to.
        if (adapter != null) {
            adapter.appendData(list);
        }
    }



    private void startPlay(String videoid, Bundle bundle) {
        new MediaPlayActivity();
        // The intent carries the video id and the bundle. The slide animation is set right after
        // startActivity so that it applies to this transition.
        startActivity(MediaPlayActivity.createIntent(getActivity(), videoid, bundle));
        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests so that none deliver to a destroyed fragment.
        mVpresent.unSubscriptionTasks();
    }

    @Override
    public void showLoadingComplete() {
        // Closes whichever indicator is running, the refresh header or the load-more footer.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Binds one VideoBean to a row showing its title, duration, upload date, thumbnail and
     * finished state.
     */
    private class VideolistHolder extends SimpleRecyclerHolder<VideoBean> {
        private TextView tv_title;
        private TextView tv_duration;
        private TextView tv_publishdate;
        private TextView tv_state;

        private ImageButton mClose;
        private SimpleDraweeView videoAvatar;

        public VideolistHolder(View itemView) {
            super(itemView);
            tv_state = CoursewareFragment.this.$(itemView, R.id.tv_state);
            tv_title = CoursewareFragment.this.$(itemView, R.id.item_title);
            videoAvatar = CoursewareFragment.this.$(itemView, R.id.img_video_avatar);
            tv_publishdate = CoursewareFragment.this.$(itemView, R.id.tv_publishdate);
            tv_duration = CoursewareFragment.this.$(itemView, R.id.tv_duration);
        }

        @Override
        public void displayData(final VideoBean data) {
            tv_title.setText(data.getTitle());
            // The duration is passed to minuteToDate for display as formatted text.
            tv_duration.setText(DateUtils.minuteToDate(data.getDuration()));
            // The upload timestamp is made into a String before formatting by stampToDate2.
            tv_publishdate.setText(DateUtils.stampToDate2(data.getUploaddate() + ""));
            // The image is set only for a non-empty URL; otherwise the view is cleared.
            if (data.getImageurl() != null && data.getImageurl().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            } else {
                videoAvatar.setImageURI((Uri) null);
            }
            // A state of exactly 0 shows the finished label. Any other value clears the text,
            // which matters because recycled rows may still show an earlier label.
            if (data.getState() == 0) {
                tv_state.setText(getString(R.string.app_video_finish));
            } else {
                tv_state.setText("");
            }

            // throttleFirst passes the first click and drops any others within the next 50 ms.
            // Taps at 0 ms and 30 ms open the player once, while a tap at 60 ms opens it again.
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Bundle bundle = new Bundle();
                            // The whole VideoBean travels as a Parcelable under this key, along
                            // with its id.
                            bundle.putParcelable("Party_deu_bundle", data);
                            startPlay(data.getVideoid(),bundle);
                        }
                    });
        }
    }

    /**
     * Adapter for the study list. Each row uses the item_study_result layout and is bound by
     * VideolistHolder.
     */
    private class VideolistAdapter extends SimpleRecyclerAdapter<VideoBean, VideolistHolder> {

        public VideolistAdapter(List<VideoBean> list) {
            super(list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_study_result;
        }

        @NonNull
        @Override
        protected VideolistHolder createHolder(View view) {
            return new VideolistHolder(view);
        }
    }
}
