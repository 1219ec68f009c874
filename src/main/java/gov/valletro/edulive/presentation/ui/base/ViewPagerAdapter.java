/*
 * Supplies a fixed list of fragments to a ViewPager, with each page position mapped straight to
 * the matching list index.
 */
package gov.valletro.edulive.presentation.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按顺序展示一组 Fragment 的 ViewPager 适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is stored as given, so later changes to it show up in getItem and
     * getCount.
     */
    private final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to getCount() - 1, and each one reads that list slot
        // directly.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
