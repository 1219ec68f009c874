/*
 * Shows one member's study records. createIntent stores the member id under "USERID", and onCreate
 * reads it back, builds a StudyListFragment for that id and sets it as the only page of the view
 * pager. The back button closes the screen.
 */
package gov.valletro.edulive.presentation.ui.main.me.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.widget.ScrollControllViewPager;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员学习详情activity
 */
public class StudyDetailActivity extends FragmentActivity {

    private ImageButton mbtn_back;

    private FragmentManager fm;

    private ScrollControllViewPager mViewContainer;

    public static Intent createIntent(Context context, String uid) {
        Intent intent = new Intent(context, StudyDetailActivity.class);
        // This key must match the getStringExtra call in onCreate, or the fragment receives a null
        // uid.
        intent.putExtra("USERID", uid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_detail);
        fm = getSupportFragmentManager();
        mbtn_back = findViewById(R.id.return_btn_m);
        mViewContainer = findViewById(R.id.viewpager);
        mbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String uid = getIntent().getStringExtra("USERID");
        Fragment f = StudyListFragment.newInstance(uid);
        addFragment(f);
    }

    /**
     * Wraps the fragment in a one-element list, so the pager has exactly one page.
     */
    private void addFragment(Fragment f) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(f);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }


}
