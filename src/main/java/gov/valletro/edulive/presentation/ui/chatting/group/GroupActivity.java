/*
 * Shows the group list screen: one GroupFragment inside a ScrollControllViewPager, under a header
 * bar. The back button closes the activity. The new-group icon opens CreateGroupActivity with null
 * arguments and a slide-in animation. The provisions text opens a fixed page in
 * SimpleWebViewActivity.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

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
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends FragmentActivity {
    private FragmentManager fm;
    private GroupFragment mGroupFg;
    private ImageButton mimgbtn_back;
    private ImageView mNewGroup;
    private TextView tv_provistion;
    private ScrollControllViewPager mViewContainer;

    public static Intent createIntent(Context context)
    {
        return new Intent(context,GroupActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        // The fragment manager is stored so that addFragment can hand it to the pager adapter.
        fm=getSupportFragmentManager();
        mimgbtn_back=findViewById(R.id.return_btn_m);
        mNewGroup=findViewById(R.id.img_newgroup);
        mViewContainer=findViewById(R.id.viewpager);
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mNewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition must come right after startActivity to apply to that
                // transition.
                startActivity(CreateGroupActivity.createIntent(GroupActivity.this,null,null));
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
            }
        });
        // Must run after mViewContainer has been found, because addFragment sets that view's
        // adapter.
        addFragment(GroupFragment.newInstance());

        tv_provistion = findViewById(R.id.tv_provistion);
        tv_provistion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SimpleWebViewActivity.createIntent(GroupActivity.this,"http://203.0.113.10:9900/edu/about.html"));
            }
        });
    }

    /**
     * Wraps one fragment in a one-item list and installs a new adapter. Each call replaces
     * whatever the pager was showing before.
     */
    private void addFragment(Fragment f) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(f);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }
}
