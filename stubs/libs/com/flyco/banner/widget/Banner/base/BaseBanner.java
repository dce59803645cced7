// Stand-in for FlycoBanner 2.0.2 (com.flyco.banner), which no registry serves: a ViewPager of
// pages made by onCreateItemView, a bottom bar with the indicator, and an auto scroll.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected ViewPager mViewPager;
    protected List<E> mDatas = new ArrayList<>();
    protected LinearLayout mLlBottomBar;
    private boolean mIsBarShowWhenLast = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            mHandler.postDelayed(this, 5000);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLlBottomBar = new LinearLayout(context);
        mLlBottomBar.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLlBottomBar, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
    }

    /** The view of the page at position. */
    public abstract View onCreateItemView(int position);

    /** The indicator shown in the bottom bar, made once the source is known. */
    public abstract View onCreateIndicator();

    public abstract void setCurrentIndicator(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setBarShowWhenLast(boolean isBarShowWhenLast) {
        mIsBarShowWhenLast = isBarShowWhenLast;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T barPadding(float left, float top, float right, float bottom) {
        mLlBottomBar.setPadding(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
        return (T) this;
    }

    /** Shows the pages and the indicator; with more than one page they turn every 5 s. */
    public void startScroll() {
        mViewPager.setAdapter(new InnerBannerAdapter());
        mLlBottomBar.removeAllViews();
        // The bar holds only the indicator; the library's bottom bar can also carry a title text.
        mLlBottomBar.addView(onCreateIndicator());
        onPageShown(mViewPager.getCurrentItem());
        pauseScroll();
        if (mDatas.size() > 1) {
            mHandler.postDelayed(mScrollTask, 5000);
        }
    }

    /**
     * Nothing here pauses on touch; the library's banner pauses while a finger is down and resumes
     * after it lifts.
     */
    public void pauseScroll() {
        mHandler.removeCallbacks(mScrollTask);
    }

    private void onPageShown(int position) {
        if (mDatas.isEmpty()) {
            return;
        }
        setCurrentIndicator(position);
        boolean last = position == mDatas.size() - 1;
        mLlBottomBar.setVisibility(last && !mIsBarShowWhenLast ? GONE : VISIBLE);
    }

    protected int dp2px(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }

    private class InnerBannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = onCreateItemView(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
