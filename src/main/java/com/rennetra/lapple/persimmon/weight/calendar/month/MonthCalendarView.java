/*
 * Maps pager positions to months by their offset from CENTER, which holds today's month as read
 * when the view was built. monthAt turns a position into the first day of its month, and each page
 * gets a fresh MonthView for that month. Live pages sit in a SparseArray keyed by position, so
 * page changes, getCurrentMonthView and setTodayToView can reach the month on show. Taps in a
 * MonthView come back through onClickThisMonth and go on to the listener.
 */
package com.rennetra.lapple.persimmon.weight.calendar.month;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.rennetra.lapple.persimmon.weight.calendar.OnCalendarClickListener;

import java.util.Calendar;

/**
 * 月历: a MonthView per page, swiped month by month, the current month in the middle of the
 * range. A day tap goes to onClickDate; turning to another month selects its first day (today in
 * the current month) and goes to onPageChange.
 */
public class MonthCalendarView extends ViewPager {
    /**
     * Positions run from 0 to 1199, with today's month at 600. That gives 600 months back and 599
     * forward.
     */
    private static final int MONTH_COUNT = 1200;
    private static final int CENTER = MONTH_COUNT / 2;
    private SparseArray<MonthView> views = new SparseArray<>();
    private OnCalendarClickListener onCalendarClickListener;
    /**
     * Read once at construction, so the centre month and the day picked for it stay as they were
     * even if the view outlives the day.
     */
    private final Calendar today = Calendar.getInstance();

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MONTH_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Calendar c = monthAt(position);
                MonthView monthView = new MonthView(getContext(), c.get(Calendar.YEAR), c.get(Calendar.MONTH), MonthCalendarView.this);
                // The view is registered before it is returned, so onPageSelected and
                // getCurrentMonthView can find it. destroyItem drops it again, so only pages the
                // pager keeps alive are present.
                views.put(position, monthView);
                container.addView(monthView);
                return monthView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                views.remove(position);
            }
        });
        // Set before the page listener is added, so this first jump to the centre raises no
        // onPageChange.
        setCurrentItem(CENTER, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Calendar c = monthAt(position);
                // Turning to today's month selects today. Any other month selects day 1.
                int day = position == CENTER ? today.get(Calendar.DAY_OF_MONTH) : 1;
                MonthView monthView = views.get(position);
                // The view is null if the page has no instance yet, and then only the listener
                // hears of the change. When the view is present, clickThisMonth also reports
                // onClickDate, which comes before onPageChange.
                if (monthView != null) {
                    monthView.clickThisMonth(day);
                }
                if (onCalendarClickListener != null) {
                    onCalendarClickListener.onPageChange(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
                }
            }
        });
    }

    private Calendar monthAt(int position) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, and starting from day 1 keeps the month arithmetic
        // exact. With today on the 31st, CENTER+1 still lands on the 1st of the next month rather
        // than spilling past it.
        c.clear();
        c.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        c.add(Calendar.MONTH, position - CENTER);
        return c;
    }

    void onClickThisMonth(int year, int month, int day) {
        if (onCalendarClickListener != null) {
            onCalendarClickListener.onClickDate(year, month, day);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.onCalendarClickListener = listener;
    }

    public MonthView getCurrentMonthView() {
        return views.get(getCurrentItem());
    }

    /** 回到今天所在的月并选中今天 */
    public void setTodayToView() {
        // Jumps without animation. If the pager moves, onPageSelected already selects today; the
        // explicit call below repeats that and also covers a pager that was already on the centre
        // page.
        setCurrentItem(CENTER, false);
        MonthView monthView = getCurrentMonthView();
        if (monthView != null) {
            monthView.clickThisMonth(today.get(Calendar.DAY_OF_MONTH));
        }
    }
}
