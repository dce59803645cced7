/*
 * Two parallel lists stand for the pages. Each list is held by reference, not copied, so later
 * changes to the lists reach the pager. The FragmentPagerAdapter base asks for each page's
 * fragment and title by position.
 */
package com.rennetra.lapple.persimmon.weight;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器: page i shows fragments.get(i) under titles.get(i) (the TabLayout's labels).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone. titles needs at least as many entries, or
        // getPageTitle throws IndexOutOfBoundsException for the pages past its end.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
