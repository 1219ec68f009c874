/*
 * Shows the logged-in user's blacklist as a vertical list of HitList rows, with a label that
 * appears when the list is empty. initViews binds the views and asks a BlacklistPresenter for the
 * list using the stored login token. Results arrive through showResult, which creates the adapter
 * on its first call and swaps the data on later calls. Each row shows the id, current room number,
 * nickname, username and a gender icon.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.room.HitList;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.setting.BlacklistInterface;
import gov.valletro.edulive.presentation.ui.main.setting.BlacklistPresenter;

import java.util.List;

public class BlackFragment extends BaseFragment implements BlacklistInterface{

    private BlacklistPresenter presenter;

    private BlacklistAdapter adapter;

    private RecyclerView recyclerHitList;

    private TextView viewEmpty;

    /**
     * Creates the fragment with an empty arguments Bundle; it takes no parameters and reads the
     * login token from LocalDataManager instead.
     */
    public static BlackFragment newInstance() {
        BlackFragment fragment = new BlackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the friends list layout, which supplies the user_list_tv_empty and
        // user_list_recycler ids looked up in initViews.
        return R.layout.fragment_friends;
    }

    @Override
    protected void initViews(View view) {
        // The fragment registers itself as the presenter's view before the request goes out, and
        // the layout manager is set before any adapter is attached.
        presenter = new BlacklistPresenter(this);
        viewEmpty = $(view, R.id.user_list_tv_empty);
        recyclerHitList = $(view,R.id.user_list_recycler);
        recyclerHitList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Assumes a login has already been stored, since the token is read through getLoginInfo()
        // without a null check.
        presenter.updateInform(LocalDataManager.getInstance().getLoginInfo().getToken());
    }

    @Override
    public void showResult(List<HitList> list) {
        // The adapter is created only on the first result, so later refreshes reuse the adapter
        // already attached to the RecyclerView.
        if(adapter == null) {
            adapter = new BlacklistAdapter(list);
            recyclerHitList.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
        // An empty list still installs or updates the adapter, so old rows are cleared before the
        // empty label appears; list must not be null.
        if(list.size() == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }
    }


    private class BlacklistAdapter extends SimpleRecyclerAdapter<HitList, BlacklistHolder> {

        public BlacklistAdapter(List<HitList> hitLists) {
            super(hitLists);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_hitlist_result;
        }

        @Override
        protected @NonNull
        BlacklistHolder createHolder(View view) {
            return new BlacklistHolder(view);
        }
    }

    private class BlacklistHolder extends SimpleRecyclerHolder<HitList> {

        private TextView tvNickname,tvUsername,tvId,tvCurroomnum;
        private ImageView imgGender,imgLevel;
        private ImageButton imgbtnChange;

        public BlacklistHolder(View itemView) {
            super(itemView);
            tvNickname=itemView.findViewById(R.id.item_hitlist_nickname);
            tvUsername=itemView.findViewById(R.id.item_hitlist_username);
            tvId=itemView.findViewById(R.id.item_hitlist_id);
            tvCurroomnum=itemView.findViewById(R.id.item_hitlist_curroomnum);
            imgGender=itemView.findViewById(R.id.item_hitlist_gender);
            imgLevel=itemView.findViewById(R.id.item_hitlist_img_level);
            imgbtnChange=itemView.findViewById(R.id.item_hitlist_change);
        }

        @Override
        public void displayData(HitList data) {
            tvId.setText(data.getId());
            tvCurroomnum.setText(data.getCurroomnum());
            tvNickname.setText(data.getNickname());
            tvUsername.setText(data.getUsername());

            // Any sex value that SourceFactory.isMale rejects gets the female icon, so there is no
            // separate icon for an unknown value.
            imgGender.setImageResource(SourceFactory.isMale(data.getSex()) ?
                    R.drawable.ic_global_male : R.drawable.ic_global_female);
        }
    }
}
