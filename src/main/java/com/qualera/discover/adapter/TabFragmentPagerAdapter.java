/*
 * Supplies a given list of fragments and their titles to a tabbed pager. When a page leaves the
 * pager, destroyItem only hides its fragment. instantiateItem shows the fragment again after the
 * base class has added it or found it. Fragments and titles are matched by index, so titles needs
 * at least as many entries as fragments.
 */
package com.qualera.discover.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * tab 适配器
 */
public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private String[] titles;

    public TabFragmentPagerAdapter(@NonNull FragmentManager fragmentManager,
                                   List<Fragment> fragments,
                                   String[] titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // super is not called, so the base class neither removes the fragment nor saves its state.
        // The page is only hidden and stays in the manager.
        Fragment f = fragments.get(position);
        fragmentManager.beginTransaction().hide(f).commit();
    }

    @NonNull
    @Override
    public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class adds the fragment from getItem or reuses the one already in the manager;
        // showing it undoes an earlier hide from destroyItem.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(f).commit();
        return f;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A titles array shorter than the fragment list throws here for the missing positions.
        return titles[position];
    }

    /**
     * Only the list is replaced and the pager is not notified; getCount and getItem read the new
     * list on their next call.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
