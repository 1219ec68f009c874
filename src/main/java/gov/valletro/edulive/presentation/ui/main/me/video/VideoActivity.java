/*
 * Shows the logged-in user's videos: a single VideoFragment inside a ViewPager, with a back button
 * and a button that opens UploadVideoActivity with a slide-in animation.
 */
package gov.valletro.edulive.presentation.ui.main.me.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.widget.ScrollControllViewPager;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;
import gov.valletro.edulive.presentation.ui.chatting.group.GroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频
 */
public class VideoActivity extends FragmentActivity {
    private ImageButton mimgbtn_back;
    private ImageView mNewVideo;
    private ScrollControllViewPager mViewContainer;

    private GroupFragment mGroupFg;

    public static Intent createIntent(Context context) {
        return new Intent(context, VideoActivity.class);
    }





    /**
     * Static, set to this activity's support FragmentManager on each onCreate and reachable
     * through the class.
     */
    public static FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live);
        fm = getSupportFragmentManager();
        mimgbtn_back = findViewById(R.id.return_btn_m);
        mNewVideo = findViewById(R.id.img_newvideo);
        mViewContainer = findViewById(R.id.viewpager);

        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UploadVideoActivity.createIntent(VideoActivity.this));
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
            }
        });
        // The fragment is created for the stored login's user id, so a stored login must exist
        // here.
        LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
        Fragment f = VideoFragment.newInstance(loginInfo.getUserId());
        addFragment(f);
    }

    /**
     * A one-item list makes a pager with a single page.
     */
    private void addFragment(Fragment f) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(f);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm,fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }
}
