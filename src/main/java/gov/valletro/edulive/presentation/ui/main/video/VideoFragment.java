/*
 * Shows video categories as a tab strip over a swipeable pager, with one VideoViewFragment2 page
 * per category. initViews first builds the tabs from categories cached in the LitePal database,
 * then asks VideoTypePresenter for the server list. showData rewrites the cache, and it builds the
 * tabs from the server list only when the cache was empty. With a filled cache, the new server
 * list is stored but shown only on a later creation. initNavgation fills pageTitles and fragments
 * together, and they must stay the same length because the adapter, tab setup and tab selection
 * all index them by position.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.VideoType;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;

import java.util.List;

import org.litepal.LitePal;

/**
 * 视频
 */
public class VideoFragment extends BaseFragment implements PagedUiInterface<VideoType> {

    private TabLayout           tabLayout;
    private ViewPager           viewPager;
    private Fragment[]          fragments;
    private String[]            pageTitles;
    private VideoTypeAdapter    typeAdapter;
    /**
     * Public key for a category title stored in a Bundle.
     */
    public static String VIDEO_TYPE = "gov.valletro.edulive.presentation.ui.main.VIDEO_TYPE";
    private List<VideoType> list;
    private VideoTypePresenter presenter;
    public VideoFragment() {
    }

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_group;
    }

    @Override
    protected void initViews(View view) {
        tabLayout = $(view, R.id.main_index_tab_layout);
        viewPager = $(view,R.id.main_index_view_pager);
        // Cached categories let the tabs appear before the network answers; an empty table leaves
        // the pager without an adapter until showData runs.
        list = LitePal.findAll(VideoType.class);
        if (list.size()>0) {
            initNavgation(list);
        }
        presenter = new VideoTypePresenter(this);
        // Server request for the categories; its result comes back through showData.
        presenter.getVideoType("");
    }

    /**
     * Highlights the chosen tab and moves the pager to it, finding the position by comparing the
     * tab's text with pageTitles, so with duplicate titles the first match wins. Every fragment
     * checked up to and including the match has onPause called. It needs the custom views set by
     * setupTabIcons.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        TextView txt_title =(TextView) tab.getCustomView().findViewById(R.id.index_table_item_tv);
        txt_title.setTextColor(ContextCompat.getColor(getActivity(),R.color.yunkacolor));
        for (int i = 0; i < pageTitles.length; i++) {
            fragments[i].onPause();
            if (txt_title.getText().toString().equals(pageTitles[i])) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        TextView txt_title =(TextView) tab.getCustomView().findViewById(R.id.index_table_item_tv);
        txt_title.setTextColor(ContextCompat.getColor(getActivity(),R.color.yunkacolor_text));
    }

    /**
     * Must run after setupWithViewPager, which creates one tab per adapter page; before that,
     * getTabAt would have no tabs to return.
     */
    private void setupTabIcons() {
        for (int i = 0; i < pageTitles.length; i++) {
            tabLayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * Inflates without a parent; only position 0 starts in the selected color, matching
     * setCurrentItem(0) in initNavgation.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_table_item_layout,null);
        TextView txt_title =view.findViewById(R.id.index_table_item_tv);
        txt_title.setText(pageTitles[position]);
        if (position == 0) {
            txt_title.setTextColor(ContextCompat.getColor(getActivity(),R.color.yunkacolor));
        }
        return view;
    }

    @Override
    public void showData(List<VideoType> list) {
        // Reads the cache before it is overwritten below, to decide whether tabs were already
        // built.
        this.list = LitePal.findAll(VideoType.class);
        // Example: a cache of three categories skips this block, so the tabs stay as built in
        // initViews while the new server list is only stored.
        if (this.list.size()==0) {
            this.list.addAll(list);
            initNavgation(list);
        }
        // Replaces the whole cache with the server list, saving rows one by one in server order.
        LitePal.deleteAll(VideoType.class);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).save();
        }
    }

    @Override
    public void appendData(List<VideoType> list) {

    }

    /**
     * 初始化导航
     */
    private void initNavgation(List<VideoType> categroys) {
        // Titles come from the argument while type ids come from the field list; both callers make
        // these hold the same entries in the same order.
        pageTitles = new String[categroys.size()];
        for (int i = 0; i < categroys.size(); i++) {
            pageTitles[i] = categroys.get(i).getVideo_type();
        }
        fragments = new Fragment[pageTitles.length];
        for (int i = 0; i < pageTitles.length; i++) {
            Bundle bandle =  new Bundle();
            bandle.putString(VIDEO_TYPE,pageTitles[i]);
            fragments[i] = VideoViewFragment2.newInstance(list.get(i).getType_id());
        }
        typeAdapter = new VideoTypeAdapter(getChildFragmentManager(), fragments, pageTitles);
        viewPager.removeAllViews();
        viewPager.setAdapter(typeAdapter);
        // Keeps every page alive; for example, 5 categories give a limit of 5, so switching tabs
        // never recreates a page.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);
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
     * Serves the fragment and title arrays by position. It holds the arrays it was given, and
     * getCount uses fragments, so pageTitles must be at least as long.
     */
    private static class VideoTypeAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;
        private String[]   pageTitles;

        public VideoTypeAdapter(FragmentManager fm, Fragment[] fragments, String[] pageTitles) {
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
        // Asks the presenter to drop its pending request subscriptions as the fragment goes away.
        presenter.unSubscriptionTasks();
    }
}
