/*
 * Shows the logged-in user's study group as a pull-to-refresh member list, and lets group admins
 * remove members or grant and revoke admin rights. init() sets up the refresh handler and calls
 * autoRefresh. Its onRefreshBegin asks MemberManagerPresenter for the group of the user's school.
 * The presenter answers through showMyGroupMemberList, which stores the list, works out isadmin
 * and fills the adapter. A row's menu button opens showMenu, which records the chosen member in
 * bean. The remove and manager callbacks then change that same object inside mList and redraw, and
 * showLoadingComplete ends the refresh animation.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.MemberListBean;
import gov.valletro.edulive.data.bean.PartyMemberBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.widget.ActionSheetDialog;
import gov.valletro.edulive.util.FrescoUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 个人中心->我的学习组
 */

public class MyPartyGroupActivity extends BaseActivity implements IMemberManager, View.OnClickListener {
    private ImageView return_btn_m;
    private ImageButton imgbtn_add;
    private RecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;
    private TextView user_list_tv_empty;
    private MemberManagerPresenter mPresenter;
    private MemberlistAdapter adapter;
    private LoginInfo info;
    /**
     * The list from the last showMyGroupMemberList call. It is null until the first load, and it
     * is the list that removeMemberFinish shrinks.
     */
    private List<PartyMemberBean> mList;
    /**
     * The member last picked in showMenu. The three *Finish callbacks apply their result to
     * whichever member this holds when the reply arrives.
     */
    private PartyMemberBean bean;
    /**
     * True only when the current user appears in the loaded list with isadmin 1. It decides
     * whether each row shows its menu button, and it is recomputed on every load.
     */
    private boolean isadmin = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyPartyGroupActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_party_group;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The back button is looked up by imgbtn_back, which is the id that onClick compares
        // against.
        return_btn_m = findViewById(R.id.imgbtn_back);
        imgbtn_add = findViewById(R.id.imgbtn_add);
        user_list_tv_empty = findViewById(R.id.user_list_tv_empty);
        ptrFrameLayout = findViewById(R.id.user_list_ptr);
        recyclerView = findViewById(R.id.user_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Type 0 adds transparent spacing from a drawable, and the RecycleViewDivider below draws
        // a 1-pixel coloured line between rows.
        recyclerView.addItemDecoration(ItemDecorations.vertical(this)
                .type(0, R.drawable.divider_decoration_transparent_h1)
                .create());
        //划线
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.bgColor_divier));
        recyclerView.addItemDecoration(divider);

    }

    @Override
    protected void init() {
        // Login info is read once here and supplies the token, the school id and the user id for
        // every later request and check.
        info = LocalDataManager.getInstance().getLoginInfo();
        // The add button stays hidden until showMyGroupMemberList finds the current user listed as
        // an admin.
        imgbtn_add.setVisibility(View.GONE);
        mPresenter = new MemberManagerPresenter(this);
        imgbtn_add.setOnClickListener(this);
        return_btn_m.setOnClickListener(this);
        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the RecyclerView instead of the given content view, so a pull only
                // refreshes when the list itself is scrolled to the top.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The group is requested by the user's school id, used as the organisation id.
                String orgid = info.getSchoolId();
                mPresenter.getMyGroupMember(info.getToken(), orgid);
            }
        });
        // Triggers onRefreshBegin, so the first load happens as soon as the screen opens.
        ptrFrameLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgbtn_back) {
            finish();
        } else if (view.getId() == R.id.imgbtn_add) {
            startActivity(MemberManagerActivity.createIntent(this));
            overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);

        }

    }

    @Override
    public void showData(List<MemberListBean> list) {

    }

    @Override
    public void appendData(List<MemberListBean> list) {

    }

    @Override
    public void addMemberFinish(String msg) {

    }

    @Override
    public void removeMemberFinish(String msg) {
        // A null or empty message means the request succeeded; any other text is shown as a toast
        // and the list is left unchanged.
        if (null == msg || msg.length() == 0) {
            // Removes the member picked in showMenu from mList, then hands the same list back to
            // the adapter so the row disappears.
            mList.remove(bean);
            adapter.setDataList(mList);
        } else {
            toastShort(msg);
        }
    }

    @Override
    public void cancelManagerFinish(String msg) {
        if (null == msg || msg.length() == 0) {
            // Changes the flag on the object that mList holds, so redrawing hides the admin star
            // for that row without a reload.
            bean.setIsadmin(0);
            adapter.setDataList(mList);
        } else {
            toastShort(msg);
        }

    }

    @Override
    public void addManagerFinish(String msg) {
        if (null == msg || msg.length() == 0) {
            bean.setIsadmin(1);
            adapter.setDataList(mList);
        } else {
            toastShort(msg);
        }

    }

    /**
     * Binds one group member row: name, phone, study duration, admin star, avatar and the two
     * click handlers.
     */
    private class GroupHolder extends SimpleRecyclerHolder<PartyMemberBean> {
        private ImageButton btn_menu;
        private TextView tvName, tvTel, tvCount;
        private SimpleDraweeView avatar;
        private ImageView img_user_type;

        public GroupHolder(View itemView) {
            super(itemView);
            btn_menu = itemView.findViewById(R.id.btn_menu);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvTel = itemView.findViewById(R.id.item_tv_tel);
            avatar = itemView.findViewById(R.id.img_user_avatar);
            img_user_type = itemView.findViewById(R.id.img_user_star_type);
            tvCount = itemView.findViewById(R.id.item_tv_study_sum);
        }

        @Override
        public void displayData(final PartyMemberBean data) {
            tvName.setText(data.getName());
            tvTel.setText(data.getMobile());
            // The numeric duration is turned into a string with "" + before it is put into the
            // format resource.
            tvCount.setText(getString(R.string.edu_study_count_duration, "" + data.getDuration()));

            if (data.getIsadmin() == 1) {
                img_user_type.setVisibility(View.VISIBLE);
            } else {
                img_user_type.setVisibility(View.GONE);
            }
            // The menu depends on the viewer's own admin status, not on the row's member.
            // Non-admin viewers get no menu button on any row.
            if (isadmin) {
                btn_menu.setVisibility(View.VISIBLE);
            } else {
                btn_menu.setVisibility(View.GONE);
            }

            // The avatar is decoded at the default avatar dimension for both width and height.
            FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()), (int) (getResources().getDimension(R.dimen.avatar_size_default)),
                    (int) (getResources().getDimension(R.dimen.avatar_size_default)), avatar);


            // throttleFirst(50 ms) passes the first tap and drops further taps within the next 50
            // ms, so a double tap opens one menu.
            RxView.clicks(btn_menu).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showMenu(data);
                }
            });

            // Tapping anywhere else on the row opens that member's study detail screen, keyed by
            // the member's uid.
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    startActivity(StudyDetailActivity.createIntent(MyPartyGroupActivity.this,
                            data.getUid()));
                    MyPartyGroupActivity.this.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });

        }

    }

    @Override
    public void showMyGroupMemberList(List<PartyMemberBean> data) {
        mList = data;
        // Both isadmin and the add button are reset before the scan, so a user who is no longer an
        // admin loses the controls on refresh.
        isadmin = false;
        imgbtn_add.setVisibility(View.GONE);
        // Checks every row. For example, with a current user id of "u7", a row with uid "u7" and
        // isadmin 1 turns on isadmin and shows the add button.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIsadmin() == 1 &&
                    info.getUserId().equals(data.get(i).getUid())) {
                imgbtn_add.setVisibility(View.VISIBLE);
                isadmin = true;

            }
        }
        // The adapter is created on the first result only; later results replace its data.
        if (adapter == null) {
            adapter = new MemberlistAdapter(mList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(mList);
        }
        // The empty-state text shows only when the server returns zero members.
        if (data.size() == 0) {
            user_list_tv_empty.setVisibility(View.VISIBLE);
        } else {
            user_list_tv_empty.setVisibility(View.GONE);
        }
    }


    public class MemberlistAdapter extends SimpleRecyclerAdapter<PartyMemberBean, GroupHolder> {

        public MemberlistAdapter(List<PartyMemberBean> list) {
            super(list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_group_member;
        }

        @NonNull
        @Override
        protected GroupHolder createHolder(View view) {
            return new GroupHolder(view);
        }

        @Override
        public void onBindViewHolder(GroupHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the adapter's current data list, so it follows each
            // setDataList call.
            return getDataList().size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any group requests still pending, so their callbacks don't reach the closed
        // screen.
        mPresenter.unSubscriptionTasks();
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Stops the pull-to-refresh indicator that autoRefresh or a pull started.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Builds the menu from the chosen member. Delete is offered for anyone but yourself,
     * make-manager for non-admins, and cancel-manager for admins other than yourself. For example,
     * picking another non-admin member gives delete and make-manager.
     */
    private void showMenu(final PartyMemberBean data) {
        this.bean = data;
        //actionSheet操作菜单
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setTitle(data.getName()).setCancelable(false)
                .setCanceledOnTouchOutside(false);
        if (!data.getUid().equals(info.getUserId())) {
            dialog.addSheetItem(getString(R.string.jmui_delete), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Uses the member's own orgid rather than the school id that was used to load
                    // the list.
                    mPresenter.delMyGroupMember(info.getToken(), data.getUid(),
                            data.getOrgid());
                }
            });
        }

        if (data.getIsadmin() == 0) {
            dialog.addSheetItem(getString(R.string.edu_member_mananger), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    mPresenter.addMember2Manager(info.getToken(), data.getOrgid(), data.getUid());
                }
            });
        }

        if (data.getIsadmin() == 1 && !data.getUid().equals(info.getUserId())) {
            dialog.addSheetItem(getString(R.string.edu_member_cancelmananger), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    mPresenter.cancelManager(info.getToken(), data.getOrgid(), data.getUid());
                }
            });
        }

        dialog.show();

    }

}
