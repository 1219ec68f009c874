/*
 * Presents the current user's groups in a full-screen PopupWindow dropped below an anchor view, so
 * the user can pick one to start a live session. The constructor inflates the layout, wires the
 * views and immediately requests the group list from a GroupListPresenter with the stored token
 * and user id. showData then fills the RecyclerView, or shows a create-group panel when the list
 * is empty. Tapping a row calls the ILiveStart given to setLiveStart with that group's id and
 * dismisses the popup. showDialog only displays the popup.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.GroupBean;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.room.create.CreateRoomActivity;
import gov.valletro.edulive.presentation.ui.widget.CornerButton;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ChoiceGroupDialog implements IGroupList, View.OnClickListener {
    private GrouplistAdapter adapter;
    private RecyclerView group_recyclerview;
    private TextView tv_close;
    private CornerButton btn_create;
    private String token, uid;
    private GroupListPresenter presenterGroup;

    private LinearLayout lay_create;
    /**
     * Records whether the last list passed to showData was empty; onClick uses it to decide
     * whether the create button opens group creation or only closes the popup.
     */
    private boolean isEmpt = false;

    private PopupWindow mPopupWindow;

    private Activity mContext;
    private View roomToptx;
    private View popuView;

    private int xunih, stateh;
    private ILiveStart liveStart;

    /**
     * v is the anchor for showAsDropDown. The group request is issued during construction, so the
     * list can be filled before showDialog is ever called.
     */
    public ChoiceGroupDialog(Activity context, View v, int xunih, int stateh) {
        this.mContext = context;
        this.roomToptx = v;
        this.stateh = stateh;
        this.xunih = xunih;

        // Inflated with a null parent because the view becomes the PopupWindow's root rather than
        // a child of an existing hierarchy.
        popuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_live_dialog_popu, null);
        initView(popuView);

    }

    private void initView(View view) {

        btn_create = view.findViewById(R.id.btn_create);
        lay_create = view.findViewById(R.id.lay_create);
        group_recyclerview = view.findViewById(R.id.group_recyclerview);
        group_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        RecycleViewDivider divider = new RecycleViewDivider(mContext, 0, 1, ContextCompat.getColor(mContext, R.color.rgb_eaeaea));
        group_recyclerview.addItemDecoration(divider);
        tv_close = view.findViewById(R.id.start_theme_close);
        tv_close.setOnClickListener(this);
        btn_create.setOnClickListener(this);

        presenterGroup = new GroupListPresenter(this);
        token = LocalDataManager.getInstance().getLoginInfo().getToken();
        uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
        // token and uid are read once. uid is reused by every row bind to decide ownership, so it
        // must be non-null for the equals call in displayData.
        presenterGroup.getGroup(token, uid);

        // Sized match-parent in both dimensions so the popup fills the space available from its
        // drop-down position.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Focusable plus an outside-touchable popup with a non-null background lets back presses
        // and outside taps dismiss it; on older platform versions, outside touches are ignored
        // without a background drawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

        btn_create.setCornerRadius(15, ContextCompat.getColor(mContext, R.color.yunkacolor));

    }

    public void showDialog() {
        // Anchors below roomToptx, shifted 60 pixels up so the popup overlaps the anchor's lower
        // edge; the x offset is zero.
        mPopupWindow.showAsDropDown(roomToptx, 0, -60);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_theme_close:
                mPopupWindow.dismiss();
                break;
            case R.id.btn_create:
                // The button opens CreateGroupActivity, with null arguments and a slide-in
                // transition, only when no groups were returned. In either case the popup closes.
                if (isEmpt) {
                    mContext.startActivity(CreateGroupActivity.createIntent(mContext, null, null));
                    mContext.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void removeGroupCompeleted(String response) {

    }

    @Override
    public void leaveGroupMemberCompeleted(String response) {

    }

    @Override
    public Dialog showLoadingDialog() {
        // No loading dialog is owned here, so null is returned. The remaining IGroupList callbacks
        // are empty, which leaves the popup unchanged on errors and loading states.
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showData(List<GroupBean> list) {
        if (adapter == null) {
            adapter = new GrouplistAdapter(list);
            group_recyclerview.setAdapter(adapter);
        } else
            adapter.setDataList(list);
        // list must be non-null. When it is empty, the recycler is hidden, the create panel is
        // shown and isEmpt is set, so the create button follows the latest result.
        if (list.size() == 0) {
            isEmpt = true;
            lay_create.setVisibility(View.VISIBLE);
            group_recyclerview.setVisibility(View.GONE);

        } else {
            lay_create.setVisibility(View.GONE);
            group_recyclerview.setVisibility(View.VISIBLE);
            isEmpt = false;
        }
    }

    @Override
    public void appendData(List<GroupBean> list) {

    }


    @Override
    public void onNetworkSuccess(Object o, String function) {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void jsonDataException(String message) {

    }

    @Override
    public void showUnknownException(String message) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void onUnknownException(String message) {

    }

    @Override
    public void showLoadingComplete() {

    }

    public void setLiveStart(ILiveStart liveStart) {
        this.liveStart = liveStart;
    }

    private class GrouplistAdapter extends SimpleRecyclerAdapter<GroupBean, GrouplistHolder> {

        public GrouplistAdapter(List<GroupBean> grouplist) {
            super(grouplist);
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.group_list_items2;
        }


        @Override
        protected @NonNull
        GrouplistHolder createHolder(View view) {
            return new GrouplistHolder(view);
        }
    }


    private class GrouplistHolder extends SimpleRecyclerHolder<GroupBean> {


        private TextView tvGroupName, tv_group_peoples;
        private ImageView imgLevel;
        private boolean isadmin = true;

        public GrouplistHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tv_group_peoples = itemView.findViewById(R.id.tv_group_peoples);
            imgLevel = itemView.findViewById(R.id.img_user_star_type);

        }

        @Override
        public void displayData(GroupBean data) {
            tvGroupName.setText(data.getGroupname());
            // The peoples count is concatenated into a String to fill the format argument of
            // R.string.peoples.
            tv_group_peoples.setText(mContext.getString(R.string.peoples, "" + data.getPeoples()));
            // The star icon marks groups whose owner userid matches the logged-in uid. Both
            // branches set visibility explicitly because holders are recycled between rows.
            if (!uid.equals(data.getUserid())) {
                imgLevel.setVisibility(View.GONE);
                isadmin = false;
            } else {
                imgLevel.setVisibility(View.VISIBLE);
                isadmin = true;

            }
            // throttleFirst passes only the first click in each 50 ms window, so a quick double
            // tap starts one session, not two.
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The listener given to setLiveStart must be a CreateRoomActivity, or
                            // the cast throws ClassCastException. The popup closes even when no
                            // listener is set.
                            if (liveStart != null) {
                                ((CreateRoomActivity) liveStart).showLoadingDialog();
                                liveStart.startLiive(data.getId());
                            }
                            mPopupWindow.dismiss();

                        }
                    });
        }


    }
}
