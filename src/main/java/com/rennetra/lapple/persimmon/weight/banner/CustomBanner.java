/*
 * Hosts a ViewPager that fills the frame, with a LinearLayout of dot ImageViews laid over its
 * bottom centre. setPages builds every page view up front into pages and installs an adapter that
 * only attaches and detaches those views. updateIndicator rebuilds the dots from scratch whenever
 * the data, the dot images, the spacing or the selected page change. Auto-turning is a Runnable
 * that reposts itself; startTurning starts it and detaching from the window removes it. Each
 * public setter returns this for chaining.
 */
package com.rennetra.lapple.persimmon.weight.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: one page per item, made by the ViewCreator and filled by its updateUI; a row of dots at
 * the bottom marks the current page, startTurning moves to the next page at a fixed interval (back
 * to the first after the last), and a tap on a page hands its item to the OnPageClickListener.
 */
public class CustomBanner<T> extends FrameLayout {
    private ViewPager viewPager;
    private LinearLayout indicator;
    private List<T> datas = new ArrayList<>();
    private List<View> pages = new ArrayList<>();
    private int selectedRes;
    private int unselectedRes;
    private int indicatorInterval;
    private OnPageClickListener onPageClickListener;
    private long turningTime;
    /**
     * The Runnable reposts itself every turningTime ms whatever the page count. With 0 or 1 pages
     * it keeps ticking without moving. With 3 pages the current item goes 0→1→2→0.
     */
    private Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // An 8 dp margin on every side keeps the dot row off the bottom edge.
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
        // Every page change redraws the dots, so the selected image follows the current item.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public CustomBanner<T> setPages(final ViewCreator<T> creator, List<T> data) {
        // A null list becomes an empty one, which gives no pages and no dots. A non-null list is
        // kept by reference, and the click listeners read it later.
        datas = data == null ? new ArrayList<T>() : data;
        pages.clear();
        for (int i = 0; i < datas.size(); i++) {
            // The index is copied into a final local so that each page's click listener reports
            // its own position.
            final int position = i;
            // Each view is created and filled only once, here. The adapter never calls the creator
            // again, so all pages stay in memory together.
            View page = creator.createView(getContext(), i);
            creator.updateUI(getContext(), page, i, datas.get(i));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(position, datas.get(position));
                    }
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Hands back the prebuilt view. destroyItem only detaches it, so the same instance
            // returns when the pager comes back to that position.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after the adapter is set, so the dot count matches the new pages.
        updateIndicator();
        return this;
    }

    /** 圆点指示器 (the one style) */
    public CustomBanner<T> setIndicatorStyle(IndicatorStyle style) {
        return this;
    }

    /** 选中和未选中的圆点图片 */
    public CustomBanner<T> setIndicatorRes(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
        updateIndicator();
        return this;
    }

    public CustomBanner<T> setIndicatorGravity(IndicatorGravity gravity) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(lp);
        return this;
    }

    /** 圆点间距 (px) */
    public CustomBanner<T> setIndicatorInterval(int interval) {
        indicatorInterval = interval;
        updateIndicator();
        return this;
    }

    /** 自动翻页, 每 time 毫秒一页 */
    public CustomBanner<T> startTurning(long time) {
        // Removes any earlier schedule first, so repeated calls do not stack Runnables and make
        // the pages turn faster.
        removeCallbacks(turning);
        turningTime = time;
        postDelayed(turning, time);
        return this;
    }

    public CustomBanner<T> setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting Runnable when the view leaves the window. Turning resumes only with
        // another startTurning call.
        removeCallbacks(turning);
    }

    private void updateIndicator() {
        indicator.removeAllViews();
        // One page or none gets no dots.
        if (pages.size() < 2) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // A resource of 0 leaves the dot without an image, so until setIndicatorRes supplies
            // both images the dots show nothing.
            int res = i == viewPager.getCurrentItem() ? selectedRes : unselectedRes;
            if (res != 0) {
                dot.setImageResource(res);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The spacing goes to the left of every dot except the first. Three dots with an
            // interval of 10 get two gaps of 10 px, and nothing at the ends.
            lp.leftMargin = i == 0 ? 0 : indicatorInterval;
            indicator.addView(dot, lp);
        }
    }

    private int dp(int value) {
        // The 0.5 rounds to the nearest pixel instead of truncating. 8 dp at density 1.33 is
        // 10.64, which becomes 11 rather than 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public enum IndicatorStyle {
        /** 圆点 */
        ORDINARY
    }

    public enum IndicatorGravity {
        CENTER
    }

    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T t);
    }

    public interface OnPageClickListener {
        /**
         * item is the element of the list given to setPages, passed untyped as Object.
         */
        void onPageClick(int position, Object item);
    }
}
