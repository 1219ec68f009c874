/*
 * Shows the signed-in user's collected items in a pull-to-refresh list and lets the user open or
 * remove each one. initViews creates a CollectionPresenter with this fragment as its callback
 * target, sets up the recycler, reads the stored login info, and starts an automatic refresh. The
 * pull handler asks the presenter for the first or next page, and results come back through
 * showData and appendData into the adapter's list, which is the state all callbacks share. A row
 * tap either fetches a video, answered in onReceiveSuccess, or opens a web page. A close tap
 * stores the row in curentData before the remove request so that onSaveSuccess knows which row to
 * drop.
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
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.video.MediaPlayActivity;
import gov.valletro.edulive.presentation.ui.widget.WithShareWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class UserCollectionFragment extends BaseFragment implements ICollectionManager {
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;

    /**
     * Stores the given bundle as the fragment's arguments; the shown code of this class never
     * reads them back.
     */
    public static UserCollectionFragment newInstance(Bundle bundle) {
        UserCollectionFragment fragment = new UserCollectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout is shared with video search and must contain the pull frame and recycler IDs
        // that initViews looks up.
        return R.layout.fragment_search_video;
    }

    @Override
    protected void initViews(View view) {
        // The presenter is created before any handler or holder can call mVpresent, so none of
        // those calls sees null.
        mVpresent = new CollectionPresenter(this);
        ptrFrameLayout = $(view, R.id.recommend_anchor_ptr);
        recyclerView = $(view, R.id.recommend_anchor_recycler);
        // A grid with one column lays the rows out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
        //增加每个parent的分割线
        RecycleViewDivider divider = new RecycleViewDivider(
                getContext(), 0, 1, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // Login info is read once here and reused for every request; if nobody is signed in it
        // stays null.
        info = LocalDataManager.getInstance().getLoginInfo();
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passing the recycler instead of the given content view bases the load-more check
                // on the recycler's scroll position.
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without login info both the token and the id go out as empty strings; the
                // numeric id is turned into a string by concatenation.
                mVpresent.getCollectionFirst(info == null ? "" : info.getToken(), info == null ? "" : "" + info.getId());
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mVpresent.getCollectionNextPage(info == null ? "" : info.getToken(), info == null ? "" : "" + info.getId());
            }
        });
        // autoRefresh runs onRefreshBegin at once, so the first page loads without the user
        // pulling.
        ptrFrameLayout.autoRefresh(true);
    }

    /**
     * These fields are declared after initViews but assigned inside it.
     */
    private CollectionlistAdapter adapter;
    private CollectionPresenter mVpresent;
    private LoginInfo info;

    @Override
    public void showData(List<CollectionBean> list) {
        // The first result creates and attaches the adapter, and later refreshes only swap its
        // list, so the recycler keeps the same adapter.
        if (adapter == null) {
            adapter = new CollectionlistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<CollectionBean> list) {
        // A next page that arrives before any first page has created an adapter is dropped.
        if (adapter != null) {
            adapter.appendData(list);
        }
    }

    @Override
    public void onSaveSuccess(String msg) {
        // curentData holds the row whose close button was tapped last; List.remove removes the
        // first element equal to it.
        if (adapter != null && curentData != null) {
            adapter.removeData(curentData);
        }
    }

    @Override
    public void onReceiveSuccess(VideoBean data) {
        // Closes the loading dialog that a video-row tap opened, whether or not a video came back.
        dismissLoadingDialog();
        if (data != null) {
            Bundle bundle = new Bundle();
            // The whole VideoBean travels as a Parcelable in the bundle, next to its video ID.
            bundle.putParcelable("Party_deu_bundle", data);
            startPlay(data.getVideoid(), bundle);
        } else {
            toastShort(getString(R.string.app_video_error));
        }

    }

    private void startPlay(String videoid, Bundle bundle) {
        new MediaPlayActivity();
        startActivity(MediaPlayActivity.createIntent(getActivity(), videoid, bundle));
        // The slide animation must be set right after startActivity to replace the default
        // transition.
        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }

    /**
     * Keeps the list it is given rather than a copy, and appendData and removeData change that
     * list in place, so the list passed to showData must allow adding and removing.
     */
    public class CollectionlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CollectionBean> dataList;

        public CollectionlistAdapter(List<CollectionBean> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<CollectionBean> list) {
            this.dataList = list;
            notifyDataSetChanged();
        }

        public final void appendData(List<CollectionBean> data) {
            dataList.addAll(data);
            // The whole list is redrawn, not just the added range.
            notifyDataSetChanged();
        }

        public final void removeData(CollectionBean data) {
            dataList.remove(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_result, parent, false);
            // Every row uses the same layout, and viewType is always 0 because getItemViewType
            // returns nothing else.
            return new VideoHolder(view,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder) holder).displayData(dataList.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return dataList == null ? 0 : dataList.size();
        }
    }

    /**
     * Written by the close-button handler and read by onSaveSuccess; a later close tap overwrites
     * an earlier one.
     */
    private CollectionBean curentData;

    /**
     * Being a non-static inner class lets each holder reach the fragment's presenter, login info
     * and curentData.
     */
    private class VideoHolder extends SimpleRecyclerHolder<CollectionBean> {
        public VideoHolder(View itemView, int viewType) {
            super(itemView);
            mClose = $(itemView, R.id.btn_close);
            tv_title = itemView.findViewById(R.id.item_title);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            tv_publishdate = itemView.findViewById(R.id.tv_publishdate);
            rlay_parent = $(itemView, R.id.rlay_parent);
        }

        private RelativeLayout rlay_parent;
        private TextView tv_title;
        private SimpleDraweeView videoAvatar;
        /**
         * 关闭按钮
         **/
        private ImageButton mClose;
        /**
         * 发布时间
         **/
        private TextView tv_publishdate;

        @Override
        public void displayData(CollectionBean data) {
            tv_title.setText(data.getTitle());
            // The numeric timestamp is concatenated into a string before formatting.
            tv_publishdate.setText(DateUtils.stampToDate2(data.getCdate() + ""));
            // With a null or empty image the picture container is hidden and the image is cleared,
            // so a recycled holder never shows the previous row's picture.
            if (data.getImg() != null && data.getImg().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImg()));
                rlay_parent.setVisibility(View.VISIBLE);
            } else {
                videoAvatar.setImageURI(Uri.EMPTY);
                rlay_parent.setVisibility(View.GONE);
            }
            // throttleFirst passes the first tap and drops any further taps within 50 ms.
            RxView.clicks(itemView)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Type 0 is fetched as a video, with the answer arriving in
                            // onReceiveSuccess; type 1 opens a web page; any other type does
                            // nothing.
                            if (data.getType() == 0) {
                                showLoadingDialog();
                                mVpresent.getVideoByID(info.getToken(), "" + info.getId(), data.getSourceid());
                            } else if (data.getType() == 1) {
                                String _id = data.getSourceid();
                                String cmsurl = LocalDataManager.getInstance().getSiteCofig().getCmsnews();
                                String token = info == null ? "" : info.getToken();
                                // The page URL joins the site's news address with token, a random
                                // v and the id, so with cmsurl "/n", token "t" and id "5" it reads
                                // "/n?token=t&v=0.42…&id=5" before wrapPath.
                                startActivity(WithShareWebViewActivity.createIntent(getActivity(),
                                        SourceFactory.wrapPath((cmsurl + "?token="
                                                + token + "&v=" + Math.random() + "&id=" + _id)), data.getTitle(),
                                        data.getImg(), _id));
                            }
                        }
                    });
            RxView.clicks(mClose)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Stored before the request goes out so that onSaveSuccess can drop
                            // this row from the adapter.
                            curentData = data;
                            mVpresent.removeCollection(info.getToken(), "" + info.getId(), data.getSourceid());
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's pending tasks when the fragment is destroyed.
        mVpresent.unSubscriptionTasks();
    }

    @Override
    public void showLoadingComplete() {
        // Stops the pull animation; the same call ends both a refresh and a load-more.
        ptrFrameLayout.refreshComplete();
    }
}
