/*
 * Shows a course's courseware as a three-tab pager, one LearnListFragment per tab label. Each
 * fragment gets the courseID from the launching intent and a code paired with its label. onCreate
 * reads the intent extras and builds the tabs only when a courseID is present. If a "json" extra
 * holds a course_title, it replaces the header text. The back button finishes with
 * RESULT_FIRST_USER + 0, which is 1.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.google.gson.Gson;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.functions.Action1;

public class LearnListActivity extends AppCompatActivity {

    private String courseID;
    private ImageButton goHome;
    private TextView headerTitle;
    private JSONArray PageArr;

    private ViewPager mContentVp;
    private LearnPagerAdapter contentAdapter;
    private TabLayout mTabTl;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;

    private ProgressDialog mProgressDialog;

    /**
     * 显示请求dialog
     */
    public Dialog showLoadingDialog() {
        // A dialog that is already showing is dismissed and replaced; the new one is returned
        // unshown, so the caller must call show().
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    /**
     * 关闭dialog
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_list);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(RESULT_FIRST_USER + 0, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("站点学习课件");
        PageArr=new JSONArray();
        mTabTl = findViewById(R.id.tl_tab);
        mContentVp = findViewById(R.id.vp_content);

        Bundle bundle=getIntent().getExtras();
        if(!CommonUtils.isEmpty(bundle)){
            if(bundle.containsKey("courseID")) {
                 courseID=bundle.getString("courseID");
                 // Without a courseID, initTab never runs, so the pager gets no adapter and stays
                 // empty.
                 initTab();
            }
            if(bundle.containsKey("json")&&bundle.containsKey("json")) {
                // Gson turns the JSON string into a generic Map, and course_title is read back
                // with toString().
                Map<String, Object> info = new Gson().fromJson(bundle.getString("json"), Map.class);
                if (info!=null&&info.containsKey("course_title")) {
                    headerTitle.setText(info.get("course_title").toString());
                }
            }
        }

    }


    /**
     * Serves tabFragments and tabIndicators by index, so both lists must be the same length and
     * filled before the adapter is created. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the
     * visible page to RESUMED; the other pages stay STARTED.
     */
    class LearnPagerAdapter extends FragmentPagerAdapter {
        public LearnPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

    private void initTab() {
        // The labels and fragments are added in matching pairs, so a label's position is its
        // page's position: label 0 goes with code "01", label 1 with "05" and label 2 with "17".
        tabIndicators=new ArrayList<>();
        tabFragments=new ArrayList<>();
        tabIndicators.add("国语");
        tabFragments.add(LearnListFragment.newInstance(courseID,"01"));
        tabIndicators.add("维语");
        tabFragments.add(LearnListFragment.newInstance(courseID,"05"));
        tabIndicators.add("哈语");
        tabFragments.add(LearnListFragment.newInstance(courseID,"17"));

        // The adapter is created only after both lists are filled, since getCount reads their size
        // as soon as the ViewPager takes it.
        contentAdapter = new LearnPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewCompat.setElevation(mTabTl, 10);
        // The tabs are built from getPageTitle, and tab selection and page swipes are linked in
        // both directions.
        mTabTl.setupWithViewPager(mContentVp);
    }
}
