/*
 * Hosts the courseware list. onCreate reads the logged-in user from LocalDataManager, builds a
 * CoursewareFragment for that user id and shows it as the only page of a ViewPager. The back
 * button finishes the activity. The support FragmentManager is kept in the static fm, and
 * addFragment hands fm to the adapter, so fm must be set before addFragment runs.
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

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.widget.ScrollControllViewPager;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoursewareActivity extends FragmentActivity {
    private ScrollControllViewPager mViewContainer;
    private ImageButton mimgbtn_back;
    /**
     * Set in onCreate and shared statically while this activity lives.
     */
    public static FragmentManager fm;

    public static Intent createIntent(Context context) {
        return new Intent(context, CoursewareActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware);
        fm = getSupportFragmentManager();
        mimgbtn_back = this.findViewById(R.id.return_btn_m);
        mViewContainer = this.findViewById(R.id.viewpager);
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        // getLoginInfo must return a value here; its user id goes into the fragment's arguments.
        addFragment(CoursewareFragment.newInstance(info.getUserId()));

    }

    @Override
    protected void onDestroy() {
        // fm is cleared only while it still holds this instance's manager, so a newer
        // CoursewareActivity that has since replaced fm keeps its own.
        if (fm == getSupportFragmentManager()) {
            fm = null;
        }
        super.onDestroy();
    }


    private void addFragment(Fragment f) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(f);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }
}
