/*
 * Builds a tabbed review screen from two parallel lists, tab titles and prebuilt fragments, that a
 * FragmentPagerAdapter reads by position. The ViewPager and a scrollable TabLayout are linked so
 * the tab labels come from the adapter's page titles. The first tab shows a single record fragment
 * with a fixed id and "RA"; each other tab shows a list fragment with a one-letter code.
 */
package gov.valletro.edulive.ui.dyjy;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;

import java.util.ArrayList;
import java.util.List;

public class ShenHeListActivity extends AppCompatActivity {

    private TextView headerTitle;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private TabLayout mTabTl;

    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;

    private ImageButton goHome;


    /**
     * Must run after mTabTl and mContentVp are looked up in onCreate. Each title is added directly
     * before its fragment, so index i of tabIndicators labels index i of tabFragments; both lists
     * must keep the same length and order.
     */
    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        tabIndicators.add("复查核验");
        tabFragments.add(ShenheItemFragment.newInstance("2c988b027d8de09c017d94e415190331", "RA", ""));
        tabIndicators.add("未审核培训");
        tabFragments.add(ShenheListFragment.newInstance("Z"));
        tabIndicators.add("乡镇待审培训");
        tabFragments.add(ShenheListFragment.newInstance("N"));
        tabIndicators.add("未审核培训");
        tabFragments.add(ShenheListFragment.newInstance("N"));
        tabIndicators.add("待复审培训");
        tabFragments.add(ShenheListFragment.newInstance("Z"));
        tabIndicators.add("正常培训记录");
        tabFragments.add(ShenheListFragment.newInstance("Y"));
        tabIndicators.add("异常培训记录");
        tabFragments.add(ShenheListFragment.newInstance("E"));
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // Scrollable mode lets all seven tabs fit past the screen width.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewCompat.setElevation(mTabTl, 10f);
        // Tab labels are taken from getPageTitle, so they follow tabIndicators.
        mTabTl.setupWithViewPager(mContentVp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_he);
        goHome = findViewById(R.id.go_home);
        // Result code 1 is set before finishing, so the calling activity sees it.
        RxView.clicks(goHome).subscribe(aVoid -> {
            setResult(1, null);
            finish();
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("培训核查");
        mTabTl = findViewById(R.id.tl_tab);
        mContentVp = findViewById(R.id.vp_content);

        initContent();
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible page reaches the resumed state; the other pages
            // stop at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles list, which is why it must match the fragments
            // list.
            return tabIndicators.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initContent, not a new one.
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }
}
