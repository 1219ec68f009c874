/*
 * Shows one video list for a tag, titled with that tag, inside a paging container. Callers build
 * the launch intent with createIntent. onCreate reads the tag and type from it, uses the type to
 * choose between NewVideoFragment and VideoTagFragment, and passes the whole extras bundle to the
 * chosen fragment. addFragment then wraps that fragment in a one-page adapter. The back button
 * finishes the activity.
 */
package gov.valletro.edulive.presentation.ui.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.widget.ScrollControllViewPager;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;
import gov.valletro.edulive.presentation.ui.main.index.NewVideoFragment;
import gov.valletro.edulive.presentation.ui.main.index.VideoTagFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchTagActivity extends FragmentActivity {
    public static String SEARCH_TAG = "tag";
    public static String SEARCH_TYPE = "video_type";
    private TextView tvTitle;
    private ImageButton mimgbtn_back;
    private NewVideoFragment courseFg;
    private ScrollControllViewPager mViewContainer;
    private FragmentManager fm;
    private ImageView mNewGroup;

    /**
     * Stores the tag and the int type under the same two keys that onCreate reads, so both sides
     * must use these constants.
     */
    public static Intent createIntent(Context context, String tag, int type) {
        Intent intent = new Intent(context, SearchTagActivity.class);
        intent.putExtra(SEARCH_TAG, tag);
        intent.putExtra(SEARCH_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_courseware);

        // Each instance keeps its own manager, which addFragment passes to the adapter.
        this.fm = getSupportFragmentManager();

        mimgbtn_back = this.findViewById(R.id.return_btn_m);
        tvTitle = this.findViewById(R.id.main_title_bar_title);

        mViewContainer = this.findViewById(R.id.viewpager);
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The chosen fragment gets every extra from the launching intent, with the tag also put
        // under SEARCH_TAG.
        String tag = getIntent().getStringExtra(SEARCH_TAG);
        Bundle bundle = getIntent().getExtras();
        bundle.putString(SEARCH_TAG, tag);
        tvTitle.setText(tag);
        // A missing type defaults to 0, so any intent without SEARCH_TYPE also shows
        // NewVideoFragment.
        if (getIntent().getIntExtra(SEARCH_TYPE, 0) == 0) {
            addFragment(NewVideoFragment.newInstance(bundle));
        } else {
            addFragment(VideoTagFragment.newInstance(bundle));
        }

    }

    /**
     * Each call builds a new single-page adapter and replaces the pager's adapter, so the pager
     * only ever holds the last fragment passed in.
     */
    private void addFragment(Fragment fragment) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(fragment);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }


}
