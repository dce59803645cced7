/*
 * Vertical two-page pager: page 0 is a fresh HomeFragment and page 1 is
 * ContentFragment.getInstance(). Swiping works on page 0 but is turned off on page 1. Entering
 * page 1 registers ContentFragment with MainActivity and leaving it clears that again.
 * finishContent brings the pager back to page 0. One instance is created lazily through
 * double-checked locking.
 */
package com.rennetra.lapple.persimmon.project.main.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment.ContentFragment;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.weight.viewpager.VerticalViewPager;

public class HomepageFragment extends BaseFragment implements View.OnClickListener {


    @ViewInject(R.id.vertical_viewpager)
    VerticalViewPager viewPager;
    /**
     * volatile makes the double-checked locking in getInstance work: without it, another thread
     * could see a reference to a not-yet-constructed object.
     */
    private static volatile HomepageFragment instance;

    public static HomepageFragment getInstance() {

        if (instance == null) {
            synchronized (HomepageFragment.class) {
                if (instance == null) {
                    instance = new HomepageFragment();
                }
            }
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentview = inflater.inflate(R.layout.fragment_page_home, container, false);
        ViewUtils.inject(this, contentview);
        initViewPager();
        return contentview;
    }


    private void initViewPager() {
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // FragmentPagerAdapter calls getItem only when the FragmentManager has no
                    // fragment for that position yet. When it does, a new HomeFragment is created.
                    return new HomeFragment();
                } else {
                    return ContentFragment.getInstance();
                }
            }

            @Override
            public int getCount() {
                // Fixed at two pages, matching the two branches of getItem.
                return 2;
            }
        };
        //启用滑动切换
        viewPager.setSlide(true);
        viewPager.setAdapter(fragmentPagerAdapter);
        //设置page切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private MainActivity activity;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    // With swiping off, page 1 can only be left programmatically, for example
                    // through finishContent.
                    viewPager.setSlide(false);
                    // The activity field is set only here, and the page-0 branch reads it.
                    // ViewPager does not report the starting page, so a page-0 selection always
                    // follows an earlier page-1 selection that set it.
                    activity = (MainActivity) getActivity();
                    activity.setcurrentFragment(ContentFragment.getInstance());
                } else {
                    viewPager.setSlide(true);
                    // Undoes the registration that is made when page 1 is selected.
                    activity.cleercurrentFragment();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Turns off the edge glow when the user drags past the first or last page.
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onClick(View v) {

    }

    public void finishContent() {
        // If the pager was on page 1, this fires onPageSelected(0), which turns swiping back on
        // and clears the activity's current fragment.
        viewPager.setCurrentItem(0);
    }
}
