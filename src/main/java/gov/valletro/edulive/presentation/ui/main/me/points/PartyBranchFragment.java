/*
 * Shows a ranked list of branch points records, loaded in pages through PointsPresenter's branch
 * rank queries, with pull-down refresh and pull-up load-more. initViews builds the list, reads the
 * token from the stored login info and has the PtrFrameLayout handler call queryFirstBranchRank or
 * queryNextBranchRank. autoRefresh starts the first load. showData and appendData give each record
 * a zero-based rank string from its position in the list. The holder turns that rank into a medal
 * image for the first three places and a one-based number below them. showLoadingComplete ends the
 * pull animation.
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

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.PointsBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.util.FrescoUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class PartyBranchFragment extends BaseFragment implements IPointsManager {
    private RecyclerView recyclerView;
    private PersonalRankAdapter adapter;
    private List<PointsBean> mlist;
    private PtrFrameLayout ptrFrameLayout;
    private TextView viewEmpty;
    private PointsPresenter presenter;
    private String uid;
    private String token;

    /**
     * The arguments bundle is empty, so the fragment reads nothing from its creator.
     */
    public static PartyBranchFragment newInstance() {
        PartyBranchFragment fragment = new PartyBranchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initViews(View view) {
        presenter = new PointsPresenter(this);
        recyclerView = $(view, R.id.user_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list gets two decorations: a transparent spacing divider and a line in rgb_eaeaea.
        // Both apply to every row.
        recyclerView.addItemDecoration(ItemDecorations.vertical(getActivity())
                .type(0, R.drawable.divider_decoration_transparent_h1).create());
        //加入分割线
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0, 1,
                ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        ptrFrameLayout = $(view, R.id.user_list_ptr);
        viewEmpty = $(view, R.id.user_list_tv_empty);
        // getLoginInfo is dereferenced directly, so a login must already be stored when the views
        // are built.
        uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
        token = LocalDataManager.getInstance().getLoginInfo().getToken();
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // As in the points activity, the checks use the RecyclerView's scroll state rather than
        // the content view the frame passes in.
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
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                presenter.queryNextBranchRank(token);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.queryFirstBranchRank(token);
            }
        });
        // Starts the first load at once, through onRefreshBegin.
        ptrFrameLayout.autoRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        ptrFrameLayout.refreshComplete();
    }
    @Override
    public void showData(List<PointsBean> list) {
        // The server's order is taken as the ranking. Each item gets its index as a string, so the
        // third item gets "2".
        this.mlist = list;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRank("" + i);
        }
        // INVISIBLE keeps the empty label's space in the layout; it shows only when the page has
        // no rows.
        viewEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        // The adapter is created only once. Later first pages are handed over through setDataList.
        if (adapter == null) {
            adapter = new PersonalRankAdapter(mlist, false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(mlist);
        }

    }

    @Override
    public void appendData(List<PointsBean> list) {
        // ranks are zero-based, continuing after the items already shown
        int rows = mlist.size();
        // For example, with 20 rows already shown, the first new item gets rank "20", which is
        // displayed as 21.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRank("" + (rows + i));
        }
        // This needs showData to have run first, because mlist and adapter are created there.
        mlist.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds one ranking row: the medal or number, the org name, the points text, a star and one of
     * two avatar views chosen by rank.
     */
    public class PersonalHolder extends SimpleRecyclerHolder<PointsBean> {
        private ImageView rank_img;
        private TextView tv_rank;
        private TextView tv_org;
        private TextView tvIntro;
        private LinearLayout lay_item_parent;
        private SimpleDraweeView draweeAvatar;
        private SimpleDraweeView litterAvatar;
        private Boolean showOnline;

        public PersonalHolder(View itemView, boolean showOnline) {
            super(itemView);
            this.showOnline = showOnline;
            lay_item_parent = itemView.findViewById(R.id.lay_item_parent);
            tv_rank = itemView.findViewById(R.id.item_rank_tv);
            tv_org = itemView.findViewById(R.id.item_tv_org);
            tvIntro = itemView.findViewById(R.id.item_search_anchor_tv_intro);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar2);
            litterAvatar = itemView.findViewById(R.id.img_user_avatar);
            rank_img = itemView.findViewById(R.id.item_rank_img);
        }

        @Override
        public void displayData(PointsBean data) {
            // Rows are recycled. If the parent holds more than one child, the view at index 1 is
            // removed before a new star may be added, so the star count does not grow from bind to
            // bind.
            if (lay_item_parent.getChildCount() > 1) {
                lay_item_parent.removeViewsInLayout(1, 1);
            }
            // These are star sizes in pixels, 80x80 for the top three and 50x50 for the rest. The
            // size is applied further down, once the rank is known.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(80, 80);
            LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(50, 50);

            ImageView imghonor = new ImageView(getContext());
            imghonor.setImageResource(R.drawable.partystar);
            // A star is added only when points are positive. A zero or negative total leaves no
            // star.
            if (data.getPoints() > 0) {
                lay_item_parent.addView(imghonor);
            }
            tvIntro.setText(getString(R.string.edu_points, "" + data.getPoints()));
            tv_org.setText(data.getOrgname());
            // The rank string comes from showData or appendData. parseInt throws if it is missing
            // or not a number.
            int rank = Integer.parseInt(data.getRank());
            // Ranks 0, 1 and 2 show the images rank1 to rank3 and hide the text. Higher ranks show
            // the one-based number, so rank 3 displays "4".
            if (rank == 0) {
                rank_img.setImageResource(R.drawable.rank1);
                rank_img.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
            } else if (rank == 1) {
                rank_img.setImageResource(R.drawable.rank2);
                rank_img.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
            } else if (rank == 2) {
                rank_img.setImageResource(R.drawable.rank3);
                rank_img.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
            } else if (rank > 2) {
                rank_img.setVisibility(View.GONE);
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText("" + (rank + 1));
            }
            // The top three use the large avatar view and the others use the small one. Both load
            // the image resized to avatar_size_default.
            if (rank < 3) {
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                            (int) PartyBranchFragment.this.getResources().getDimension(R.dimen.avatar_size_default),
                            (int) PartyBranchFragment.this.getResources().getDimension(R.dimen.avatar_size_default),
                            draweeAvatar);
                } else {
                    // With no avatar path, the large view is cleared so that a recycled row does
                    // not keep an earlier image.
                    draweeAvatar.setImageURI((Uri) null);
                }
                imghonor.setLayoutParams(lParams);
                draweeAvatar.setVisibility(View.VISIBLE);
                litterAvatar.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                            (int) PartyBranchFragment.this.getResources().getDimension(R.dimen.avatar_size_default),
                            (int) PartyBranchFragment.this.getResources().getDimension(R.dimen.avatar_size_default),
                            litterAvatar);
                }
                imghonor.setLayoutParams(lParams2);
                draweeAvatar.setVisibility(View.GONE);
                litterAvatar.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Supplies item_branch_rank_result rows and passes its showOnline flag to each holder it
     * creates.
     */
    public class PersonalRankAdapter extends SimpleRecyclerAdapter<PointsBean, PersonalHolder> {

        private boolean showOnline;

        public PersonalRankAdapter(List<PointsBean> anchorSummaries, boolean showOnline) {
            super(anchorSummaries);
            this.showOnline = showOnline;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_branch_rank_result;
        }

        @Override
        protected PersonalHolder createHolder(View view) {
            return new PersonalHolder(view, showOnline);
        }

    }
}
