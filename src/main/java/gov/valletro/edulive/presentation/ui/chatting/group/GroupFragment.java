/*
 * Lists the groups the logged-in user belongs to. GroupListPresenter loads them and sends them
 * back through showData. The list loads once in initViews, and again whenever a broadcast with
 * ACTION_CREATE_GROUP_FINISH arrives. A BroadcastReceiver is registered in initViews and
 * unregistered in onDestroy, and a flag tracks whether it is registered. When the list is empty,
 * the empty text becomes a shortcut to create a group. A row opens the group's management screen,
 * and its live icon opens room creation for that group.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.EduApplication;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.GroupBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.room.create.CreateRoomActivity;
import gov.valletro.edulive.util.FrescoUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import java.util.List;

public class GroupFragment extends BaseFragment implements IGroupList{
    private GrouplistAdapter adapter;
    private RecyclerView group_recycler;
    private TextView user_list_tv_empty;
    private GroupListPresenter presenterGroup;
    private String uid,token;
    /**
     * Set only after registerReceiver succeeds. unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered, so onDestroy checks this flag first.
     */
    private boolean receiverRegistered;
    public static String ACTION_CREATE_GROUP_FINISH = "gov.valletro.lpz.CREATE_GROUP_FINISH";
    /**
     * Reloads the list with the uid and token read in initViews, so it depends on initViews having
     * run. It does, because the receiver is registered only from there.
     */
    private BroadcastReceiver createGroupFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenterGroup.getGroup(token, uid);
        }
    };
    public GroupFragment() {
    }

    public static GroupFragment newInstance() {
        GroupFragment fragment = new GroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initViews(View view) {
        user_list_tv_empty=$(view,R.id.user_list_tv_empty);
        group_recycler =$(view,R.id.user_list_recycler);
        group_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        RecycleViewDivider divider=new RecycleViewDivider(getContext(),0,1,ContextCompat.getColor(getContext(),R.color.rgb_eaeaea));
        group_recycler.addItemDecoration(divider);
        presenterGroup =new GroupListPresenter(this);
        uid= LocalDataManager.getInstance().getLoginInfo().getUserId();
        token=LocalDataManager.getInstance().getLoginInfo().getToken();
        // The first load happens here, before the receiver exists, so a broadcast sent before this
        // point is not received.
        presenterGroup.getGroup(token,uid);

        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenterGroup!=null){
            // Cancels any presenter requests still running, so none of them calls back into a
            // destroyed fragment.
            presenterGroup.unSubscriptionTasks();
        }
        if(receiverRegistered){
            // Uses the same context that registerBroadcast used. Clearing the flag keeps a
            // repeated call from unregistering twice.
            getContext().unregisterReceiver(createGroupFinishReceiver);
            receiverRegistered=false;
        }
    }

    @Override
    public void showData(List<GroupBean> list) {
        // The first result creates and attaches the adapter; later results replace its list. The
        // list must not be null, because size() is called on it next.
        if(adapter==null){
            adapter=new GrouplistAdapter(list);
            group_recycler.setAdapter(adapter);
        }else {
            adapter.setDataList(list);
        }
        if(list.size()==0){
            user_list_tv_empty.setVisibility(View.VISIBLE);
            // A new listener is set each time the list comes back empty; it replaces the previous
            // one rather than adding to it.
            user_list_tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(CreateGroupActivity.createIntent(getActivity(),null,null));
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
        }else {
            user_list_tv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(List<GroupBean> list) {

    }

    @Override
    public void removeGroupCompeleted(String s) {

    }

    @Override
    public void leaveGroupMemberCompeleted(String s) {

    }

    private class GrouplistAdapter extends SimpleRecyclerAdapter<GroupBean,GrouplistHolder>{
        public GrouplistAdapter(List<GroupBean> grouplist) {
            super(grouplist);
        }
        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.group_list_items2;
        }
        @NonNull
        @Override
        protected GrouplistHolder createHolder(View view) {
            return new GrouplistHolder(view);
        }

    }
    private class GrouplistHolder extends SimpleRecyclerHolder<GroupBean>{
        private TextView tvGroupName,tv_group_peoples;
        private SimpleDraweeView draweeAvatar;
        private ImageView imgLevel,img_grouplive;
        /**
         * Holds the admin state of the item bound most recently. The row's click listener reads it
         * when the row is tapped, and each bind sets both the value and a new listener.
         */
        private boolean isadmin=true;
        public GrouplistHolder(View itemView) {
            super(itemView);
            tvGroupName= itemView.findViewById(R.id.tv_group_name);
            tv_group_peoples= itemView.findViewById(R.id.tv_group_peoples);
            imgLevel= itemView.findViewById(R.id.img_user_star_type);
            img_grouplive= itemView.findViewById(R.id.img_grouplive);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
        }

        @Override
        public void displayData(final GroupBean data) {
            // Example: a group named Math with id 42 shows as "Math(42)".
            tvGroupName.setText(data.getGroupname()+"("+data.getId()+")");
            // The member count is turned into a string by concatenating it with "" and then
            // formatted into R.string.peoples.
            tv_group_peoples.setText(getString(R.string.peoples,data.getPeoples()+""));
            FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getImg()),
                    ((int) getResources().getDimension(R.dimen.avatar_size_default)),
                    ((int) getResources().getDimension(R.dimen.avatar_size_default)), draweeAvatar);
            img_grouplive.setVisibility(View.VISIBLE);//默认显示直播
            // The user is treated as admin only when the group's userid matches the logged-in uid,
            // and only then is the level badge shown.
            if(!uid.equals(data.getUserid())){
                imgLevel.setVisibility(View.GONE);
                isadmin=false;
            }else {
                imgLevel.setVisibility(View.VISIBLE);
                isadmin=true;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group's id, name, admin flag and avatar are passed as extras, using the
                    // key constants defined in GroupManager.
                    Intent intent = new Intent(getContext(), GroupManagerActivity.class);
                    //传出group信息
                    Bundle bundle=new Bundle();
                    bundle.putString(GroupManager.GROUPID,data.getId());
                    bundle.putString(GroupManager.GROUPNAME,data.getGroupname());
                    bundle.putBoolean(GroupManager.GROUP_ADMINI,isadmin);
                    bundle.putString(GroupManager.GROUP_AVATAR,data.getImg());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
            img_grouplive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // City and province are read from EduApplication at tap time, not at bind
                    // time, so the values are current when the room is created.
                    String ctiyBaiDu=((EduApplication)getActivity().getApplication()).getCity();
                    String provinceBaiDu=((EduApplication)getActivity().getApplication()).getProvince();
                    startActivity(CreateRoomActivity.createIntent(getActivity(),
                            ctiyBaiDu,provinceBaiDu,data.getId(),data.getGroupname()));
                    getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                }
            });
        }
    }

    /**
     * 注册接收创建群成功的广播，接收后刷新列表
     */
    private void registerBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CREATE_GROUP_FINISH);
        // Integer.MAX_VALUE gives this receiver the highest priority when the broadcast is
        // delivered in order.
        filter.setPriority(Integer.MAX_VALUE);
        getContext().registerReceiver(createGroupFinishReceiver, filter);
        receiverRegistered=true;
    }

}
