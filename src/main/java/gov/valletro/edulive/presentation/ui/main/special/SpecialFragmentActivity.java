/*
 * Hosts SpecialIndexFragment as the only page of a ScrollControllViewPager and passes it the
 * launching intent's extras as arguments. Callers build the intent with createIntent. Its bundle
 * must hold the SpecialBean under SpecialFragment.Special_img_url, because SpecialIndexFragment
 * reads it there.
 */
package gov.valletro.edulive.presentation.ui.main.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ImageButton;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;
import gov.valletro.edulive.presentation.ui.widget.ScrollControllViewPager;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragmentActivity extends FragmentActivity {
    private ImageButton mimgbtn_back;
    private ScrollControllViewPager mViewContainer;
    private FragmentManager fm;
    public static String TITLE = "title";
    public static String FRAGMENT = "Fragment";
    private TextView tvTitle;


    /**
     * Copies every entry of the given bundle into the intent extras.
     */
    public static Intent createIntent(Context context, Bundle bundel) {

        Intent intent = new Intent(context, SpecialFragmentActivity.class);
        intent.putExtras(bundel);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_list);
        fm = getSupportFragmentManager();

        mViewContainer = findViewById(R.id.viewpager);

        // The intent extras become the fragment's arguments unchanged.
        SpecialIndexFragment fragment = SpecialIndexFragment.newInstance(getIntent().getExtras());
        addFragment(fragment);

    }

    /**
     * Wraps the single fragment in a one-item list so ViewPagerAdapter can show it.
     */
    private void addFragment(Fragment f) {

        List<Fragment> mFagList = new ArrayList<>();
        mFagList.add(f);
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(fm, mFagList);
        mViewContainer.setAdapter(mViewPagerAdapter);

    }


}
