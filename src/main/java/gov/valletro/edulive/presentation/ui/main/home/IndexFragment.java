/*
 * Builds the home screen's category tabs and pager from CMSCategroy records cached with LitePal.
 * initViews first draws tabs from any cached categories, then asks HomeInitPresenter for a fresh
 * list. showData draws tabs from that list only when the cache was empty, then overwrites the
 * cache, so fresh categories appear the next time the fragment is set up. The first tab hosts a
 * HomeFragment and the others host CMSFragments, each given its category id. Selecting a tab
 * recolours its custom view and moves the pager to the page whose title matches.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;

public class IndexFragment extends BaseFragment implements PagedUiInterface<CMSCategroy> {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomeTypeAdapter typeAdapter;
    /**
     * fragments and pageTitles are parallel arrays: fragments[i] shows the category titled
     * pageTitles[i], and initNavgation rebuilds both together.
     */
    private Fragment[] fragments;
    private String[] pageTitles;

    private HomeInitPresenter presenter;
    private ImageView btnSearch;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_index;
    }

    @Override
    protected void initViews(View view) {
        tabLayout = $(view, R.id.main_index_tab_layout);

        viewPager = $(view, R.id.main_index_view_pager);

        btnSearch = $(view, R.id.main_index_view_search);

        List<CMSCategroy> categroys = LitePal.findAll(CMSCategroy.class);
        // With an empty cache, as on first launch, no tabs exist until the presenter's response
        // reaches showData.
        if (categroys.size() > 0) {
            initNavgation(categroys);
        }
        presenter = new HomeInitPresenter(this);
        presenter.getHomeCatagroy("");

        // throttleFirst lets the first click through and drops any others within the next 50 ms,
        // so a double tap opens one search screen.
        RxView.clicks(btnSearch).throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(SearchCMSActivity.createIntent(getActivity()));
                    }
                });
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        // This needs the custom view that setupTabIcons installs on each tab.
        TextView txt_title = (TextView) tab.getCustomView().findViewById(R.id.index_table_item_tv);

        txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.yunkacolor));

        // The page is found by matching the tab's text against pageTitles, so with duplicate
        // titles the first match wins. onPause is called on each fragment up to and including the
        // match: with titles A, B, C, selecting B pauses fragments 0 and 1 and shows page 1.
        for (int i = 0; i < pageTitles.length; i++) {
            fragments[i].onPause();
            if (txt_title.getText().toString().equals(pageTitles[i])) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        TextView txt_title = (TextView) tab.getCustomView().findViewById(R.id.index_table_item_tv);
        txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.yunkacolor_text));
    }

    private void setupTabIcons() {

        for (int i = 0; i < pageTitles.length; i++) {
            // Tabs exist only after setupWithViewPager has created one per adapter page, which is
            // why this runs at the end of initNavgation.
            tabLayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_table_item_layout, null);
        TextView txt_title = view.findViewById(R.id.index_table_item_tv);
        txt_title.setText(pageTitles[position]);
        // Only the first tab starts in the selected colour, because the pager opens on page 0. The
        // other tabs keep the layout's default text colour.
        if (position == 0) {
            txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.yunkacolor));
        }
        return view;
    }

    @Override
    public void showData(List<CMSCategroy> categroys) {
        // The cache is checked before it is cleared below. If initViews already drew tabs from the
        // cache, this list is only saved, not shown.
        List<CMSCategroy> list = LitePal.findAll(CMSCategroy.class);
        if (list.size() == 0) {
            initNavgation(categroys);
        }
        // Every cached row is removed and each fresh category saved, so the cache is replaced
        // rather than merged.
        LitePal.deleteAll(CMSCategroy.class);
        for (int i = 0; i < categroys.size(); i++) {
            categroys.get(i).save();
        }

    }

    private void initNavgation(List<CMSCategroy> categroys) {
        // An empty category list gives zero tabs and zero pages.
        pageTitles = new String[categroys.size()];
        int i;
        for (i = 0; i < categroys.size(); i++) {
            pageTitles[i] = categroys.get(i).getName();
        }
        fragments = new Fragment[pageTitles.length];
        for (i = 0; i < pageTitles.length; i++) {
            Bundle bandle = new Bundle();
            // Both branches store the category id under the same key, and only the fragment class
            // differs.
            if (i == 0) {
                bandle.putString(HomeFragment.CMS_CATEGROY, categroys.get(i).getCat_id());
                fragments[i] = HomeFragment.newInstance(bandle);
            } else {
                bandle.putString(HomeFragment.CMS_CATEGROY, categroys.get(i).getCat_id());
                fragments[i] = CMSFragment.newInstance(bandle);
            }
        }
        typeAdapter = new HomeTypeAdapter(getChildFragmentManager(), fragments, pageTitles);
        viewPager.removeAllViews();
        viewPager.setAdapter(typeAdapter);
        // Setting the limit to the page count keeps every category page alive while the user
        // swipes, instead of recreating distant ones.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);

        // This keeps the tab indicator following swipes, while the listener below handles the
        // other direction, where a tab click moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setCurrentItem(0);
        setupTabIcons();
    }

    /**
     * Categories arrive as one list, so there is nothing to append.
     */
    @Override
    public void appendData(List<CMSCategroy> list) {
    }


    /**
     * Serves the prebuilt fragments by position, and getPageTitle supplies the text that
     * setupWithViewPager first gives each tab.
     */
    private static class HomeTypeAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;
        private String[] pageTitles;

        public HomeTypeAdapter(FragmentManager fm, Fragment[] fragments, String[] pageTitles) {
            super(fm);
            this.fragments = fragments;
            this.pageTitles = pageTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }

    @Override
    public void onNetworkException() {
        super.onNetworkException();
    }
}
