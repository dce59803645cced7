/*
 * Stacks a fixed-height MonthCalendarView over a ScheduleRecyclerView that takes the remaining
 * height, both built in code. The listener setter only forwards to the calendar. Task hints go to
 * whichever MonthView is current when the call is made; if that page has no view yet, the call
 * does nothing.
 */
package com.rennetra.lapple.persimmon.weight.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rennetra.lapple.persimmon.weight.calendar.OnCalendarClickListener;
import com.rennetra.lapple.persimmon.weight.calendar.month.MonthCalendarView;
import com.rennetra.lapple.persimmon.weight.calendar.month.MonthView;

import java.util.List;

/**
 * 日程: the month calendar on top and the schedule list of the picked day below it. Task hints go
 * to the month on show.
 */
public class ScheduleLayout extends LinearLayout {
    private MonthCalendarView monthCalendarView;
    private ScheduleRecyclerView scheduleRecyclerView;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthCalendarView = new MonthCalendarView(context);
        // Six rows of 44 dp make 264 dp, which is 528 px at density 2.0.
        addView(monthCalendarView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (6 * 44 * getResources().getDisplayMetrics().density)));
        scheduleRecyclerView = new ScheduleRecyclerView(context);
        // A height of 0 with weight 1 lets the list take all the space left below the calendar.
        addView(scheduleRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return scheduleRecyclerView;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        monthCalendarView.setOnCalendarClickListener(listener);
    }

    public void addTaskHints(List<Integer> hints) {
        // This is null while the pager has no view for its current page.
        MonthView monthView = monthCalendarView.getCurrentMonthView();
        if (monthView != null) {
            monthView.addTaskHints(hints);
        }
    }

    public void removeTaskHints(List<Integer> hints) {
        MonthView monthView = monthCalendarView.getCurrentMonthView();
        if (monthView != null) {
            monthView.removeTaskHints(hints);
        }
    }
}
