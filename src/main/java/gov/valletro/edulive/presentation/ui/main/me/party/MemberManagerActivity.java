/*
 * Search screen that looks up members by phone number and adds a chosen result to the logged-in
 * user's organisation. The search button sends the trimmed query to
 * MemberManagerPresenter.serchMember. The presenter calls showData with the matches, which fills a
 * RecyclerView through MemberlistAdapter and toggles an empty-list label. Each row's add button
 * calls addMember with that row's mobile and name plus the cached token and orgid, and
 * addMemberFinish reports the result as a toast. A progress dialog is shown before each request
 * and dismissed in the matching callback.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.MemberListBean;
import gov.valletro.edulive.data.bean.PartyMemberBean;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MemberManagerActivity extends BaseActivity implements IMemberManager,
        View.OnClickListener {
    private MemberManagerPresenter mPresenter;
    /**
     * Login token read once in init and sent with every request from this screen.
     */
    private String token;
    private TextView user_list_tv_empty;
    private ImageView return_btn_m;
    /**
     * The list most recently given to showData, which the adapter then displays.
     */
    private List<MemberListBean> mlist;
    private RecyclerView recyclerView;
    private MemberlistAdapter adapter;
    /**
     * The school id from the login info, used as the organisation a searched member is added to.
     */
    private String orgid;
    private Button search_btn_search;
    private EditText search_edit_content;
    private ImageButton search_imgbtn_clear_input;

    public static Intent createIntent(Context context) {
        return new Intent(context, MemberManagerActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_manager;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Back, search and clear-input buttons all share this activity's onClick, which tells them
        // apart by view id.
        user_list_tv_empty = findViewById(R.id.user_list_tv_empty);
        return_btn_m = findViewById(R.id.imgbtn_back);
        search_btn_search = findViewById(R.id.search_btn_search);
        search_edit_content = findViewById(R.id.search_edit_content);
        search_imgbtn_clear_input = findViewById(R.id.search_imgbtn_clear_input);

        recyclerView = findViewById(R.id.user_list_recycler);
        return_btn_m.setOnClickListener(this);
        search_btn_search.setOnClickListener(this);
        search_imgbtn_clear_input.setOnClickListener(this);


    }

    @Override
    protected void init() {
        // init uses recyclerView and search_edit_content, so findViews must already have bound
        // them.
        token = LocalDataManager.getInstance().getLoginInfo().getToken();
        orgid = LocalDataManager.getInstance().getLoginInfo().getSchoolId();
        mPresenter = new MemberManagerPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Two decorations stack on each row: a transparent spacer drawable and a 1-pixel line in
        // the divider colour.
        recyclerView.addItemDecoration(ItemDecorations.vertical(this).type(0, R.drawable
                .divider_decoration_transparent_h1).create());
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, ContextCompat.getColor(this, R.color.bgColor_divier));
        recyclerView.addItemDecoration(divider);

        search_edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text. INVISIBLE keeps its space in
                // the layout, so the search field does not shift when it toggles.
                if (!TextUtils.isEmpty(s)) {
                    search_imgbtn_clear_input.setVisibility(View.VISIBLE);

                } else {
                    search_imgbtn_clear_input.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgbtn_back) {
            finish();
        } else if (view.getId() == R.id.search_imgbtn_clear_input) {
            // Clearing the text fires onTextChanged with an empty sequence, which hides the clear
            // button again.
            search_edit_content.setText("");
        } else if (view.getId() == R.id.search_btn_search) {
            // A blank query is rejected with a toast before any dialog or request. For example, "
            // " trims to length 0.
            if (search_edit_content.getText().toString().trim().length() == 0) {
                toastShort(getResources().getString(R.string.search_member));
                return;
            }

            // The dialog stays up until showData dismisses it when results arrive.
            showCustomProgressDialog();

            // The text is trimmed again here, so " abc " is sent as "abc".
            mPresenter.serchMember(token, search_edit_content.getText().toString().trim());
        }
    }


    @Override
    public void showData(List<MemberListBean> data) {
        dismissCustomProgressDialog();
        mlist = data;
        // The adapter is created on the first result only. Later searches swap its data through
        // setDataList, so the RecyclerView keeps the same adapter.
        if (adapter == null) {
            adapter = new MemberlistAdapter(mlist);
            recyclerView.setAdapter(adapter);
        } else {
         adapter.setDataList(mlist);
        }
        // The empty label appears only when a search returns zero members.
        if (data.size() > 0) {
            user_list_tv_empty.setVisibility(View.GONE);
        } else {
            user_list_tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendData(List<MemberListBean> data) {

    }



    /**
     * Adapter for search results. It inflates item_memberlist for each row and builds MemberHolder
     * instances to show them.
     */
    public class MemberlistAdapter extends SimpleRecyclerAdapter<MemberListBean, MemberHolder> {



        public MemberlistAdapter(List<MemberListBean> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_memberlist;
        }

        @NonNull
        @Override
        protected MemberHolder createHolder(View view) {
            return new MemberHolder(view);
        }

        @Override
        public void onBindViewHolder(MemberHolder holder, int position) {

            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // The count comes from the adapter's own data list, which setDataList replaces on each
            // new search.
            return getDataList().size();
        }
    }
    /**
     * An inner class, so row clicks can reach the activity's mPresenter, token and orgid and show
     * its progress dialog.
     */
    private class MemberHolder extends SimpleRecyclerHolder<MemberListBean> {
        private TextView btn_add, tvName, tvTel, tv_org;
        private SimpleDraweeView videoAvatar;

        public MemberHolder(View itemView) {
            super(itemView);
            btn_add = itemView.findViewById(R.id.btn_add);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvTel = itemView.findViewById(R.id.item_tv_tel);
            videoAvatar = itemView.findViewById(R.id.img_user_avatar);
            tv_org = itemView.findViewById(R.id.item_tv_org);
        }

        @Override
        public void displayData(final MemberListBean data) {
            // Name, mobile and organisation name are shown as the bean gives them.
            tvName.setText(data.getName());
            tvTel.setText(data.getMobile());
            tv_org.setText(data.getOrgname());
            // throttleFirst lets the first tap through and drops the rest for 50 ms. Taps at 0 ms
            // and 30 ms send one request; a tap at 60 ms sends another.
            RxView.clicks(btn_add).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showCustomProgressDialog();



                    // The member is added by the row's mobile and name into this screen's orgid.
                    // The outcome comes back through addMemberFinish.
                    mPresenter.addMember(token, data.getMobile(),data.getName(),orgid);

                }
            });
        }
    }


    //添加成功
    @Override
    public void addMemberFinish(String data) {
        dismissCustomProgressDialog();
        // A null or empty server message falls back to the localized success text; any other text
        // is shown as returned.
        if(data == null || data.length() == 0){
            toastShort(getString(R.string.edu_addmemberfinish));
        } else {
            toastShort(data);
        }
    }



    /**
     * Removal, admin-change and group-list callbacks belong to IMemberManager but have no effect
     * on this screen.
     */
    @Override
    public void removeMemberFinish(String data) {

    }

    @Override
    public void cancelManagerFinish(String data) {

    }

    @Override
    public void addManagerFinish(String data) {

    }

    @Override
    public void showMyGroupMemberList(List<PartyMemberBean> data) {

    }

}
