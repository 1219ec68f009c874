/*
 * Shows one fragment full-screen under a toolbar title, both passed in through the launching
 * Intent. createIntent stores the title string and the fragment as a Serializable extra. onCreate
 * reads both back, makes the back button finish the activity, and wraps the fragment in a one-item
 * ViewPagerAdapter on the scroll-controlled pager.
 */
package gov.valletro.edulive.presentation.ui.widget;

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
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用 Activity
 */

public class CommonActivity extends FragmentActivity {
	/**
	 * Extra keys shared by createIntent and onCreate. They are public non-final statics, so
	 * reassigning one changes both the writing and the reading side at once.
	 */
	public static String TITLE = "title";
	public static String FRAGMENT = "Fragment";

	private ScrollControllViewPager mViewContainer;
	private FragmentManager fm;
	private TextView tvTitle;
	private ImageButton mimgbtn_back;

	public static Intent createIntent(Context context, String title, BaseFragment fragment) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra(TITLE, title);
		Bundle bundle = new Bundle();
		// putSerializable requires BaseFragment to be Serializable. The fragment object itself
		// travels in the Intent; it is not rebuilt from a class name.
		bundle.putSerializable(FRAGMENT, fragment);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		// Must be assigned before addFragment runs, because the adapter is built from it.
		fm = getSupportFragmentManager();
		mimgbtn_back = findViewById(R.id.return_btn_m);
		tvTitle = findViewById(R.id.tv_toolbar_title);
		// 滑动控制的ViewPager
		mViewContainer = findViewById(R.id.viewpager);
		mimgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String tag = getIntent().getStringExtra(TITLE);
		tvTitle.setText(tag);
		// Returns null when the Intent lacked the extra, and that null is then added to the
		// pager's list.
		BaseFragment fragment = (BaseFragment) getIntent().getSerializableExtra(FRAGMENT);
		addFragment(fragment);
	}

	/**
	 * Wraps the single fragment in a list, so the pager always has exactly one page.
	 */
	private void addFragment(Fragment f) {
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(f);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
		mViewContainer.setAdapter(viewPagerAdapter);
	}

}
