/*
 * Lets the user pick people from a checkbox list, either to create a group or to add members to an
 * existing group. init reads the login uid and token and asks UserListPresenter for close friends.
 * The list arrives in showData, which marks existing members passed in the intent as selected and
 * locked, then binds both adapters. Checkbox changes flow through checkboxChange into
 * mSelectedList, which also backs the horizontal strip of chosen avatars; tapping an avatar there
 * undoes the choice. The add button sends a comma-joined id string to GroupPresenter, and an empty
 * reply triggers broadcasts and closes the screen.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.me.IUserList;
import gov.valletro.edulive.presentation.ui.main.me.UserListPresenter;
import gov.valletro.edulive.presentation.ui.main.search.SearchPresenter;
import gov.valletro.edulive.presentation.ui.main.search.SearchUiInterface;
import gov.valletro.edulive.util.FrescoUtil;
import gov.valletro.edulive.util.PicUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as its own callback for four roles: the user-list and search presenters, the group
 * presenter, and the row checkboxes through ICheckBoxChecked.
 */
public class CreateGroupActivity extends BaseActivity implements IUserList, ICheckBoxChecked,SearchUiInterface,GroupUiInterface {

    private UserListPresenter presenter;
    private RecyclerView recyclerView;
    private RecyclerView selected_recycler;
    private ImageButton imgbtnClearInput;
    private EditText edtContent;
    private TextView friends_tv;
    private TextView search_tv;
    private TextView tv_windowTitle;
    private LinearLayoutManager manager;
    private LinearLayoutManager manager_top;
    private GroupResultAdapter adapter;
    private GroupMemberAdapter adapterMember;
    /**
     * Rows currently shown in the main list; holders look up their index here, and
     * removeSelectedItem searches it by id.
     */
    private List<AnchorSummary> mlist;
    private TextView selected_tip;
    /**
     * People picked in this session, deduplicated by id; the same list instance backs
     * adapterMember, so mutating it and calling notifyDataSetChanged refreshes the strip.
     */
    private List<AnchorSummary> mSelectedList;
    private String uid;
    private String token;
    private Button btnadd;
    private Button btncancel;
    private LinearLayout ly_selected_recycler;
    private SearchPresenter presenterSearch;
    private GroupPresenter presenterGroup;
    private ImageButton mimgbtn_back;
    private String groupid;
    /**
     * Bundle keys shared by createIntent and the reads in findViews and showData.
     */
    private static String GROUP_MEMBERS = "group_members";
    private static String GROUPID = "group_id";
    /**
     * Set to true in showData when a member list was passed, switching the add button from
     * createGroup to editGroupMembers.
     */
    private boolean isUpdate = false;
    /**
     * Extras are attached only when members is non-null, so a groupid passed with null members is
     * dropped; the screen then opens in create mode with the default title.
     */
    public static Intent createIntent(Context context, String members,String groupid) {
        Intent intent = new Intent(context, CreateGroupActivity.class);
        if(members != null) {
            Bundle b = new Bundle();
            b.putString(GROUP_MEMBERS, members);
            b.putString(GROUPID,groupid);
            intent.putExtras(b);
        }
        return intent;
    }
    @Override
    public void showEmptyResult() {
        // Clears the main list by handing the adapter a fresh empty list; before showData has
        // built the adapter this does nothing.
        if (adapter != null) {
            adapter.setDataList(new ArrayList<AnchorSummary>());
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }
    @Override
    protected void findViews(Bundle savedInstanceState) {
        // groupid is read here because init uses it to pick the title and the add button later
        // sends it with editGroupMembers.
        if(getIntent().getExtras()!= null) {
            groupid = getIntent().getExtras().getString(GROUPID);
        }
        edtContent = $(R.id.search_edit_content);
        imgbtnClearInput = $(R.id.search_imgbtn_clear_input);
        friends_tv = $(R.id.tv_title_goodfriends);
        search_tv = $(R.id.search_tv);
        selected_tip = $(R.id.selected_tip);
        btnadd = $(R.id.tv_toolbar_right);
        btncancel = $(R.id.tv_toolbar_left);
        tv_windowTitle = $(R.id.tv_windowTitle);


        ly_selected_recycler = findViewById(R.id.ly_selected_recycler);
        recyclerView = findViewById(R.id.group_recycler);
        selected_recycler = findViewById(R.id.selected_recycler);
        // Two managers: a vertical one for the candidate list and a horizontal one for the strip
        // of chosen avatars.
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager_top = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        RecycleViewDivider divider = new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);

        selected_recycler.setLayoutManager(manager_top);
        selected_recycler.addItemDecoration(ItemDecorations.horizontal(this)
                .type(LinearLayoutManager.HORIZONTAL, R.drawable.divider_decoration_transparent_w5)
                .create());
        // An alpha of 200 out of 255 leaves the strip background partly see-through.
        ly_selected_recycler.getBackground().setAlpha(200);

        mimgbtn_back = findViewById(R.id.return_btn_m);
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search runs only for non-empty text and hides the friends header; with empty
                // text it just restores the header and hides the clear button.
                if(!TextUtils.isEmpty(edtContent.getText().toString())){
                    imgbtnClearInput.setVisibility(View.VISIBLE);
                    presenterSearch.queryAnchors( edtContent.getText().toString());
                    friends_tv.setVisibility(View.GONE);
                }else{
                    imgbtnClearInput.setVisibility(View.INVISIBLE);
                    friends_tv.setVisibility(View.VISIBLE);
                }
            }
        });

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear and search buttons are visible only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    imgbtnClearInput.setVisibility(View.VISIBLE);
                    search_tv.setVisibility(View.VISIBLE);
                } else {
                    imgbtnClearInput.setVisibility(View.INVISIBLE);
                    search_tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RxView.clicks(imgbtnClearInput).throttleFirst(50L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Emptying the field also fires the text watcher, which hides the search
                        // button; the friends list is then reloaded to replace any search results.
                        // throttleFirst drops further taps within 50 ms of the first.
                        edtContent.setText("");
                        presenter.queryCloselyFriends(token,uid);
                        imgbtnClearInput.setVisibility(View.GONE);
                        friends_tv.setVisibility(View.VISIBLE);
                    }
                });

        RxView.clicks(btnadd).throttleFirst(50L,TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // An empty selection is stopped here with a toast, so the request below always
                // carries at least one picked id.
                if(mSelectedList.size() == 0){
                    toastShort(getString(R.string.group_error_none));
                    return false;
                }else {
                    return true;
                }
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                showLoadingDialog();
                // The id string starts with the user's own uid, so every picked id gets a leading
                // comma; uid "u1" with picks "a" and "b" gives "u1,a,b". If uid were empty, the
                // first picked id would get no comma.
                StringBuffer sb = new StringBuffer();
                sb.append(uid);
                for(int i = 0;i<mSelectedList.size();i++){
                    if(sb.length()>0){
                        sb.append(",");
                    }
                    sb.append(mSelectedList.get(i).getId());
                }
                // In edit mode the string holds the uid plus only the ids picked in this session,
                // because locked existing members are never added to mSelectedList.
                if(!isUpdate) {
                    presenterGroup.createGroup(token,sb.toString());
                }else{
                    presenterGroup.editGroupMembers(token,sb.toString(),groupid);
                }

            }
        });
    }

    @Override
    protected void init() {
        // The selection list and the three presenters are built before the first query so the
        // callbacks find them ready.
        mSelectedList = new ArrayList<>();
        presenter = new UserListPresenter(this);
        presenterSearch = new SearchPresenter(this);
        presenterGroup = new GroupPresenter(this);

        // uid and token come from the stored login and are reused for every friends query and
        // group request.
        uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
        token = LocalDataManager.getInstance().getLoginInfo().getToken();
        presenter.queryCloselyFriends(token,uid);
        // A non-null groupid means an existing group is being extended, so the title changes to
        // the add-member text.
        if(groupid != null){
            tv_windowTitle.setText(getString(R.string.addgroup_member));
        }

    }

    @Override
    public void showData(List<AnchorSummary> list) {

        // The member string comes from the launch extras, so it is checked again on every list
        // delivery, search results included if they arrive here.
        String members = null;
        if(getIntent().getExtras() != null) {
            members = getIntent().getExtras().getString(GROUP_MEMBERS);
        }

        if(members !=null) {
            isUpdate = true;
            // With "u1, u2" passed, a row with id "u2" matches after trimming, so it is shown
            // checked and locked; every other row stays editable.
            for (int i = 0; i < list.size(); i++) {
                String userid = list.get(i).getId();
                if (isMemberId(members, userid)) {
                    list.get(i).setSelected(true);
                    list.get(i).setCanEdit(false);
                } else {
                    list.get(i).setCanEdit(true);
                }
            }
        }else{
            // In create mode every row is editable, so all checkboxes respond.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCanEdit(true);
            }
        }
        mlist = list;
        // The first delivery creates both adapters; later ones only swap the main list's data, and
        // the strip keeps its adapter over mSelectedList.
        if (adapter == null) {
            adapter = new GroupResultAdapter(mlist);
            recyclerView.setAdapter(adapter);
            adapterMember = new GroupMemberAdapter(mSelectedList);
            selected_recycler.setAdapter(adapterMember);

        } else {
            adapter.setDataList(mlist);
        }
        // Visibility is refreshed because selections made before the reload stay in mSelectedList.
        topVeiw();
    }

    /**
     * Splits the member string on commas and compares each trimmed part with the id, so spaces
     * after commas do not break matching.
     */
    private static boolean isMemberId(String members, String userid) {
        for (String m : members.split(",")) {
            if (m.trim().equals(userid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void appendData(List<AnchorSummary> list) {

    }

    @Override
    public void checkboxChange(boolean ischecked, AnchorSummary obj,int position) {
        // The duplicate check compares ids, because a reloaded list may hold different objects for
        // a person already picked.
        boolean hascontains = false;
        //判断是否已经在选中列表中。
        for(int i = 0 ; i< mSelectedList.size(); i++){
            if(mSelectedList.get(i).getId().equals(obj.getId())){
                hascontains = true;
                break;
            }
        }

        // Checking adds the row only if its id is absent; unchecking removes it only if present,
        // so repeated events for the same state change nothing.
        if( ischecked && !hascontains) {//未被选中，选中，加入底部
            mSelectedList.add(obj);
        }else if(!ischecked && hascontains) {//已被选中，未被选中，移除出底部
            // This removal matches by AnchorSummary equality rather than by id.
            mSelectedList.remove(obj);
        }
        // The toolbar and strip visibility follow the selection size, so they are refreshed after
        // every change.
        topVeiw();
        adapterMember.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending subscriptions of the friends and search presenters.
        presenter.unSubscriptionTasks();
        presenterSearch.unSubscriptionTasks();
    }

    @Override
    public void createGroupResponse(String data) {
        dismissLoadingDialog();
        // A null or empty reply counts as success: other screens are told through a broadcast and
        // this one closes. Any other reply only closes the loading dialog and leaves the screen
        // open.
        if(data == null || data.length() == 0) {
            sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
            finish();
        }

    }

    @Override
    public void editGroupMembersResponse(String data) {
        dismissLoadingDialog();
        if(data == null || data.length() == 0) {
            // An edit sends both broadcasts, so the group list and the group management screen can
            // each refresh.
            sendBroadcast(new Intent(GroupFragment.ACTION_CREATE_GROUP_FINISH));
            sendBroadcast(new Intent(GroupManagerFragment.ACTION_EDIT_GROUP_FINISH));
            finish();
        }
    }

    @Override
    public void acceptResponse(String data) {

    }



    /**
     * For each index it looks at the next row and marks it as a header when its head letter
     * differs from the row before it; the first row is always a header. Letters A, A, B, C mark
     * rows 0, 2 and 3.
     */
    private void comparableIsHeader(List<AnchorSummary> list) {

        for (int i = 0; i < list.size(); i++) {
            // n is -1 on the last row, which has no next row to compare.
            int n = (i + 1 <= list.size() - 1) ? i + 1 : -1;//判断第一个之后的，当前字母是否相同，我现在获取了下一条数据的index
            if (i == 0) list.get(0).setHeader(true);//第一条
            if (n != -1 && list.get(n).getHeadLetter() != list.get(n-1).getHeadLetter()) {
                //当前字母的下一条，如果字母同当前字母的字母不同，就设置个header
                list.get(n).setHeader(true);
            }
        }
    }

    private void removeSelectedItem(AnchorSummary anchor){
        // Removes the first strip entry with the avatar's id, then finds the matching row in
        // mlist, clears its selection flag and redraws only that row, so its checkbox is bound
        // unchecked.
        for(int i=0;i< mSelectedList.size(); i++) {
            if(mSelectedList.get(i).getId().equals(anchor.getId())){
                mSelectedList.remove(i);
                break;
            }
        }
        adapterMember.notifyDataSetChanged();
        for(int p =0 ;p<mlist.size();p++){
            if(mlist.get(p).getId().equals(anchor.getId())){
                mlist.get(p).setSelected(false);
                adapter.notifyItemChanged(p);
                break;
            }
        }

        topVeiw();
    }

    /**
     * Switches between selection mode, with the strip and the add and cancel buttons, and idle
     * mode, with the back button and the hint.
     */
    private void topVeiw(){
        if(mSelectedList.size() > 0){
            selected_recycler.setVisibility(View.VISIBLE);
            btnadd.setVisibility(View.VISIBLE);
            btncancel.setVisibility(View.VISIBLE);
            mimgbtn_back.setVisibility(View.GONE);
            selected_tip.setVisibility(View.GONE);
        }else{
            selected_recycler.setVisibility(View.GONE);
            btnadd.setVisibility(View.GONE);
            btncancel.setVisibility(View.GONE);
            mimgbtn_back.setVisibility(View.VISIBLE);
            selected_tip.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Binds one candidate row: avatar, name, intro, gender, level and a checkbox that reports
     * changes back to the activity.
     */
    private class MembersHolder extends SimpleRecyclerHolder<AnchorSummary> {

        private TextView tvNickname;
        private TextView tvIntro;
        private SimpleDraweeView draweeAvatar;
        private ImageView imgGender;
        private ImageView imgLevel;
        private ImageView imgStar;
        private int position;
        private CheckBox cbx;
        private AnchorSummary data;
        private TextView tv_firstletter;
        private LinearLayout ly_firstletter;
        private ICheckBoxChecked checkboxchecked;

        public MembersHolder(View itemView,ICheckBoxChecked cbxchecked) {
            super(itemView);
            checkboxchecked = cbxchecked;
            tvNickname = itemView.findViewById(R.id.item_search_anchor_tv_nickname);
            tvIntro = itemView.findViewById(R.id.item_search_anchor_tv_intro);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
            imgGender = itemView.findViewById(R.id.item_search_anchor_img_gender);
            imgLevel = itemView.findViewById(R.id.item_search_anchor_img_level);
            imgStar = itemView.findViewById(R.id.img_user_star_type);
             cbx = itemView.findViewById(R.id.item_group_anchor_cbx);
        }

        @Override
        public void displayData(AnchorSummary _data) {
            // The index is looked up in mlist and is -1 when the item is not in it.
            position = mlist.indexOf(_data);
            data = _data;
            tvNickname.setText(data.getNickname());
            tvIntro.setText(data.getIntro());


            if (!TextUtils.isEmpty(data.getAvatar())) {
                FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                        (int) getResources().getDimension(R.dimen.avatar_size_default),
                        (int) getResources().getDimension(R.dimen.avatar_size_default),
                        draweeAvatar);
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }


            imgGender.setImageResource(SourceFactory.isMale(data.getSex()) ?
                    R.drawable.ic_global_male : R.drawable.ic_global_female);



            imgLevel.setImageResource(PicUtil.getLevelImageId(itemView.getContext(), data.getEmceeLevel()));

            // Determine whether to follow the anchor
            if (data.getIs_attention() == 1) {
                // The follow flag is derived from getIs_attention, where only 1 counts as
                // following.
                data.setFollowing(true);
            } else {
                data.setFollowing(false);
            }

            // The box shows the stored selection flag, so rows redrawn after a reload or a strip
            // removal show the current state.
            cbx.setChecked(data.isSelected());

            if(!data.isCanEdit()){
                //不可以编辑，按钮灰色。
                cbx.setEnabled(false);
            }else {
                // Only editable rows get a listener; locked rows are disabled and keep their
                // checked state.
                cbx.setEnabled(true);
                cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The item's flag is updated first so a later rebind shows the same
                            // state, and only editable rows report to checkboxChange.
                            data.setSelected(isChecked);
                            //position 是列表idx
                        if(data.isCanEdit()) {
                            checkboxchecked.checkboxChange(isChecked, data, position);
                        }
                    }
                });
            }



        }
    }


    /**
     * Binds one avatar in the strip of chosen people; tapping it removes the person from the
     * selection.
     */
    private class GroupMembersHolder extends SimpleRecyclerHolder<AnchorSummary>{


        private SimpleDraweeView draweeAvatar;

        public GroupMembersHolder(View itemView, final ICheckBoxChecked cbxchecked) {
            super(itemView);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
        }

        @Override
        public void displayData(final AnchorSummary data) {


            // Uses the same resize as the main list; an empty avatar path clears the image.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                        (int) getResources().getDimension(R.dimen.avatar_size_default),
                        (int) getResources().getDimension(R.dimen.avatar_size_default),
                        draweeAvatar);
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }

            // Taps are throttled to one per 50 ms before removeSelectedItem runs.
            RxView.clicks(itemView).throttleFirst(50L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                                //移出列表
                                removeSelectedItem(data);
                        }
                    });

        }
    }


    /**
     * Adapter for the candidate list; each holder gets the activity as its checkbox callback.
     */
    private class GroupResultAdapter extends SimpleRecyclerAdapter<AnchorSummary, MembersHolder> {

        List<AnchorSummary> userList;

        public GroupResultAdapter(List<AnchorSummary> datas) {
            super(datas);
            userList = datas;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.group_list_items;
        }



        @Override
        protected MembersHolder createHolder(View itemView) {
            return new MembersHolder(itemView,CreateGroupActivity.this);
        }


    }

    /**
     * Adapter for the avatar strip, backed by mSelectedList itself, so changes to that list appear
     * after notifyDataSetChanged.
     */
    private class GroupMemberAdapter extends SimpleRecyclerAdapter<AnchorSummary,GroupMembersHolder>{

        List<AnchorSummary> userList;
        public GroupMemberAdapter(List<AnchorSummary> datas) {
            super(datas);
            userList = datas;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_online_audience;
        }



        @Override
        protected GroupMembersHolder createHolder(View itemView) {
            return new GroupMembersHolder(itemView,CreateGroupActivity.this);
        }
    }

}
