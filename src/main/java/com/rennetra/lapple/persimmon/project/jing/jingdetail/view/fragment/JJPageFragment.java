/*
 * Hosts a swipeable ViewPagerSlide whose pages are the fragments passed to setDatas, and starts a
 * one-time animation on the second and third pages. setDatas has to be called before the view is
 * created, because the adapter reads fragmentList; while the list is null the pager shows no
 * pages. The page-change listener uses showTime1 and showTime2 so that each animation starts only
 * on the first selection of its page. getInstance hands out one shared fragment, so the counters
 * keep their values for as long as that instance lives.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.weight.viewpager.ViewPagerSlide;

import java.util.List;

public class JJPageFragment extends BaseFragment {
    private static volatile JJPageFragment instance = null;

    /**
     * Zero until the page has been selected once, then 1; never reset, so coming back to the page
     * does not replay its animation.
     */
    int showTime1 = 0;
    int showTime2 = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jj_page, container, false);
        ViewUtils.inject(this, view);
        initViewPager();
        return view;
    }

    /**
     * Double-checked locking: each call after the first returns the same fragment.
     */
    public static JJPageFragment getInstance() {
        if (instance == null) {
            synchronized (JJPageFragment.class) {
                if (instance == null) {
                    instance = new JJPageFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @ViewInject(R.id.pager)
    ViewPagerSlide viewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private void initViewPager() {
        viewPager.setSlide(true);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // A limit of 2 keeps pages up to two positions away from the current one created, so with
        // three pages every page stays created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 triggers nothing, and setCurrentItem(0) above therefore starts no
                // animation. Pages 1 and 2 call initAnim on the instances returned by
                // JJPageTwoFragment.getInstance and JJPageThreeFragment.getInstance.
                if (position == 1) {
                    if (showTime1 == 0) {
                        showTime1++;
                        JJPageTwoFragment.getInstance().initAnim();
                    }
                } else if (position == 2) {
                    if (showTime2 == 0) {
                        showTime2++;
                        JJPageThreeFragment.getInstance().initAnim();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    /**
     * Page fragments in display order; set by setDatas and read by SectionsPagerAdapter.
     */
    private List<Fragment> fragmentList;

    public void setDatas(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment for
         * that position yet, so later changes to fragmentList do not replace pages that were
         * already created.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.

            return fragmentList.get(position);
        }


        @Override
        public int getCount() {
            // A null list counts as zero pages instead of failing.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    @Override
    protected void onLoadData() {

    }
}
