/*
 * Shows another user's profile page. createIntent packs a user id and an online flag, and init
 * requests that user's info through SourceFactory on the io scheduler. The nickname, city, level
 * and avatar are filled on the main thread when the data is non-null. The subscription is kept so
 * onDestroy can unsubscribe it.
 */
package gov.valletro.edulive.presentation.ui.main.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.me.UserInfo;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 他人的主页: 按用户 id 读取头像、昵称、城市与等级
 */
public class OtherUserActivity extends BaseActivity {
    /**
     * Extra keys shared by createIntent and the reads of the intent.
     */
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_SHOW_ONLINE = "show_online";

    private SimpleDraweeView draweeAvatar;
    private TextView tvNickname;
    private TextView tvCity;
    private TextView tvLevel;
    private Subscription subscription;

    /**
     * The id is an int here, and init reads it with getIntExtra.
     */
    public static Intent createIntent(Context context, int uid, boolean showOnline) {
        Intent intent = new Intent(context, OtherUserActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_SHOW_ONLINE, showOnline);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        draweeAvatar = $(R.id.other_user_avatar);
        tvNickname = $(R.id.other_user_nickname);
        tvCity = $(R.id.other_user_city);
        tvLevel = $(R.id.other_user_level);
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
        // Without the uid extra, 0 is used as the id.
        subscription = SourceFactory.create().getUserInfo(getIntent().getIntExtra(EXTRA_UID, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfo>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        UserInfo user = response.getData();
                        // A null data field leaves every view as laid out.
                        if (user == null) {
                            return;
                        }
                        tvNickname.setText(user.getNickname());
                        tvCity.setText(user.getCity());
                        // The level is formatted through a string resource, not shown raw.
                        tvLevel.setText(getString(R.string.other_user_level, user.getLevel()));
                        // The avatar is set only for a non-empty path; otherwise the layout's
                        // image stays.
                        if (!TextUtils.isEmpty(user.getAvatar())) {
                            draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(user.getAvatar()));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late response from updating views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
