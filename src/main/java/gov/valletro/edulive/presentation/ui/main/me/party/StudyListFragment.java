/*
 * Lists one member's daily study durations with pull-to-refresh. newInstance stores the member id
 * in the fragment's arguments. initViews reads it back, creates StudyPresenter and starts a
 * refresh whose onRefreshBegin requests the list with the logged-in user's token. The presenter
 * delivers the results to showData, which fills or updates the adapter and toggles the empty text.
 * showLoadingComplete stops the refresh indicator.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.StudyDurationBean;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 成员学习记录列表
 */

public class StudyListFragment extends BaseFragment implements IMemberStudyManager {
    private TextView tv_empty;
    private RecyclerView recycler;
    private PtrFrameLayout ptrFrameLayout;
    private MemberStudyAdapter adapter;
    private StudyPresenter presenter;
    private LoginInfo info;
    /**
     * The argument key for the member id. It is separate from the "USERID" extra that
     * StudyDetailActivity uses.
     */
    public static String USER_ID = "gov.valletro.edu.USERID";


    /**
     * Puts the id in the arguments Bundle so initViews can read it back with getArguments().
     */
    public static StudyListFragment newInstance(String uid) {
        StudyListFragment fragment = new StudyListFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_list;
    }

    @Override
    protected void initViews(View view) {
        recycler = $(view, R.id.user_list_recycler);
        tv_empty = $(view, R.id.user_list_tv_empty);
        ptrFrameLayout = $(view, R.id.user_list_ptr);
        presenter = new StudyPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recycler.addItemDecoration(divider);
        info = LocalDataManager.getInstance().getLoginInfo();
        // The member id is read once and captured by the refresh handler, so every refresh asks
        // for the same member.
        final String uid = getArguments().getString(USER_ID);

        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {


            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Checks scroll position on the RecyclerView rather than the given content view,
                // so a pull only acts when the list is at its top.
                return super.checkCanDoLoadMore(frame, recycler, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.getStudyList(info.getToken(), uid);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });
        // Starts a refresh as soon as the views are set up, which makes the first request without
        // a user pull.
        ptrFrameLayout.autoRefresh(true);
    }

    @Override
    public void showData(List<StudyDurationBean> list) {
        // The adapter is built on the first result and reused afterwards, with only its data
        // replaced.
        if (adapter == null) {
            adapter = new MemberStudyAdapter(list);
            recycler.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
        // The empty-state text shows only when the returned list has zero records.
        if (list.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(List<StudyDurationBean> list) {

    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        ptrFrameLayout.refreshComplete();
    }

    private class StudyHolder extends SimpleRecyclerHolder<StudyDurationBean> {
        private TextView tvDate, tvCount;

        public StudyHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.item_tv_date);
            tvCount = itemView.findViewById(R.id.item_tv_study_sum);
        }

        @Override
        public void displayData(StudyDurationBean data) {
            tvDate.setText(data.getSdate());
            // The numeric duration is turned into a string by appending "", then placed into the
            // duration format resource.
            tvCount.setText(getString(R.string.edu_study_count_duration2, data.getDuration() + ""));
        }

    }

    public class MemberStudyAdapter extends SimpleRecyclerAdapter<StudyDurationBean, StudyHolder> {


        public MemberStudyAdapter(List<StudyDurationBean> list) {
            super(list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_member_study;
        }

        @NonNull
        @Override
        protected StudyHolder createHolder(View view) {
            return new StudyHolder(view);
        }

        @Override
        public void onBindViewHolder(StudyHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // The row count follows whatever list the adapter currently holds.
            return getDataList().size();
        }
    }
}
