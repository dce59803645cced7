/*
 * Draws one fixed month on a 7×6 grid that splits the view's width and height evenly, placing day
 * d in cell firstWeekday()+d−1. dayAt uses the same grid maths to turn a tap back into a day. A
 * valid tap goes through clickThisMonth, which records the selection, redraws and reports the
 * year, the 0-based month and the day to the owning MonthCalendarView. Task hints are a set of day
 * numbers that callers add and remove, drawn as dots.
 */
package com.rennetra.lapple.persimmon.weight.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一个月的日历: six weeks of seven days, Sunday first. Today is drawn in the accent colour, the
 * selected day on a filled circle, and each day with a task hint gets a dot below its number. A tap
 * on a day of this month selects it and tells the MonthCalendarView.
 */
public class MonthView extends View {
    private static final int ACCENT = Color.parseColor("#ff8c00");
    private final int year;
    private final int month;
    /**
     * 0 means nothing is selected, because days start at 1.
     */
    private int selectDay;
    /**
     * Being a set, a day added twice gets one dot and is cleared by one removal. Numbers outside
     * the month's days are kept but never drawn.
     */
    private Set<Integer> taskHints = new HashSet<>();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestureDetector;
    private MonthCalendarView calendarView;

    public MonthView(Context context, int year, int month, MonthCalendarView calendarView) {
        super(context);
        this.year = year;
        this.month = month;
        this.calendarView = calendarView;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp, scaled through scaledDensity so the system font-size setting applies.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        circlePaint.setColor(ACCENT);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    clickThisMonth(day);
                }
                return true;
            }
        });
    }

    void clickThisMonth(int day) {
        selectDay = day;
        invalidate();
        // Reports on every call, including a second tap on the day that is already selected.
        calendarView.onClickThisMonth(year, month, day);
    }

    public void addTaskHints(List<Integer> hints) {
        taskHints.addAll(hints);
        invalidate();
    }

    public void removeTaskHints(List<Integer> hints) {
        taskHints.removeAll(hints);
        invalidate();
    }

    private int firstWeekday() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this gives column 0 to 6 with Sunday first.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 点击位置的日期, 0 when outside this month */
    private int dayAt(float x, float y) {
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / (getHeight() / 6f));
        // For a month that starts on Wednesday, firstWeekday is 3, and a tap in row 1, column 2
        // gives 7+2−3+1 = 8. Blank cells before or after the month fall out of range and map to 0.
        int day = row * 7 + column - firstWeekday() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 6f;
        // The selection circle spans 80% of the smaller cell side.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        // Read on every draw, so the today colour follows the current date.
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month;
        int first = firstWeekday();
        for (int day = 1; day <= daysInMonth(); day++) {
            int cell = first + day - 1;
            float cx = (cell % 7) * cellWidth + cellWidth / 2;
            float cy = (cell / 7) * cellHeight + cellHeight / 2;
            // The selection takes precedence over today, so a selected today is drawn white on the
            // circle.
            if (day == selectDay) {
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                textPaint.setColor(ACCENT);
            } else {
                textPaint.setColor(Color.DKGRAY);
            }
            // Adding a third of the text size moves the baseline down, so the digits sit roughly
            // centred on cy.
            canvas.drawText(String.valueOf(day), cx, cy + textPaint.getTextSize() / 3, textPaint);
            if (taskHints.contains(day)) {
                // With a 40 px cell the circle radius is 16, so this dot has radius about 1.9 and
                // sits 12.8 px below the cell centre.
                canvas.drawCircle(cx, cy + radius * 0.8f, radius * 0.12f, circlePaint);
            }
        }
    }
}
