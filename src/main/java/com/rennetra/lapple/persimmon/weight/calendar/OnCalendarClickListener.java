package com.rennetra.lapple.persimmon.weight.calendar;

/**
 * 日历的回调; month is 0-based, as in Calendar.MONTH.
 */
public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
