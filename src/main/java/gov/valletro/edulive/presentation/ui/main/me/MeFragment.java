/*
 * Fills the "me" page once, in initViews, from the LoginInfo saved in LocalDataManager. Nickname
 * and avatar are set only when that info exists, but the four entry rows are always wired. Each
 * row gets an intent built in advance, and the shared open helper starts it on click.
 */
package gov.valletro.edulive.presentation.ui.main.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.main.me.certificate.CertificateActivity;
import gov.valletro.edulive.presentation.ui.main.me.party.MyPartyGroupActivity;
import gov.valletro.edulive.presentation.ui.main.me.video.CoursewareActivity;
import gov.valletro.edulive.presentation.ui.main.me.video.VideoActivity;

/**
 * "我" 页: 登录用户的头像与昵称, 以及我的支部、证书、课件与视频的入口
 */
public class MeFragment extends BaseFragment {

    /**
     * Creates the fragment without arguments; everything shown is read from saved login info.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(View view) {
        // Read once per view creation; a later login change shows only after initViews runs again.
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        if (info != null) {
            TextView tvNickname = $(view, R.id.me_nickname);
            tvNickname.setText(info.getNickname());
            // A null or empty avatar leaves the image defined in the layout.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                SimpleDraweeView draweeAvatar = $(view, R.id.me_avatar);
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(info.getAvatar()));
            }
        }
        // Intents are built once and the same one is reused on every click.
        open(view, R.id.me_party, MyPartyGroupActivity.createIntent(getActivity()));
        open(view, R.id.me_certificate, CertificateActivity.createIntent(getActivity()));
        open(view, R.id.me_courseware, CoursewareActivity.createIntent(getActivity()));
        open(view, R.id.me_video, VideoActivity.createIntent(getActivity()));
    }

    /**
     * The id must exist in the layout passed in, because its view gets the click listener.
     */
    private void open(View view, int id, final Intent intent) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
