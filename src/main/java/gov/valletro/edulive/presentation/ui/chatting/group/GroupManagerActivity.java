/*
 * Runs the chat group settings screen. It reads the group id, avatar, name and admin flag from the
 * launching intent, asks GroupListPresenter for the members and shows them in a four-column grid.
 * Admins can delete the group, add or remove members and edit the group avatar and name, while
 * other members can only leave. Results come back through the IGroupList callbacks, which refresh
 * the list, send a broadcast or close the screen. A broadcast receiver, registered in init and
 * released in onDestroy, reloads the members whenever ACTION_EDIT_GROUP_FINISH is sent.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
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
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.me.profile.EditAvatarActivity;
import gov.valletro.edulive.presentation.ui.main.me.profile.EditNicknameActivity;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.util.FrescoUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GroupManagerActivity extends BaseActivity implements IGroupList {
    /**
     * Broadcast action this screen listens for; each time it is received, the member list is
     * fetched again from the presenter.
     */
    public static String ACTION_EDIT_GROUP_FINISH = "gov.valletro.lpz.EDIT_GROUP_FINISH";
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell which editor
     * returned.
     */
    private static final int CODE_EDIT_NICKNAME = 0x1001;
    private static final int CODE_EDIT_AVATAR = 0x1003;
    private ImageButton group_manager_add;
    private LinearLayout lay_remove,group_exit;
    private RelativeLayout edit_group_avatar,edit_nickname;
    private SimpleDraweeView draweeAvatar;
    private TextView tv_nickname,tv_group_title;
    private RecyclerView group_recycler;
    private GroupMemberAdapter adapter;
    /**
     * Comma-joined ids of the members shown now, rebuilt on every showData call and passed to
     * CreateGroupActivity along with the group id.
     */
    private StringBuffer sb = new StringBuffer();
    private GroupListPresenter presenterGroup;
    private String token;
    private String groupid,avatar,groupname;
    private boolean isadmin;
    /**
     * True only while the current user is leaving the group; leaveGroupMemberCompeleted checks it
     * to decide whether to close the screen.
     */
    private boolean isexit = false;
    /**
     * Tracks registration so onDestroy unregisters only a receiver that was registered;
     * unregistering an unknown receiver throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    private ImageButton mimgbtn_back;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager2;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        group_manager_add = findViewById(R.id.group_manager_add);
        lay_remove = findViewById(R.id.group_manager_rl_remove);
        edit_group_avatar = findViewById(R.id.edit_profile_rl_avatar);
        draweeAvatar = findViewById(R.id.edit_profile_drawee_avatar);
        group_recycler = findViewById(R.id.group_members_recycler);
        tv_group_title = findViewById(R.id.tv_group_title);
        mimgbtn_back = findViewById(R.id.return_btn_m);
        group_exit = findViewById(R.id.group_manager_rl_exit);
        edit_nickname = findViewById(R.id.edit_profile_rl_nickname);
        tv_nickname = findViewById(R.id.edit_profile_tv_nickname);
    }

    @Override
    protected void init() {
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and these calls would then throw.
        groupid = getIntent().getExtras().getString(GroupManager.GROUPID);
        avatar = getIntent().getExtras().getString(GroupManager.GROUP_AVATAR);
        isadmin = getIntent().getExtras().getBoolean(GroupManager.GROUP_ADMINI);
        groupname = getIntent().getExtras().getString(GroupManager.GROUPNAME);
        // Session token sent with every presenter request made from this screen.
        token = LocalDataManager.getInstance().getLoginInfo().getToken();
        presenterGroup = new GroupListPresenter(this);
        lay_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemoveConfirmDialog();
            }
        });
        tv_nickname.setText(groupname);
        tv_group_title.setText(groupname);
        group_manager_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the current member ids so the next screen receives the members the
                // group already has.
                startActivity(CreateGroupActivity.createIntent(GroupManagerActivity.this,sb.toString(),groupid));
                overridePendingTransition(R.anim.fragment_slide_left_in,R.anim.fragment_slide_left_out);
            }
        });
        group_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving reuses the member-removal path with the user's own id; setting isexit
                // first makes the completion callback finish the activity instead of only
                // reloading.
                String uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
                isexit = true;
                deleteMemberConfirmDialog(uid,R.string.group_remove_member_self);
            }
        });
        edit_group_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-admins can still tap this row, but the tap does nothing.
                if(isadmin){
                    startActivityForResult(EditAvatarActivity.createIntent(GroupManagerActivity.this,avatar,groupid),CODE_EDIT_AVATAR);
                }
            }
        });
        edit_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isadmin){
                    startActivityForResult(EditNicknameActivity.createIntent(GroupManagerActivity.this, groupname, groupid),CODE_EDIT_NICKNAME);
                }
            }
        });
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Four members per grid row.
        group_recycler.setLayoutManager(new GridLayoutManager(this, 4));
        group_recycler.addItemDecoration(ItemDecorations.vertical(this).type(0,R.drawable.divider_decoration_transparent_h1).create());
        // Asynchronous load; the members arrive later in showData.
        presenterGroup.getGroupMembers(token,groupid);
        FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(avatar), (int)getResources().getDimension(R.dimen.avatar_size_default),(int)getResources().getDimension(R.dimen.avatar_size_default), draweeAvatar);
        // Non-admin members can only leave the group
        if(!isadmin){
            lay_remove.setVisibility(View.GONE);
            group_manager_add.setVisibility(View.GONE);
            group_exit.setVisibility(View.VISIBLE);
        }
        registerBroadcast();
    }

    /**
     * Asks for confirmation before deleting the whole group; on confirm it shows the loading
     * dialog and calls removeGroup, whose result arrives in removeGroupCompeleted.
     */
    public void showRemoveConfirmDialog(){
        MessageDialog dialog = new MessageDialog(this);
        dialog.setContent(R.string.group_remove_tip);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener(){

            @Override
            public void onCancelClick(MessageDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise, so the loading dialog is always shown from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        presenterGroup.removeGroup(token,groupid);
                    }
                });

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its pending work while the activity is being destroyed; it is
        // null only if init never ran.
        if(presenterGroup != null){
            presenterGroup.unSubscriptionTasks();
        }
        if (receiverRegistered) {
            unregisterReceiver(editGroupFinishReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void removeGroupCompeleted(String response) {
        dismissLoadingDialog();
        // A null or empty response counts as success, which broadcasts the group-change action and
        // closes the screen. Any non-empty response only hides the loading dialog and leaves the
        // screen open.
        if(response == null || response.length() == 0){
            sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
            finish();
        }
    }

    @Override
    public void leaveGroupMemberCompeleted(String response) {
        dismissLoadingDialog();
        // On success it broadcasts the change and reloads the members, so a removed member
        // disappears from the grid.
        if(response == null || response.length() == 0){
            sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
            presenterGroup.getGroupMembers(token,groupid);
        }
        // When the user is leaving, the screen closes whatever the response is, even after the
        // reload started just above.
        if(isexit){
            finish();
        }
    }

    @Override
    public void showData(List<GroupBean> list) {
        // Clears the buffer before joining, so ids a, b and c give "a,b,c" and an empty list gives
        // "".
        sb.setLength(0);
        for(int i =0;i<list.size();i++){
            if(sb.length()>0){
                sb.append(",");
            }
            sb.append(list.get(i).getId());
        }
        // The adapter is created on the first load and given new data on later loads, so the
        // RecyclerView keeps the same adapter.
        if(adapter == null){
            adapter = new GroupMemberAdapter(list);
            group_recycler.setAdapter(adapter);
        }else{
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<GroupBean> list) {

    }

    /**
     * Binds one member cell: avatar, nickname, an accept mark and, for admins, a remove button.
     */
    private class GroupMembersHolder extends SimpleRecyclerHolder<GroupBean> {
        private ImageView anchor_img_level;
        private SimpleDraweeView draweeAvatar;
        private TextView tv_name;
        private ImageView img_accept,img_clear;
        public GroupMembersHolder(View itemView) {
            super(itemView);
            anchor_img_level = itemView.findViewById(R.id.item_search_anchor_img_level);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
            tv_name = itemView.findViewById(R.id.item_search_anchor_tv_name);
            img_clear = itemView.findViewById(R.id.img_clear);
            img_accept = itemView.findViewById(R.id.img_accept);
            itemView.findViewById(R.id.live_state).setVisibility(View.GONE);
        }

        @Override
        public void displayData(final GroupBean data) {
            anchor_img_level.setVisibility(View.GONE);
            // The remove icon depends only on the viewer's admin flag and is shown on every
            // member's cell, including the viewer's own.
            if(isadmin){
                img_clear.setVisibility(View.VISIBLE);
            }else{
                img_clear.setVisibility(View.GONE);
            }
            // A member with no avatar gets a null URI, so a recycled cell does not keep the
            // previous member's picture.
            if(!TextUtils.isEmpty(data.getAvatar())){
                FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()), (int)getResources().getDimension(R.dimen.avatar_size_default),(int)getResources().getDimension(R.dimen.avatar_size_default), draweeAvatar);
            }else{
                draweeAvatar.setImageURI((Uri) null);
            }
            tv_name.setText(data.getNickname());
            // The accept mark is shown only when getConsent() returns exactly 5; any other value
            // hides it.
            if(data.getConsent() == 5){
                img_accept.setVisibility(View.VISIBLE);
            }else{
                img_accept.setVisibility(View.GONE);
            }
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                }
            });
            // throttleFirst passes the first click and drops further clicks within the next 50 ms.
            // Clearing isexit means a successful removal reloads the list instead of closing the
            // screen.
            RxView.clicks(img_clear).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    isexit = false;
                    deleteMemberConfirmDialog(data.getId(),R.string.group_remove_member_tip);
                }
            });

        }
    }

    /**
     * Supplies the item layout and the holder type; storing and binding the list is left to
     * SimpleRecyclerAdapter.
     */
    private class GroupMemberAdapter extends SimpleRecyclerAdapter<GroupBean,GroupMembersHolder>{

        public GroupMemberAdapter(List<GroupBean> list) {
            super(list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_recommend_user_result;
        }

        @Override
        protected GroupMembersHolder createHolder(View view) {
            return new GroupMembersHolder(view);
        }
    }

    /**
     * Confirmation shared by removing another member and by leaving; tipid picks the message, and
     * on confirm it calls leaveGroupMember for uid.
     */
    public void deleteMemberConfirmDialog(final String uid, int tipid){
        MessageDialog dialog = new MessageDialog(this);
        dialog.setContent(tipid);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener(){

            @Override
            public void onCancelClick(MessageDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCommitClick(MessageDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        presenterGroup.leaveGroupMember(token,groupid,uid);
                    }
                });

            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result from either editor marks this activity's own result as OK and broadcasts
        // the group-change action, before the request-specific handling below.
        if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
        }
        switch (requestCode){
            case CODE_EDIT_NICKNAME:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The new name comes back in the "nickname" extra; a missing or empty value
                    // keeps the current name on screen and in groupname.
                    String nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        groupname = nickname;
                        tv_nickname.setText(nickname);
                        tv_group_title.setText(nickname);
                    }
                }
                break;
            case CODE_EDIT_AVATAR:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Drop the cached old avatar before showing the new one
                    ImagePipeline imagePipeline = Fresco.getImagePipeline() ;
                    // The new avatar's URI comes from the result's data. Its entries are evicted
                    // from Fresco's memory and disk caches so that the view loads it again instead
                    // of showing a cached image stored under the same URI.
                    Uri uri = data.getData();
                    imagePipeline.evictFromMemoryCache(uri) ;
                    imagePipeline.evictFromDiskCache(uri);
                    draweeAvatar.setImageURI(uri);
                }
                break;
        }
    }
    private void registerBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EDIT_GROUP_FINISH);
        // The maximum priority places this receiver first when the action is sent as an ordered
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(editGroupFinishReceiver, filter);
        receiverRegistered = true;
    }
    private BroadcastReceiver editGroupFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the members with the token and group id read in init.
            presenterGroup.getGroupMembers(token,groupid);
        }
    };
}
