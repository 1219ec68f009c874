/*
 * Shows a paged two-column grid of video entries that the user pulls down to refresh and pulls up
 * to extend, backed by a VideoPresenter that receives this fragment as its IVideoManager.
 * initViews builds the views, installs the pull handler, which asks the presenter for the first or
 * next page using the stored login token, and then starts a refresh at once. The showData and
 * appendData callbacks create or update the VideolistAdapter, and showLoadingComplete closes the
 * pull indicator. Tapping an item opens a player activity chosen by the entry's type, and tapping
 * its avatar opens that user's page.
 */
package gov.valletro.edulive.presentation.ui.main.index;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.view.flowlayout.TagFlowLayout;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.AnchorSummary;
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
import gov.valletro.edulive.presentation.ui.main.me.video.UploadVideoActivity;
import gov.valletro.edulive.presentation.ui.main.me.video.VideoPresenter;
import gov.valletro.edulive.presentation.ui.widget.WordWrapView;
import gov.valletro.edulive.util.PixelUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MicrVideoFragment extends BaseFragment implements IVideoManager {

    private RecyclerView recyclerView;
    private View viewEmpty;
    private PtrFrameLayout ptrFrameLayout;
    private VideoPresenter mVpresent;
    /**
     * Filled in initViews from the screen size and read by each VideoHolder to size its thumbnail;
     * for example, a 1080 px wide screen gives 1080/2 - 5 = 535 px per thumbnail.
     */
    private int screenWidth = 0;
    private ImageView mNewVideo;
    /**
     * Read once when the views are built, and its token is reused for every page request, so a
     * login change made after that is not picked up by this fragment.
     */
    private LoginInfo info;
    private WordWrapView wordWrapView;
    private List<String> tipoclist;
    private VideolistAdapter adapter;
    public static MicrVideoFragment newInstance(){
        return new MicrVideoFragment();
    }
    /**
     * These are the values getItemViewType returns; onCreateViewHolder does not use them.
     */
    public static final int TYPE_HEADER = 0, TYPE_NORMAL = 1;
    private TagFlowLayout mFlowLayout;
    private View mThemlayout;
    private TextView goHot;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_recommend_anchor;
    }

    @Override
    protected void initViews(View view) {
        mNewVideo = $(view, R.id.img_newvideo);
        // Inflated with no parent and with its title hidden; because initViews always sets it,
        // getItemViewType reports position 0 as TYPE_HEADER, and VideoHolder compares its item
        // view against it.
        mThemlayout = getActivity().getLayoutInflater().inflate(R.layout.recommend_them_tagflow_layout, null);
        mFlowLayout = mThemlayout.findViewById(R.id.id_flowlayout);
        mThemlayout.findViewById(R.id.id_title).setVisibility(View.GONE);
        mVpresent = new VideoPresenter(this);
        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        // Horizontal drags are not treated as pull gestures, so they do not start a refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        viewEmpty = $(view, R.id.recommend_tv_empty);
        recyclerView = $(view, R.id.recommend_anchor_recycler);
        wordWrapView = $(view,R.id.view_wordwrap);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        info = LocalDataManager.getInstance().getLoginInfo();
        // Both checks pass recyclerView instead of the content view the frame supplies, so the
        // default scroll-position tests run against the grid itself.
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
                // The null second argument is passed through to the presenter unchanged; results
                // come back through this fragment's IVideoManager methods.
                mVpresent.getLastFirstPage(info.getToken(),null);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mVpresent.getLastNextPage(info.getToken(),null);
            }
        });
        // Runs onRefreshBegin straight away, so the first page loads when the screen opens; it
        // must come after setPtrHandler, or nothing would handle the refresh.
        ptrFrameLayout.autoRefresh();
        screenWidth = PixelUtil.getScreenSize(getContext())[0];
        mNewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UploadVideoActivity.createIntent(getActivity()));
                getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
            }
        });

    }

    /**
     * Of the IVideoManager callbacks, this screen uses only showData, appendData and
     * showLoadingComplete; the others are left empty.
     */
    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {

    }

    @Override
    public void finishUpload(String string) {

    }

    @Override
    public void finishDelete(String string) {

    }

    @Override
    public void finishPicUpload(String string) {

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


    /**
     * Replaces the whole list; for example, a refresh that returns 0 items shows the empty view
     * and leaves the adapter holding an empty list. The adapter is created on the first call and
     * reused after that.
     */
    @Override
    public void showData(List<VideoBean> list) {
        if (list.size() == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }
        if(adapter==null){
            adapter = new VideolistAdapter(list);
            recyclerView.setAdapter(adapter);

        }else
            adapter.setDataList(list);

    }


    /**
     * Does not change viewEmpty, so the empty view stays as the last showData call left it.
     */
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
        // Closes whichever indicator is showing, whether from a refresh or from a load-more.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVpresent.unSubscriptionTasks();
    }

    public void startPlayFragment(AnchorSummary data) {
    }

    /**
     * A type of 0 opens the video player and any other value opens the picture player; both get
     * the same id, the same bundle and the same slide animation.
     */
    private void startPlay(String videoid,int type, Bundle bundle) {

        if(type==0) {
            startActivity(VideoPlayActivity.createIntent(getActivity(), videoid, bundle));
            getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
        }else{
            startActivity(PictruePlayerActivity.createIntent(getActivity(), videoid, bundle));
            getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);

        }
    }

    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {
        private TextView tv_title;
        private TextView tv_type;
        private TextView tvName;
        private TextView tvVisit;
        private SimpleDraweeView draweeAvatar;
        private SimpleDraweeView videoAvatar;


        public VideoHolder(View itemView) {
            super(itemView);
            // Looks up the row views only when this holder is not wrapping mThemlayout;
            // displayData uses these fields without a null check.
            if(itemView!=mThemlayout) {
                tv_title = itemView.findViewById(R.id.item_title);
                tv_type = itemView.findViewById(R.id.medial_type);
                tvName = itemView.findViewById(R.id.item_anchor_tv_name);
                tvVisit = itemView.findViewById(R.id.item_tv_visiter);
                draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
                videoAvatar = itemView.findViewById(R.id.img_video_avatar);
                RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) videoAvatar.getLayoutParams();
                // two columns: half the screen width minus a small gap
                linearParams.width = screenWidth/2 - 5;
                videoAvatar.setLayoutParams(linearParams);
            }
        }

        @Override
        public void displayData(final VideoBean data) {
            // The count is turned into a String by concatenation before it is shown.
            tvVisit.setText(data.getVisitcount() + "");
            tvName.setText(data.getNickname());
            tv_title.setText(data.getTitle());
            // Setting a null URI clears the picture, so a recycled holder does not keep showing
            // the previous entry's avatar.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar()));
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }
            // The field can hold several comma-separated paths and only the first becomes the
            // thumbnail; for example, "a.jpg,b.jpg" shows a.jpg. A null or empty value clears the
            // image.
            if(data.getImageurl()!=null&&data.getImageurl().length()>0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl().split(",")[0]));
            }else{
                videoAvatar.setImageURI((Uri) null);
            }
            // The label appears only for type 0, the same type that startPlay sends to the video
            // player.
            if(data.getType()==0) {
                tv_type.setText(getString(R.string.edu_videos));
                tv_type.setVisibility(View.VISIBLE);
            }else tv_type.setVisibility(View.GONE);
            // Taps within the platform double-tap timeout of the first are dropped, so a double tap opens one player.
            RxView.clicks(itemView)//
                    .throttleFirst(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS)//
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            Bundle bundle = new Bundle();
                            // The whole bean goes into the bundle, which needs VideoBean to be
                            // Parcelable, and startPlay passes the bundle on to the player intent.
                            bundle.putParcelable("AnchorSummary_bundle", data);
                            startPlay(data.getVideoid(),data.getType(), bundle);
                        }
                    });
            // Opens the poster's page from the entry's uid, with false as the flag argument.
            draweeAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {                    startActivity(OtherUserActivity.createIntent(getActivity(),data.getUid(),false));
                }
            });
        }
    }
    /**
     * Holds the list it is given without copying it; setDataList swaps in a new list reference,
     * while appendData adds items to the current one.
     */
    private class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<VideoBean> dataList;

        public VideolistAdapter(List<VideoBean> list) {
            this.dataList = list;
        }

        public final void setDataList(List<VideoBean> dataList) {
            this.dataList = dataList;
            this.notifyDataSetChanged();
        }

        public final void appendData(List<VideoBean> appends) {
            // Adds items into the list that showData or the constructor supplied, so that list
            // must accept addAll. Every row is then redrawn, not just the new range.
            this.dataList.addAll(appends);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
        @Override
        public int getItemViewType(int position) {
            // This is true at position 0 whenever mThemlayout is set, and initViews always sets
            // it.
            if(mThemlayout!=null&&position==0)return TYPE_HEADER ;
            else return TYPE_NORMAL;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout=null;
            layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_result2, parent, false);
            return new VideoHolder(layout);

        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder)holder).displayData(dataList.get(position));
        }
    }

}
