/*
 * Creates a live room for a group. The title box starts with the group name, and Start sends the
 * title, login info, city, province and group id to the server. A successful reply shows the room
 * id, builds a share helper for it and makes the QQ and WeChat buttons visible. Those buttons do
 * nothing until then, because share returns early while shareHelper is null. All four extras are
 * read from the launching intent, so callers start this screen through createIntent.
 */
package gov.valletro.edulive.presentation.ui.room.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.room.CreateRoomBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.presentation.ui.chatting.group.ILiveStart;
import gov.valletro.edulive.util.share.ShareHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 为一个群组创建直播间: 填写标题后在服务器上建房, 成功后显示房间号并可分享到 QQ、微信。
 */
public class CreateRoomActivity extends BaseActivity implements ILiveStart {
    private static final String EXTRA_CITY = "city";
    private static final String EXTRA_PROVINCE = "province";
    private static final String EXTRA_GROUP_ID = "groupid";
    private static final String EXTRA_GROUP_NAME = "groupname";

    private EditText edtTitle;
    private Button btnStart;
    private TextView tvResult;
    private ImageButton btnShareQQ;
    private ImageButton btnShareWechat;
    /**
     * Null until a room is created, and replaced on each later successful creation.
     */
    private CreateRoomShareHelper shareHelper;

    public static Intent createIntent(Context context, String city, String province, String groupId, String groupName) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        intent.putExtra(EXTRA_CITY, city);
        intent.putExtra(EXTRA_PROVINCE, province);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        edtTitle = $(R.id.create_room_title);
        btnStart = $(R.id.create_room_start);
        tvResult = $(R.id.create_room_result);
        btnShareQQ = $(R.id.room_create_imgbtn_share_qq);
        btnShareWechat = $(R.id.room_create_imgbtn_share_wechat);
        ImageView back = $(R.id.imgbtn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        edtTitle.setText(getIntent().getStringExtra(EXTRA_GROUP_NAME));
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group id extra is read at click time and passed into the ILiveStart method.
                startLiive(getIntent().getStringExtra(EXTRA_GROUP_ID));
            }
        });
        btnShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new platform object is built from this activity on each tap.
                share(new QQ(CreateRoomActivity.this));
            }
        });
        btnShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(new Wechat(CreateRoomActivity.this));
            }
        });
    }

    /** 以 groupId 的群组开直播: 在服务器上创建直播间 */
    @Override
    public void startLiive(String groupId) {
        // An empty or blank title stops here with a toast, before any dialog or request.
        String title = edtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toastShort(R.string.create_room_title_empty);
            return;
        }
        // Final because the observer reads the nickname and avatar from it later; it is the same
        // login info whose token and room number the request uses.
        final LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        showLoadingDialog();
        SourceFactory.create().postCreatRoom(info.getToken(), title, info.getCurrentRoomNum(),
                getIntent().getStringExtra(EXTRA_CITY), getIntent().getStringExtra(EXTRA_PROVINCE), 'v', groupId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CreateRoomBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<CreateRoomBean> response) {
                        // A reply without data gives an empty room id, which still goes into the
                        // result text and the share helper.
                        String roomId = response.getData() == null ? "" : response.getData().getRowid();
                        tvResult.setText(getString(R.string.create_room_done, roomId));
                        // The anonymous listener overrides nothing, so DefaultShareListener's
                        // behaviour applies.
                        shareHelper = new CreateRoomShareHelper(CreateRoomActivity.this, roomId,
                                info.getNickname(), info.getAvatar(), new ShareHelper.DefaultShareListener() {
                        });
                        // The buttons become visible only after a successful creation.
                        btnShareQQ.setVisibility(View.VISIBLE);
                        btnShareWechat.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void share(Platform platform) {
        // Taps before a room exists are ignored.
        if (shareHelper != null) {
            shareHelper.share(platform);
        }
    }
}
