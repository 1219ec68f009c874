/*
 * Hosts one SearchVideoFragment in a view pager to show the videos for a tag. createIntent stores
 * the tag under SEARCH_TAG. onCreate reads it back, shows it as the title, and passes the intent's
 * extras, with the tag written in again, as the fragment's arguments. The back button finishes the
 * activity.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;
import gov.valletro.edulive.presentation.ui.widget.ScrollControllViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 按标签搜索视频的入口,使用fragment
 */
public class SearchTagActivity extends FragmentActivity {
    private ImageButton mimgbtn_back;
    private TextView tvTitle;
    /**
     * SearchVideoFragment reads the tag from its arguments under this same key, so the two must
     * stay equal.
     */
    public static String SEARCH_TAG = "tag";
    public static String SEARCH_TYPE = "video_type";
    private ScrollControllViewPager mViewContainer;
    private FragmentManager fm;

    public static Intent createIntent(Context ctx, String searchtag) {
        Intent intent = new Intent(ctx, SearchTagActivity.class);
        intent.putExtra(SEARCH_TAG, searchtag);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware);
        fm = getSupportFragmentManager();
        mimgbtn_back = findViewById(R.id.return_btn_m);
        tvTitle = findViewById(R.id.main_title_bar_title);
        mViewContainer = findViewById(R.id.viewpager);
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String tag = getIntent().getStringExtra(SEARCH_TAG);
        Bundle bundle = getIntent().getExtras();
        // The fragment receives every extra of the launching intent, so any other extra put on the
        // intent also reaches it.
        bundle.putString(SEARCH_TAG,tag);
        tvTitle.setText(tag);
        addFragment(SearchVideoFragment.newInstance(bundle));
    }

    /**
     * Builds a new single-page adapter on each call, so calling it again replaces the pager's
     * content instead of adding a page.
     */
    private void addFragment(Fragment f){
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(f);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }
}
