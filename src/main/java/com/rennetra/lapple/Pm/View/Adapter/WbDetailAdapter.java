/*
 * Supplies the tabs of a post's detail pager, each a new fragment created for the post id wbId.
 * Position 0 is a WbReportFragment, 1 a WbCommitFragment, 2 a WbLikeFragment, and any other
 * position another WbReportFragment. Page count and titles both come from the titles array, so it
 * decides how many tabs exist.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.rennetra.lapple.Pm.View.Fragment.WbCommitFragment;
import com.rennetra.lapple.Pm.View.Fragment.WbLikeFragment;
import com.rennetra.lapple.Pm.View.Fragment.WbReportFragment;

public class WbDetailAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private String wbId;
    private FragmentManager fragmentManager;

    public WbDetailAdapter(FragmentManager supportFragmentManager, String[] titles, String wbId) {
        super(supportFragmentManager);
        fragmentManager = supportFragmentManager;
        this.titles = titles;
        this.wbId = wbId;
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
                return WbReportFragment.newInstance(wbId);
            case 1:
                return WbCommitFragment.newInstance(wbId);
            case 2:
                return WbLikeFragment.newInstance(wbId);
            default:
                return WbReportFragment.newInstance(wbId);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // infact we overrided this function to do nothing
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
