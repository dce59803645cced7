/*
 * Feeds a fixed number of fragment pages and their titles to a support-library view pager. It asks
 * the listener for each page's fragment and reads each title from the list by position. count is
 * fixed at construction, so titles must hold at least count entries.
 */
package com.rennetra.lapple.persimmon.project.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tab pager whose pages come from a TabPagerListener. Each tab's custom view is a LinearLayout
 * holding the title TextView as its first child.
 */
public class CommonTabPagerAdapter extends FragmentPagerAdapter {
    private final int count;
    private final List<String> titles;
    private final Context mContext;
    /**
     * The constructor does not set this, so setListener must be called before the pager first asks
     * for an item, or getItem throws NullPointerException.
     */
    private TabPagerListener listener;

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context context) {
        super(fm);
        this.count = count;
        this.titles = titles;
        this.mContext = context;
    }

    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    /**
     * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
     * position yet, so the listener should return a new fragment each time.
     */
    @Override
    public Fragment getItem(int position) {
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(mContext);
        title.setText(titles.get(position));
        layout.addView(title);
        return layout;
    }

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }
}
