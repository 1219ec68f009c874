/*
 * Shows the certificate screen: a title bar whose back button finishes the activity, above a pager
 * that holds a single certificate fragment. onCreate inflates the layout and looks up the views
 * before addFragment uses the pager and fragment manager.
 */
package gov.valletro.edulive.presentation.ui.main.me.certificate;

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

import java.util.ArrayList;
import java.util.List;

public class CertificateActivity extends FragmentActivity {


    private ImageButton mimgbtn_back;
    private ImageView mNewGroup;
    private TextView tvTitle;
    private NewVideoFragment courseFg;
    private ScrollControllViewPager mViewContainer;
    private FragmentManager fm;

    /**
     * Builds a plain explicit intent with no extras; callers start the screen with it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CertificateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below must exist in this layout, or findViewById returns null and the
        // listener and adapter calls throw.
        setContentView(R.layout.activity_courseware);
        fm = getSupportFragmentManager();
        mimgbtn_back = findViewById(R.id.return_btn_m);
        tvTitle = findViewById(R.id.main_title_bar_title);
        mViewContainer = findViewById(R.id.viewpager);
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText(getString(R.string.edu_certificate));
        addFragment(CertificateFragment.newInstance());

    }

    /**
     * Wraps the fragment in a new one-item list and adapter, so calling this again replaces the
     * pager's page instead of adding one.
     */
    private void addFragment(Fragment f) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(f);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }
   
}
