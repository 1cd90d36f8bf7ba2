/*
 * Hands a ViewPager a fixed list of fragments by position, and the tab row the title at the same
 * position through getPageTitle.
 */
package com.qualera.base.recycleView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments with one tab title each, for a ViewPager under a tab row.
 */
public class TabLayoutPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * Both lists are kept as given and read by index, so titles needs at least as many entries as
     * fragments; the page count comes from fragments alone.
     */
    public TabLayoutPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
