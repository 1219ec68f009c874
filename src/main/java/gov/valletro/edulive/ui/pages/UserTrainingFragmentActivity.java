/*
 * Shows one training class, chosen on the list screen, in a ViewPager that has exactly one page.
 * onCreate reads the class id and name from the intent extras, puts the name in the header, then
 * builds a trainingFragment for that id and sets a fresh ContentPagerAdapter on the pager.
 * ContentPagerAdapter reads the activity's tabFragments list, and its count is fixed at 1. A
 * result code of 1 runs the same build again.
 */
package gov.valletro.edulive.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.ui.training.trainingFragment;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UserTrainingFragmentActivity extends AppCompatActivity {

    private ImageButton goHome;
    private TextView headerTitle;
    /**
     * Stays null when the intent has no extras, and then newInstance receives null.
     */
    private String id;
    private List<Fragment> tabFragments;
    private List<String> tabTitle;
    private List<String> tabUrl;

    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_training_fragment);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        headerTitle = findViewById(R.id.headerTitle);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing key gives an empty id or title rather than null.
        if (!CommonUtils.isEmpty(bundle)) {
            id = bundle.containsKey("id") ? CommonUtils.getString(bundle.getString("id")) : "";
            String name = bundle.containsKey("name") ? CommonUtils.getString(bundle.getString("name")) : "";
            headerTitle.setText(name);
        }

        mContentVp = findViewById(R.id.vp_content);
        onNetworkloading();

    }

    /**
     * Each call replaces the fragment list and sets a new adapter, so the single page is rebuilt
     * from scratch.
     */
    private void onNetworkloading() {
        tabFragments = new ArrayList<>();
        tabTitle = new ArrayList<>();
        tabUrl = new ArrayList<>();
        // getCount is fixed at 1, and a pager that is already laid out asks for item 0 within
        // setAdapter, so the entry is added first.
        tabFragments.add(trainingFragment.newInstance(id, ""));
        mContentVp.addOnPageChangeListener(new MyPagerChangeListener());
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As on the list screen, only resultCode is tested, and code 1 rebuilds the page.
        switch (resultCode) {
            case 1:
                onNetworkloading();
                break;
        }
    }

    /**
     * Inner class so getItem can read the activity's tabFragments directly.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager fm;
        /**
         * -1 means no position is marked for removal.
         */
        private int deleteItem = -1;
        private int notifyType = 1;//通知刷新PagerAdapter

        public ContentPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible fragment is moved to RESUMED, and the others
            // stop at STARTED.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 is requested because getCount returns 1.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * Marks one position whose fragment destroyItem removes through its own transaction
         * instead of the default handling.
         */
        public void setDeleteItem(int index) {
            deleteItem = index;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            //notifyDataSetChanged的时候会先销毁重新创建，对于不需要销毁再重新创建的fragment需要先处理下销毁
            if (notifyType == 1) {
                // Resetting to -1 means only one destroy is intercepted, and returning here skips
                // the superclass's state saving for that page.
                if (position == deleteItem) {
                    fm.beginTransaction().remove((Fragment) object).commit();
                    deleteItem = -1;
                    return;
                }

            }
            super.destroyItem(container, position, object);
        }


    }

    /**
     * Added to the pager on each build, and only onPageSelected has a body, which reads the
     * selected title inside a try so a missing entry is swallowed.
     */
    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            try {
                CommonUtils.isEmpty(tabTitle.get(i));
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
