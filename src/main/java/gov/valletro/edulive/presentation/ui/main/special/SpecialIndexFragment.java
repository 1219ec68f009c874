/*
 * Shows one topic's banner image above a tab bar with one article list per category of that topic.
 * initViews reads the SpecialBean from the arguments, shows its thumbnail and asks
 * SpecialPresenter for the categories of its catid. When they arrive, showData builds a
 * SpcialContentFragment per category and puts them into a ViewPager linked to the TabLayout. Each
 * tab gets a custom view whose text colour marks the selected tab. The back button finishes the
 * host activity.
 */
package gov.valletro.edulive.presentation.ui.main.special;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.model.SpecialBean;
import gov.valletro.edulive.data.bean.model.SpecialCategroy;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;
import gov.valletro.edulive.util.LocalDataManager;

import java.util.List;

public class SpecialIndexFragment extends BaseFragment implements PagedUiInterface<SpecialCategroy> {


    private SpecialPresenter presenter;
    private HomeTypeAdapter typeAdapter;
    /**
     * Category names in server order. They stay null until showData runs, and the tab listeners
     * that read them are only set up there.
     */
    private String pageTitles[];
    /**
     * One content fragment per entry of pageTitles, at the same index.
     */
    private Fragment[] fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageButton mimgbtn_back;
    public static String Special_categroy = "special_categroy";
    private SimpleDraweeView specialImg;



    public SpecialIndexFragment(){}

    public static SpecialIndexFragment newInstance(Bundle bandle) {

        SpecialIndexFragment fragment = new SpecialIndexFragment();
        fragment.setArguments(bandle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_special_main_index;
    }

    @Override
    protected void initViews(View view) {
        Bundle bandle = getArguments();
        LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
        final String token = info == null ? "" : info.getToken();
        presenter = new SpecialPresenter(this);
        tabLayout = $(view, R.id.main_index_tab_layout);
        viewPager = $(view, R.id.main_index_view_pager);
        specialImg = $(view, R.id.specialImg);
        mimgbtn_back= $(view, R.id.return_btn_m);
        // Without arguments no categories are requested, so the tabs stay empty. The bundle is
        // expected to hold a SpecialBean under SpecialFragment.Special_img_url, and its catid is
        // sent as a string.
        if (bandle != null) {


            SpecialBean specialBean=(SpecialBean)bandle.getSerializable(SpecialFragment.Special_img_url);
             presenter.specialCategroy(token, specialBean.getCatid()+"");

             String img=specialBean.getThumb_url();

            // A null or empty thumb URL clears the banner with Uri.EMPTY.
            if(img!=null&&img.length()>0){
                specialImg.setImageURI(SourceFactory.wrapPathToUri(img));
            }else{
                specialImg.setImageURI(Uri.EMPTY);
            }



        }
        mimgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });

    }



    /**
     * Looks up the title TextView inside the tab's custom view, so setupTabIcons must already have
     * attached that view.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        TextView txt_title = (TextView) tab.getCustomView().findViewById(R.id.index_table_item_tv);
        txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.yunkacolor));
        // Calls onPause on each tab fragment up to the match, then moves the pager there. Matching
        // is by tab position, so tabs with the same name stay distinct.
        for (int i = 0; i < pageTitles.length; i++) {
            fragments[i].onPause();
            if (i == tab.getPosition()) {
                viewPager.setCurrentItem(i);
                break;
            }

        }

    }

    /**
     * Restores the normal text colour of a tab that lost selection.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        TextView txt_title = (TextView) tab.getCustomView().findViewById(R.id.index_table_item_tv);
        txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.yunkacolor_text));

    }


    /**
     * Must run after setupWithViewPager, which creates one tab per page; getTabAt(i) only returns
     * a tab for indices below that count.
     */
    private void setupTabIcons() {
        for (int i = 0; i < pageTitles.length; i++) {
            tabLayout.getTabAt(i).setCustomView(getTabView(i));

        }
    }


    /**
     * Position 0 starts in the selected colour because the pager opens on the first page.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_table_item_layout, null);
        TextView txt_title = view.findViewById(R.id.index_table_item_tv);

        txt_title.setText(pageTitles[position]);

        if (position == 0) {
            txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.yunkacolor));
        }
        return view;
    }


    /**
     * Example with three categories: titles become their three names, three SpcialContentFragments
     * each carry one getCat_id value, and the offscreen limit is 3.
     */
    @Override
    public void showData(List<SpecialCategroy> categroys) {

          pageTitles=new String[categroys.size()];

            for(int i=0;i<categroys.size();i++){

                pageTitles[i]=categroys.get(i).getName();

            }

        fragments = new Fragment[pageTitles.length];

        for (int i = 0; i < pageTitles.length; i++) {
            Bundle bandle = new Bundle();
            // Each content fragment reads its category id back from this key in its initViews.
            bandle.putString(Special_categroy,categroys.get(i).getCat_id());
            fragments[i] = SpcialContentFragment.newInstance(bandle);

        }

        typeAdapter = new HomeTypeAdapter(getChildFragmentManager(), fragments, pageTitles);

        viewPager.removeAllViews();
        viewPager.setAdapter(typeAdapter);
        // Keeps every page alive, so all category lists are created at once and each starts its
        // own automatic refresh.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);
        // Moves the tab indicator along when the page is swiped.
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
                //重复选中的tab

            }
        });
        // The custom tab views are attached last, once the tabs exist.
        viewPager.setCurrentItem(0);
        setupTabIcons();


    }

    /**
     * Categories arrive in a single call, so there is nothing to append.
     */
    @Override
    public void appendData(List<SpecialCategroy> categroys) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }



    /**
     * Serves the prebuilt fragments and titles by position. getCount follows the fragments array,
     * which showData keeps the same length as pageTitles.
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

}
