/*
 * Shows one group's settings screen: its avatar, its name and a four-column grid of members, with
 * add, remove, dissolve and leave actions. initViews reads the group id, avatar, admin flag and
 * name from the arguments and takes the login token. It then asks GroupListPresenter for the
 * members; the presenter answers through the IGroupList callbacks showData, removeGroupCompeleted
 * and leaveGroupMemberCompeleted. Avatar and name edits go through startActivityForResult, and an
 * OK result broadcasts GroupFragment.ACTION_CREATE_GROUP_FINISH. An incoming
 * ACTION_EDIT_GROUP_FINISH broadcast reloads the members; the receiver is registered at the end of
 * initViews and unregistered in onDestroy.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.GroupBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.me.profile.EditAvatarActivity;
import gov.valletro.edulive.presentation.ui.main.me.profile.EditNicknameActivity;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.util.FrescoUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GroupManagerFragment extends BaseFragment implements IGroupList {

    /**
     * Request codes for the two edit screens, matched in onActivityResult; they only need to
     * differ from each other.
     */
    private static final int CODE_EDIT_NICKNAME = 4097;
    private static final int CODE_EDIT_AVATAR = 4099;
    private RecyclerView group_recycler;
    private GroupMemberAdapter adapter;
    private String groupid;
    private String token;
    private String avatar;
    private boolean isadmin;
    private String groupname;
    private LinearLayout group_manager_add;
    /**
     * Comma-joined ids of the members from the latest showData, handed to CreateGroupActivity with
     * groupid when adding members; it is an empty string until the first load arrives.
     */
    private StringBuffer sb = new StringBuffer();
    private LinearLayout lay_remove;
    private SimpleDraweeView draweeAvatar;
    private RelativeLayout edit_group_avatar;
    private TextView tv_nickname;
    private GroupListPresenter presenterGroup;
    private RelativeLayout edit_nickname;
    private LinearLayout group_exit;
    /**
     * True only while the current user is leaving the group; leaveGroupMemberCompeleted then
     * finishes the activity. The exit row sets it to true and a member's clear icon sets it back
     * to false.
     */
    private boolean isexit = false;
    /**
     * Guards unregisterReceiver in onDestroy, which throws IllegalArgumentException for a receiver
     * that was never registered.
     */
    private boolean receiverRegistered = false;
    public static String ACTION_EDIT_GROUP_FINISH = "gov.valletro.lpz.EDIT_GROUP_FINISH";

    /**
     * Reloads the member list with the same token and group id; presenterGroup is created in
     * initViews before registerBroadcast runs, so it is set whenever this can fire.
     */
    private BroadcastReceiver editGroupFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenterGroup.getGroupMembers(token, groupid);
        }
    };

    /**
     * The bundle is expected to hold the GroupManager.GROUPID, GROUP_AVATAR, GROUP_ADMINI and
     * GROUPNAME keys read in initViews.
     */
    public static GroupManagerFragment newInstance(@NonNull Bundle bundle) {
        GroupManagerFragment fragment = new GroupManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_manager_view;
    }

    @Override
    protected void initViews(View view) {
        // A missing key gives null for the strings and false for the admin flag, and a false flag
        // hides the admin-only controls further down.
        groupid = getArguments().getString(GroupManager.GROUPID);
        avatar = getArguments().getString(GroupManager.GROUP_AVATAR);
        isadmin = getArguments().getBoolean(GroupManager.GROUP_ADMINI);
        groupname = getArguments().getString(GroupManager.GROUPNAME);
        // Read once here; every presenter call from this fragment reuses this token.
        token = LocalDataManager.getInstance().getLoginInfo().getToken();
        presenterGroup = new GroupListPresenter(this);
        group_manager_add = $(view, R.id.group_manager_add);
        lay_remove = $(view, R.id.group_manager_rl_remove);
        edit_group_avatar = $(view, R.id.edit_profile_rl_avatar);
        draweeAvatar = $(view, R.id.edit_profile_drawee_avatar);
        lay_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveConfirmDialog();
            }
        });
        group_exit = $(view, R.id.group_manager_rl_exit);
        edit_nickname = $(view, R.id.edit_profile_rl_nickname);
        tv_nickname = $(view, R.id.edit_profile_tv_nickname);
        tv_nickname.setText(groupname);
        group_manager_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreateGroupActivity.createIntent(getContext(), sb.toString(), groupid));
                getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
            }
        });

        group_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving uses the same leaveGroupMember request as removing someone else, with
                // the user's own id and a different prompt.
                String uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
                isexit = true;
                deleteMemberConfirmDialog(uid, R.string.group_remove_member_self);
            }
        });
        edit_group_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For non-admins the tap does nothing; the same rule applies to the name row
                // below.
                if (isadmin) {
                    startActivityForResult(EditAvatarActivity.createIntent(getActivity(), avatar, groupid), CODE_EDIT_AVATAR);
                }
            }
        });
        edit_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isadmin) {
                    startActivityForResult(EditNicknameActivity.createIntent(getActivity(), groupname, groupid),
                            CODE_EDIT_NICKNAME);
                }
            }
        });
        group_recycler = $(view, R.id.group_members_recycler);
        group_recycler.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        group_recycler.addItemDecoration(ItemDecorations.vertical(view.getContext())
                .type(0, R.drawable.divider_decoration_transparent_h1)
                .create());

        // Asynchronous; the list arrives later in showData, which builds the adapter.
        presenterGroup.getGroupMembers(token, groupid);
        FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(avatar),
                (int) getResources().getDimension(R.dimen.avatar_size_default),
                (int) getResources().getDimension(R.dimen.avatar_size_default), draweeAvatar);
        // For non-admins the remove and add rows are hidden and the exit row is shown; for admins
        // these rows keep the visibility set in the layout.
        if (isadmin == false) {
            lay_remove.setVisibility(View.GONE);
            group_manager_add.setVisibility(View.GONE);
            group_exit.setVisibility(View.VISIBLE);
        }
        // Registered last, once presenterGroup exists for the receiver to use.
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenterGroup != null) {
            presenterGroup.unSubscriptionTasks();
        }
        if (receiverRegistered) {
            getContext().unregisterReceiver(editGroupFinishReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Confirms dissolving the whole group. On commit it shows the loading dialog and calls
     * removeGroup, and the result comes back in removeGroupCompeleted.
     */
    public void showRemoveConfirmDialog() {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setContent(R.string.group_remove_tip);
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
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        presenterGroup.removeGroup(token, groupid);
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void showData(List<GroupBean> list) {
        // Cleared first so ids from an earlier load don't pile up; members with ids a, b, c give
        // "a,b,c", and an empty list gives an empty string.
        sb.setLength(0);
        for (int i = 0; i < list.size(); i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(list.get(i).getId());
        }
        // The first load creates and attaches the adapter; later reloads, after a broadcast or a
        // removal, only swap its data.
        if (adapter == null) {
            adapter = new GroupMemberAdapter(list);
            group_recycler.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<GroupBean> list) {

    }

    @Override
    public void removeGroupCompeleted(String error) {
        dismissLoadingDialog();
        // A null or empty error means success: other screens are told through the broadcast and
        // this screen closes, because the group no longer exists. On failure only the loading
        // dialog goes away.
        if (error == null || error.length() == 0) {
            getActivity().sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
            getActivity().finish();
        }
    }

    @Override
    public void leaveGroupMemberCompeleted(String error) {
        dismissLoadingDialog();
        // On success the member list is fetched again, so the grid drops the removed member.
        if (error == null || error.length() == 0) {
            getActivity().sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
            presenterGroup.getGroupMembers(token, groupid);
        }
        // Checked apart from the error, so a user leaving the group closes the screen even if the
        // request failed.
        if (isexit) {
            getActivity().finish();
        }
    }

    private class GroupMemberAdapter extends SimpleRecyclerAdapter<GroupBean, GroupMembersHolder> {

        public GroupMemberAdapter(List<GroupBean> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_recommend_user_result;
        }

        @Override
        protected GroupMembersHolder createHolder(View itemView) {
            return new GroupMembersHolder(itemView);
        }
    }

    /**
     * Binds one member row: avatar, nickname, the accepted mark and, for admins only, a clear icon
     * that asks to remove that member.
     */
    private class GroupMembersHolder extends SimpleRecyclerHolder<GroupBean> {
        private ImageView anchor_img_level;
        private SimpleDraweeView draweeAvatar;
        private TextView tv_name;
        private ImageView img_clear;
        private ImageView img_accept;

        public GroupMembersHolder(View itemView) {
            super(itemView);
            anchor_img_level = itemView.findViewById(R.id.item_search_anchor_img_level);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
            tv_name = itemView.findViewById(R.id.item_search_anchor_tv_name);
            img_clear = itemView.findViewById(R.id.img_clear);
            img_accept = itemView.findViewById(R.id.img_accept);
            // The shared item layout has a live-state view that this screen always hides.
            itemView.findViewById(R.id.live_state).setVisibility(View.GONE);
        }

        @Override
        public void displayData(final GroupBean data) {
            anchor_img_level.setVisibility(View.GONE);
            if (isadmin) {
                img_clear.setVisibility(View.VISIBLE);
            } else {
                img_clear.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getAvatar())) {
                FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                        (int) getResources().getDimension(R.dimen.avatar_size_default),
                        (int) getResources().getDimension(R.dimen.avatar_size_default), draweeAvatar);
            } else {
                // Clears the image explicitly so a recycled holder doesn't keep the previous
                // member's avatar.
                draweeAvatar.setImageURI((Uri) null);
            }
            tv_name.setText(data.getNickname());
            // consent 5: the member accepted the invitation
            if (data.getConsent() == 5) {
                img_accept.setVisibility(View.VISIBLE);
            } else {
                img_accept.setVisibility(View.GONE);
            }

            // throttleFirst passes the first click and drops any others within the next 50 ms.
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {

                        }
                    });
            RxView.clicks(img_clear).throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Reset so that removing another member leaves the screen open
                            // afterwards.
                            isexit = false;
                            deleteMemberConfirmDialog(data.getId(), R.string.group_remove_member_tip);
                        }
                    });
        }
    }

    /**
     * Shared confirmation for removing a member or leaving, with tipid choosing the prompt. On
     * commit it calls leaveGroupMember with this uid, and the result arrives in
     * leaveGroupMemberCompeleted.
     */
    public void deleteMemberConfirmDialog(final String uid, int tipid) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setContent(tipid);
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
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        presenterGroup.leaveGroupMember(token, groupid, uid);
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, marks the host activity's result OK and
        // broadcasts the group change before the request-specific handling below.
        if (resultCode == getActivity().RESULT_OK) {
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
        }
        switch (requestCode) {
            case CODE_EDIT_AVATAR:
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    Uri uri = data.getData();
                    // Evicted from both the memory cache and the disk cache so the drawee fetches
                    // the new picture even when the URI is unchanged.
                    imagePipeline.evictFromMemoryCache(uri);
                    imagePipeline.evictFromDiskCache(uri);
                    draweeAvatar.setImageURI(uri);
                }
                break;
            case CODE_EDIT_NICKNAME:
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    // Reads the new name from the "nickname" extra; a missing or empty value keeps
                    // the current name.
                    String nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        // Keeping groupname current means the next edit opens with the new name.
                        groupname = nickname;
                        tv_nickname.setText(nickname);
                    }
                }
                break;
        }
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_EDIT_GROUP_FINISH);
        // Priority only affects the order in which ordered broadcasts are delivered.
        intentFilter.setPriority(Integer.MAX_VALUE);
        getContext().registerReceiver(editGroupFinishReceiver, intentFilter);
        receiverRegistered = true;
    }
}
