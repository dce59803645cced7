/*
 * Supplies the pages of a user profile pager. The page count and titles come from the titles
 * array, and getItem creates a new fragment per position. Position 0 is a UserMainFragment for
 * "follow", position 1 is a UserPostFragment for userId, and any later position is a
 * UserMainFragment for "hot".
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.rennetra.lapple.Pm.View.Fragment.UserMainFragment;
import com.rennetra.lapple.Pm.View.Fragment.UserPostFragment;

public class UserInfoAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private String userId;

    public UserInfoAdapter(FragmentManager supportFragmentManager, String[] titles, String userId) {
        super(supportFragmentManager);
        this.titles = titles;
        this.userId = userId;
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so existing pages keep their place when the
        // adapter is notified.
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return UserMainFragment.newInstance("follow");
            case 1:
                return UserPostFragment.newInstance(userId);
            default:
                return UserMainFragment.newInstance("hot");
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {}

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
