/*
 * Shows a pull-to-refresh, paged ranking of users by points, loaded through PointsPresenter with
 * the logged-in user's token. A refresh calls queryFirstPersonalRank, and the page comes back
 * through showData, which numbers every entry from zero and replaces the list. A load-more calls
 * queryNextPersonalRank, and its page arrives in appendData, which continues the numbering from
 * the current list size. The holder reads that zero-based rank string back to choose a medal image
 * or a printed place, and a large or small avatar. Tapping a row opens OtherUserActivity for that
 * entry's uid.
 */
package gov.valletro.edulive.presentation.ui.main.me.points;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.PointsBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.me.OtherUserActivity;
import gov.valletro.edulive.util.FrescoUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PersonalFragment extends BaseFragment implements IPointsManager {

    /**
     * Built on the first showData call and reused afterwards; null until then.
     */
    private PersonalRankAdapter adapter;

    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    /**
     * The list last passed to showData. appendData grows it in place, and it is the list handed to
     * the adapter when the adapter is first built.
     */
    private List<PointsBean> mlist;
    private PointsPresenter presenter;
    /**
     * Visible only when the list given to showData is empty.
     */
    private TextView viewEmpty;
    private String uid;
    /**
     * Login token sent with every rank query; it is read once in initViews.
     */
    private String token;


    /**
     * The arguments are an empty Bundle, and nothing is read from them.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initViews(View v) {
        // The presenter must exist before the refresh handler is set, since both handler callbacks
        // call it.
        presenter = new PointsPresenter(this);

        recyclerView = $(v, R.id.user_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Two decorations are stacked: a transparent spacer taken from the drawable, then a
        // divider of size 1 in the rgb_eaeaea colour.
        recyclerView.addItemDecoration(ItemDecorations.vertical(getActivity())
                .type(0, R.drawable.divider_decoration_transparent_h1)
                .create());
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getContext(), LinearLayout.HORIZONTAL,
                1, ContextCompat.getColor(getContext(),R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(recycleViewDivider);
        ptrFrameLayout = $(v,R.id.user_list_ptr);
        viewEmpty = $(v,R.id.user_list_tv_empty);

        // Both values come from the stored login info when the view is created; only token is
        // passed on to the presenter.
        uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
        token = LocalDataManager.getInstance().getLoginInfo().getToken();

        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            // Both checks test the recycler's scroll position rather than the content view the
            // frame passes in.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            // Load-more and refresh map to the next and first page of the personal rank query;
            // their results come back through appendData and showData.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                presenter.queryNextPersonalRank(token);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.queryFirstPersonalRank(token);
            }
        });
        // Starts a refresh at once, so the first page loads without the user pulling.
        ptrFrameLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the header or footer animation once a request has finished, for refresh and load-more
     * alike.
     */
    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void showData(List<PointsBean> list) {
        mlist = list;

        for (int i=0;i<list.size();i++){
            list.get(i).setRank(""+(i));
        }
        viewEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);

        // The adapter is built once; later refreshes swap its data with setDataList.
        if (adapter == null){
            adapter = new PersonalRankAdapter(mlist,false);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.setDataList(mlist);
        }

    }

    /**
     * Must follow showData, since it reads mlist and adapter. Example: with 20 items shown and 5
     * arriving, the new ranks are "20" to "24".
     */
    @Override
    public void appendData(List<PointsBean> list) {
        // ranks are zero-based, so the next rank equals the current size
        int rank =  mlist.size();
        for (int i=0;i<list.size();i++){
            list.get(i).setRank(""+(rank + i));
        }
        mlist.addAll(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * Binds one PointsBean row. The row layout must hold the medal image, place text, both avatar
     * views and the parent that receives the honor icon.
     */
    public class PersonalHolder extends SimpleRecyclerHolder<PointsBean> {
        private ImageView rank_img;
        private TextView tv_rank;
        private TextView tvNickname;
        private TextView tvIntro;
        private TextView tv_org;
        private SimpleDraweeView draweeAvatar;
        private SimpleDraweeView litterAvatar;
        /**
         * Passed unchanged into the OtherUserActivity intent on click.
         */
        private Boolean showOnline;
        private LinearLayout lay_item_parent;
        public PersonalHolder(View itemView,boolean showOnline) {
            super(itemView);
            this.showOnline = showOnline;
            lay_item_parent = itemView.findViewById(R.id.lay_item_parent);

            tv_rank = itemView.findViewById(R.id.item_rank_tv);
            tvNickname = itemView.findViewById(R.id.item_search_anchor_tv_nickname);
            tv_org = itemView.findViewById(R.id.item_tv_org);
            tvIntro = itemView.findViewById(R.id.item_search_anchor_tv_intro);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar2);
            litterAvatar = itemView.findViewById(R.id.img_user_avatar);
            rank_img = itemView.findViewById(R.id.item_rank_img);
        }

        @Override
        public void displayData(final PointsBean data) {

            // Rows are recycled, and each bind may append an honor icon at index 1. Removing that
            // child first keeps a reused row from carrying the previous entry's icon or stacking
            // several.
            if (lay_item_parent.getChildCount()>1){
                lay_item_parent.removeViewsInLayout(1,1);
            }

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(80,80);//线性布局参数，宽高 80
            LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(50,50);//宽高 50

            //添加一个ImageView
            ImageView imghonor = new ImageView(getContext());
            imghonor.setImageResource(R.drawable.yin_01);
            // Only entries with more than zero points get the icon; its size is set below
            // according to rank.
            if (data.getPoints()>0) lay_item_parent.addView(imghonor);

            tvNickname.setText(data.getNickname());
            tvIntro.setText(getString(R.string.edu_points, ""+data.getPoints()));
            tv_org.setText(data.getOrgname());

            // The rank string is the zero-based index set by showData or appendData, so parsing
            // succeeds. Indexes 0 to 2 show the images rank1 to rank3. Later indexes show a
            // one-based place, so index 3 prints "4".
            final int  rank= Integer.parseInt(data.getRank());
            if (rank==0){
                rank_img.setImageResource(R.drawable.rank1);
                rank_img.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
            }else if (rank==1){
                rank_img.setImageResource(R.drawable.rank2);
                rank_img.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
            }else if (rank==2){
                rank_img.setImageResource(R.drawable.rank3);
                rank_img.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
            }else if (rank>2){
                rank_img.setVisibility(View.GONE);
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText(""+(rank+1));
            }

            // The top three use the large avatar view and the 80-pixel icon. An empty avatar path
            // clears the image so a recycled row does not keep an old picture. Other rows use the
            // small view and a 50-pixel icon.
            if (rank < 3){
                if (!TextUtils.isEmpty(data.getAvatar())){
                    FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                            (int) getResources().getDimension(R.dimen.avatar_size_default),
                            (int) getResources().getDimension(R.dimen.avatar_size_default),
                            draweeAvatar);
                } else {
                    draweeAvatar.setImageURI((Uri) null);
                }


                imghonor.setLayoutParams(lParams);
                draweeAvatar.setVisibility(View.VISIBLE);
                litterAvatar.setVisibility(View.GONE);

            }else {
                FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                        (int) getResources().getDimension(R.dimen.avatar_size_default),
                        (int) getResources().getDimension(R.dimen.avatar_size_default),
                        litterAvatar);

                imghonor.setLayoutParams(lParams2);
                draweeAvatar.setVisibility(View.GONE);
                litterAvatar.setVisibility(View.VISIBLE);

            }

            //条目点击
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            startActivity(OtherUserActivity.createIntent(
                                    getActivity(), data.getUid(), showOnline));
                        }
                    });
        }
    }


    /**
     * Inflates item_personal_rank_result for each row and hands its showOnline flag to every
     * holder it creates; this fragment builds it with false.
     */
    public class PersonalRankAdapter extends SimpleRecyclerAdapter<PointsBean,PersonalHolder>{
        private boolean showOnline;

        public PersonalRankAdapter(List<PointsBean> anchorSummaries, boolean showOnline) {
            super(anchorSummaries);
            this.showOnline = showOnline;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_personal_rank_result;
        }

        @Override
        protected PersonalHolder createHolder(View view) {
            return new PersonalHolder(view,showOnline);
        }
    }

}
