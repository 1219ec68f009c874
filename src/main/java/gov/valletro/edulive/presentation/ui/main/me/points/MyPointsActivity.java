/*
 * Shows the points and coin totals passed in the launching intent, then a list of points records
 * that loads in pages. init wires the PtrFrameLayout handler so that pull-down asks
 * PointsPresenter for the first page and pull-up for the next, both with the token from the stored
 * login info, and autoRefresh starts the first load. Results come back through showData, which
 * replaces the list, appendData, which adds to it, and showLoadingComplete, which ends the pull
 * animation. After showData the activity and the adapter share one list object, so later appends
 * reach the adapter without copying.
 */
package gov.valletro.edulive.presentation.ui.main.me.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.PointsBean;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseActivity implements IPointsManager{
    public  static String MYPOINTS = "my_points";
    public  static String  COINS = "my_coins";

    private TextView tv_points,tv_balance;
    private RecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;
    private PointsPresenter mPresenter;
    private LoginInfo infor;
    private List<PointsBean> mList;
    private PointslistAdapter mAdapter;

    /**
     * Both values travel as strings and are shown as given in init. The argument order is coin,
     * then points, which is the reverse of the order in which they are stored.
     */
    public static Intent createIntent(Context context, String coin, String points) {
        Intent intent = new Intent(context, MyPointsActivity.class);
        intent.putExtra(MYPOINTS, points);
        intent.putExtra(COINS, coin);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_points;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = $(R.id.points_recycler);
        ptrFrameLayout = $(R.id.mypoints_list_ptr);
        tv_points = $(R.id.tv_points);
        tv_balance = $(R.id.tv_balance);

    }

    @Override
    protected void init() {
        // A missing extra gives null here, and setText then shows empty text.
        String coins = this.getIntent().getStringExtra(COINS);
        String points = this.getIntent().getStringExtra(MYPOINTS);
        tv_points.setText(points);
        tv_balance.setText(coins);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, 0, 1,
                ContextCompat.getColor(this, R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        // Login info is read once here. Both pull callbacks dereference it for the token, so it
        // must be non-null before autoRefresh fires.
        infor = LocalDataManager.getInstance().getLoginInfo();
        mPresenter = new PointsPresenter(this);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // The checks test the RecyclerView rather than the content view passed in, so pull-down
        // and pull-up follow the list's own scroll position.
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
                mPresenter.getFirstPage(infor.getToken());
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPresenter.getNextPage(infor.getToken());
            }
        });
        // Starts a refresh without a user gesture, which runs onRefreshBegin and requests the
        // first page.
        ptrFrameLayout.autoRefresh();

    }
    /**
     * First page: the adapter is built only on the first call, wrapping this list; later calls
     * point it at the new list and notify it.
     */
    @Override
    public void showData(List<PointsBean> list) {
        mList = list;
        if (mAdapter == null){
            mAdapter = new PointslistAdapter(mList);
            recyclerView.setAdapter(mAdapter);
        }else {
            // The old list is dropped and the adapter now reads the same object as mList, which
            // lets appendData work through mList alone.
            mAdapter.mDatas = mList;
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void appendData(List<PointsBean> list) {
        // This needs showData to have run first, or mList and mAdapter are still null. Because
        // mList is the adapter's list, adding here and notifying is enough.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Stops the refresh or load-more animation that the handler started, whichever one is
        // running.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Builds one mypoints_list_itme row per record in mDatas.
     */
    private class PointslistAdapter extends RecyclerView.Adapter<PointsHolder> {

        /**
         * The constructor replaces this empty list. Passing null would make getItemCount throw.
         */
        private List<PointsBean> mDatas = new ArrayList<>();

        public PointslistAdapter(List<PointsBean> list) {
            mDatas = list;
        }

        @Override
        public PointsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.mypoints_list_itme, parent, false);
            return new PointsHolder(v);
        }

        @Override
        public void onBindViewHolder(PointsHolder holder, int position) {
            holder.displayData(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }


    private class PointsHolder extends SimpleRecyclerHolder<PointsBean> {

        private TextView tv_date;
        private TextView tv_title;
        private TextView tv_points;
        private TextView tv_coin;


        public PointsHolder(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_points = itemView.findViewById(R.id.tv_points);
            tv_coin  = itemView.findViewById(R.id.tv_coin);

        }

        @Override
        public void displayData(PointsBean data) {
            // The record's remake text is used as the row title.
            tv_title.setText(data.getRemake());
            // The numeric cdate is turned into a string before DateUtils formats it as a date.
            tv_date.setText(DateUtils.stampToDate2("" + data.getCdate()));
            // Points and coins are put into their format strings as plain text, with no number
            // formatting.
            tv_points.setText(getString(R.string.edu_mypoints_remark, ""+data.getPoints()));
            tv_coin.setText(getString(R.string.edu_mypoints_coin, "" + data.getCoin()));

        }
    }


}
