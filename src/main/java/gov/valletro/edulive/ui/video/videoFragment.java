/*
 * Hosts a scrollable tab strip over a pager. It shows an "all" tab plus one tab for each course
 * type stored locally through LitePal, and each tab is an ItemFragment for that type's id.
 * onCreateView asks the presenter to fetch the course types and then builds the tabs straight away
 * from whatever types the database already holds. When the reply arrives with code
 * "CourseTypeEntity", initContent rebuilds the pages and titles from the stored table. The pager
 * adapter reads tabIndicators and tabFragments by position, so the two lists must keep the same
 * length and order.
 */
package gov.valletro.edulive.ui.video;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.CourseTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class videoFragment extends Fragment implements BaseUIInterface {

    private NotificationsViewModel notificationsViewModel;
    private videoPresenter web;
    /**
     * Tab titles; index i pairs with the page at index i of tabFragments.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private ViewPager mContentVp;
    private TabLayout mTabTl;

    private void initContent() {
        // The lists are null only on the first build; on a rebuild the old pages are still
        // attached to the child fragment manager.
        if (tabFragments != null) {
            // The pager finds pages by position tag, so the old pages are removed first; otherwise
            // the new adapter would take them back under the new titles.
            mContentVp.setAdapter(null);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (tabFragments.contains(f)) transaction.remove(f);
            }
            transaction.commitNowAllowingStateLoss();
        }
        tabIndicators = new ArrayList();
        tabFragments = new ArrayList();
        //默认全部
        String all = "全部";
        tabIndicators.add(all);
        // The empty id gives the unfiltered list; each ItemFragment loads its own first page when
        // its view is first created.
        tabFragments.add(ItemFragment.newInstance(""));

        // Tabs follow the stored seq order. For example, stored types A with seq 2 and B with seq
        // 1 give the tabs "all", B, A; an empty table leaves only "all".
        List<CourseTypeEntity> liststudyTypeCity = LitePal.order("seq asc")
                .find(CourseTypeEntity.class);

        for (CourseTypeEntity city :
                liststudyTypeCity) {
            tabIndicators.add(city.getName());
            tabFragments.add(ItemFragment.newInstance(city.getUuid()));
        }

        // The adapter is created after both lists are filled, so getCount sees the new size.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setAdapter(contentAdapter);
    }

    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE); // 设置tab模式为可滚动
        ViewCompat.setElevation(mTabTl, 10);
        // Tab titles come from the adapter's getPageTitle.
        mTabTl.setupWithViewPager(mContentVp);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {


        notificationsViewModel =
                ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_video, container, false);
        // The request starts before the views are looked up. Its reply is delivered on the main
        // thread after onCreateView returns, so mContentVp is already assigned when initContent
        // runs again.
        onNetworkloading();
        mTabTl = root.findViewById(R.id.tl_tab);
        mContentVp = root.findViewById(R.id.vp_content);
        initContent();
        initTab();
        return root;
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void onNetworkloading() {
        // A new presenter is created on every call and replaces the previous one in this field.
        this.web = new videoPresenter(this);
        this.web.getCourseTypeEntity();
    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onUnknownException(@NonNull String errorMsg) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onError(String e) {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void jsonDataException(String json) {

    }

    @Override
    public void onNetworkSuccess(Object object, String code) {
        // Only the course-type reply is handled. It arrives even when the fetch returned no data,
        // and the tabs are then rebuilt from whatever the table still holds.
        switch (code) {
            case "CourseTypeEntity":
                initContent();
        }
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void showUnknownException(String e) {

    }

    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is resumed; the other pages stop at the
            // started state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The count comes from the title list, so tabFragments must hold at least as many
            // entries.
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

}
