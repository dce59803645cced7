/*
 * Supplies the pages of a tabbed ViewPager: a "follow" feed, a "hot" feed and a time-bank page
 * built with bankType, with tab titles taken from titles. The page count is titles.length.
 * Positions past 2 therefore fall back to another hot feed page, and titles must have an entry for
 * every position.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.rennetra.lapple.Pm.View.Fragment.TimeBankFragment;
import com.rennetra.lapple.Pm.View.Fragment.WeiBoFragment;

public class MainAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private String[] titles;
    private String bankType;

    public MainAdapter(FragmentManager fm, String[] titles, String bankType) {
        super(fm);
        this.titles = titles;
        this.fragmentManager = fm;
        this.bankType = bankType;
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so after notifyDataSetChanged every existing page
        // stays where it is.
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return WeiBoFragment.newInstance("follow");
            case 1:
                return WeiBoFragment.newInstance("hot");
            case 2:
                return TimeBankFragment.newInstance(bankType);
        }
        // Reached for any position other than 0, 1 or 2, such as position 3 when titles has four
        // entries.
        return WeiBoFragment.newInstance("hot");
    }

    /**
     * The body is empty and does not call super, so this adapter neither removes pages leaving the
     * offscreen window from the FragmentManager nor saves their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
