/*
 * A ViewPager whose own swiping can be switched off while setCurrentItem still changes pages, and
 * which can keep one chosen ancestor from intercepting its touch stream.
 */
package com.rennetra.lapple.persimmon.weight.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 可禁止滑动的ViewPager. setSlide(false) leaves page changes to setCurrentItem (tabs). A nested
 * parent set by setNestedpParent is kept from taking the pager's swipes.
 */
public class ViewPagerSlide extends ViewPager {
    /**
     * Read on every intercept and touch event, so a change takes effect from the next event.
     */
    private boolean isSlide = true;
    private ViewGroup nestedParent;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    public void setNestedpParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            // Requested on every dispatched event, whether or not sliding is enabled.
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the pages' children and stops the pager from
        // claiming a drag.
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }
}
