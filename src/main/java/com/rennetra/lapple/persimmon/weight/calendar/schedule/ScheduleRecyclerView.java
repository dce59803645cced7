/*
 * Works as a plain RecyclerView, since both constructors pass straight through, so whoever gets it
 * from ScheduleLayout must set its layout manager and adapter.
 */
package com.rennetra.lapple.persimmon.weight.calendar.schedule;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 日程列表, the list below the month in a ScheduleLayout.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }

    public ScheduleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
