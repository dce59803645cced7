/*
 * Supplies a view pager with one order page per title. The titles array fixes both the page count
 * and the page labels, and each page is built by OrderFragment.newInstance from its position.
 * Every data set change makes the pager rebuild all of its pages.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.rennetra.lapple.Pm.View.Fragment.OrderFragment;

public class OrderAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private FragmentManager fragmentManager;

    public OrderAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is the only value handed to the new page, so page indexes must follow the
        // order of the titles array.
        return OrderFragment.newInstance(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OrderFragment fragment = (OrderFragment) super.instantiateItem(container, position);

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // Forces the pager to recreate its pages whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
