/*
 * Shows one user's uploaded videos and picture posts as a list. VideoPresenter loads and deletes
 * them, and calls back into showData and finishDelete through IVideoManager. initViews must run
 * first: it sets up the list, reads the login info, requests the list for the user id in the
 * arguments, and registers a receiver that reloads after an upload-finished broadcast. When the
 * shown user is the logged-in one, a long press opens a confirm dialog; on commit the row is
 * recorded and the presenter is asked to delete it. onDestroy cancels presenter work and
 * unregisters the receiver.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import android.net.Uri;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.index.micrvido.PictruePlayerActivity;
import gov.valletro.edulive.presentation.ui.main.index.micrvido.VideoPlayActivity;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import java.util.List;

public class VideoFragment extends BaseFragment implements IVideoManager{

    private RecyclerView recycler;
    private TextView tv_empty;

    /**
     * Key for the user id in the fragment arguments; newInstance writes it and initViews reads it
     * back.
     */
    public static String USER_ID="gov.valletro.edu.USERID";

    /**
     * Action that makes this screen reload its list; registerBroadcast listens for it.
     */
    public static String ACTION_UPLOAD_VIDEO_FINISH = "gov.valletro.edu.UPLOAD_VIDEO_FINISH";

    /**
     * Built on the first showData call and reused afterwards, so it stays null until the first
     * list arrives.
     */
    private VideolistAdapter adapter = null;


    /**
     * Read once in initViews; its token goes with every presenter request and its user id decides
     * who may delete.
     */
    private LoginInfo info;

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * initViews reads the uid back from these arguments, so it relies on the fragment being
     * created through this method.
     */
    public static VideoFragment newInstance(String uid) {
        VideoFragment fragment= new VideoFragment();
        Bundle args= new Bundle();
        args.putString(USER_ID, uid);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Receives this fragment as its view; created in initViews and its tasks are cancelled in
     * onDestroy.
     */
    private VideoPresenter mVpresent;

    /**
     * Index of the row to remove after a delete succeeds; -1 until a confirmed delete finds its
     * video id in the current list.
     */
    private int deletePosition = -1;

    /**
     * Lets onDestroy unregister only a receiver that registerBroadcast actually registered.
     */
    private boolean receiverRegistered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initViews(View view) {

        recycler = $(view, R.id.user_list_recycler);
        tv_empty = $(view, R.id.user_list_tv_empty);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recycler.addItemDecoration(divider);

        mVpresent = new VideoPresenter(this);

        info = LocalDataManager.getInstance().getLoginInfo();

        // The user whose list is shown, which may differ from the logged-in user.
        String uid = getArguments().getString(USER_ID);
        mVpresent.getMyVideoList(info.getToken(), uid);

        registerBroadcast();

        // Deleting is offered only on your own list: the long-press listener is attached only when
        // the requested uid equals the logged-in user id.
        if (info.getUserId().equals(uid)){
            recycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recycler, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, final int position) {

                    // The size check skips presses while the list is empty.
                    List<VideoBean> mylist = adapter.getDataList();
                    if(mylist != null && mylist.size() > 0){
                        // The row to remove is recorded when the delete is confirmed.
                        delRowConfirmDialog(mylist.get(position).getVideoid());
                    }
                }
            }));
        }
    }

    /**
     * Cancel only dismisses. Commit looks the id up again in the adapter's current list instead of
     * reusing the pressed position. For example, if the id is at index 2 when confirmed,
     * deletePosition becomes 2; if it is not found, deletePosition keeps its earlier value.
     */
    private void delRowConfirmDialog(final String videoid){
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setContent(getString(R.string.group_remove_member_tip));
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancelClick(MessageDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                List<VideoBean> current = adapter.getDataList();
                for (int i = 0; current != null && i < current.size(); i++) {
                    if (videoid != null && videoid.equals(current.get(i).getVideoid())) {
                        deletePosition = i;
                        break;
                    }
                }

                // The delete request is posted to the UI thread; its result comes back through
                // finishDelete.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVpresent.deleteVideo(info.getToken(),videoid);
                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * The empty callbacks in this class are IVideoManager methods that this screen does not use.
     */
    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {

    }

    @Override
    public void finishUpload(String result) {

    }

    /**
     * A null or empty result means the delete succeeded. The row removed is the one recorded at
     * confirmation in deletePosition.
     */
    @Override
    public void finishDelete(String result) {
        // Removes the recorded row from mlist, the list last handed to the adapter, and then
        // refreshes every row, because the removal shifts the rows that follow it.
        if(result == null || result.length() == 0){
            mlist.remove(deletePosition);
            adapter.notifyItemChanged(deletePosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishPicUpload(String result) {

    }

    @Override
    public void getStudyLog(List<String> stringList) {

    }

    @Override
    public void displayBanners(List<VideoBean> videoBeanList) {

    }

    @Override
    public void displayCultrueBanners(List<Banner> bannerList) {

    }

    @Override
    public void showStudyData(List<ArticleBean> list) {

    }

    @Override
    public void appendStudyData(List<ArticleBean> list) {

    }

    /**
     * Holds the list from the latest showData call; finishDelete removes rows from it.
     */
    private List<VideoBean> mlist;
    @Override
    public void showData(List<VideoBean> list) {
        // Each load replaces the whole list and reattaches the adapter. An empty list shows the
        // empty text, and tapping it opens the upload screen; when an upload finishes, the
        // broadcast triggers a reload.
        mlist = list;
        if (adapter == null) {
            adapter = new VideolistAdapter(mlist);
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setDataList(mlist);
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        if (mlist.size() == 0){
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(UploadVideoActivity.createIntent(getActivity()));
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
        }else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(List<VideoBean> list) {

    }

    /**
     * Binds each VideoBean to the video_list_item layout through VideolistHolder.
     */
    private class VideolistAdapter extends SimpleRecyclerAdapter<VideoBean, VideolistHolder> {

        public VideolistAdapter(final List<VideoBean> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.video_list_item;
        }

        @Override
        @NonNull
        protected VideolistHolder createHolder(View view) {
            return new VideolistHolder(view);
        }
    }

    /**
     * Fills one row and sends a tap to the player that matches the item type.
     */
    private class VideolistHolder extends SimpleRecyclerHolder<VideoBean> {
        private TextView tvTitle;
        private ImageView imgLevel;
        private ImageView img_grouplive;
        private TextView tv_like,tvView,tv_desc,tvCdate;//tv_like 是点赞

        private ImageView img_video_icon;
        private SimpleDraweeView draweeAvatar;


        public VideolistHolder(final View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);

            tv_like = itemView.findViewById(R.id.tv_like_count);
            tvView = itemView.findViewById(R.id.tv_view_count);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tvCdate = itemView.findViewById(R.id.tv_cdate);

            img_video_icon = itemView.findViewById(R.id.img_video_icon);

            draweeAvatar =  itemView.findViewById(R.id.img_video_avatar);
        }

        @Override
        public void displayData(final VideoBean data) {

            tvTitle.setText(data.getTitle());

            // Counts are turned into strings by concatenation, because setText with a plain int
            // would be read as a resource id.
            tvView.setText(data.getVisitcount()+"");
            tv_like.setText(""+data.getVote());
            tv_desc.setText(data.getDesc());
            // The upload timestamp is passed to DateUtils as a string.
            tvCdate.setText(DateUtils.stampToDate(""+data.getUploaddate()));

            // imageurl can hold several comma-separated paths, and only the first is shown; for
            // "a.jpg,b.jpg" that is a.jpg. Otherwise the image is cleared so a recycled row does
            // not keep the previous item's picture.
            if(data.getImageurl() != null && data.getImageurl().length() > 0){
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl().split(",")[0]));
            }else {
                draweeAvatar.setImageURI((Uri) null);
            }

            // Type 1 hides the video icon and any other type shows it.
            if(data.getType() == 1){
                img_video_icon.setVisibility(View.GONE);
            }else {
                img_video_icon.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole bean goes to the player under this key, along with its video id.
                    bundle.putParcelable("AnchorSummary_bundle", data);

                    // Type 0 opens the video player; any other type opens the picture player.
                    if(data.getType()==0){//视频
                        startActivity(VideoPlayActivity.createIntent(getActivity(), data.getVideoid(),bundle));
                        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                    }else {
                        startActivity(PictruePlayerActivity.createIntent(getActivity(), data.getVideoid(),bundle));
                        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                    }



                }
            });
        }
    }

    /**
     * Cancels pending presenter tasks so that no callbacks arrive after the fragment is gone, and
     * unregisters the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVpresent != null) {
            mVpresent.unSubscriptionTasks();
        }
        if(receiverRegistered){
            getActivity().unregisterReceiver(uploadVideoFinishReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * 注册广播接受者
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPLOAD_VIDEO_FINISH);
        // Highest priority puts this receiver first if the action is sent as an ordered broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(uploadVideoFinishReceiver, intentFilter);
        receiverRegistered = true;
    }

    private BroadcastReceiver uploadVideoFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the list of the logged-in user, taken from info rather than from the uid in
            // the arguments.
            mVpresent.getMyVideoList(info.getToken(), info.getUserId());
        }
    };
}
