/*
 * Builds a dialog of NumberPicker wheels for choosing a moment inside a fixed range, and reports
 * the choice as text. The constructor parses the range once. show parses the initial time, builds
 * five wheels through wheel, and wires year and month changes to resize the day wheel. The confirm
 * button reads the wheels, clamps the result into the range and formats it. setIsLoop and
 * showSpecificTime are read while show builds the wheels, so they must be set before show is
 * called.
 */
package com.rennetra.lapple.persimmon.weight.wheelview.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 滚轮时间选择器: wheels for year, month, day, hour and minute between startDate and endDate
 * ("yyyy-MM-dd HH:mm"). "确定" hands the picked time to the ResultHandler as "yyyy-MM-dd HH:mm",
 * moved into the range when it lies outside. showSpecificTime(false) hides hour and minute;
 * setIsLoop(false) stops the wheels wrapping round.
 */
public class CustomDatePicker {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";
    private Context context;
    private ResultHandler handler;
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    private boolean showSpecificTime = true;
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // parse never throws here: an unparseable start or end becomes the current time, so the
        // range then begins or ends at the moment of construction.
        startCalendar.setTime(parse(startDate));
        endCalendar.setTime(parse(endDate));
    }

    public void showSpecificTime(boolean show) {
        this.showSpecificTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** 打开选择器, starting at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd") */
    public void show(String time) {
        Calendar current = Calendar.getInstance();
        current.setTime(parse(time));
        // The year wheel spans only the range's years, and wheel clamps the initial value into
        // them, so a min of 10, a max of 20 and a value of 25 give 20.
        final NumberPicker year = wheel(startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), current.get(Calendar.YEAR));
        // Calendar months run 0 to 11, so the wheel shows them plus one, and both the listener and
        // the confirm handler subtract one again.
        final NumberPicker month = wheel(1, 12, current.get(Calendar.MONTH) + 1);
        // The first maximum comes from the initial time's month; after that only year and month
        // changes adjust it.
        final NumberPicker day = wheel(1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = wheel(0, 23, current.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = wheel(0, 59, current.get(Calendar.MINUTE));
        // 年月变化时更新当月天数
        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // clear plus an explicit day 1 makes getActualMaximum measure exactly the chosen
                // year and month, for example 29 for February of a leap year and 28 otherwise.
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthDays);
        month.setOnValueChangedListener(monthDays);
        // Hidden wheels are still added below, but GONE takes them out of the layout, and confirm
        // then uses 0 for hour and minute.
        hour.setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            // Width 0 with weight 1 shares the row equally among the visible wheels.
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // clear zeroes seconds and milliseconds, so the picked time compares with
                        // the parsed range at minute precision.
                        picked.clear();
                        picked.set(year.getValue(), month.getValue() - 1, day.getValue(),
                                showSpecificTime ? hour.getValue() : 0, showSpecificTime ? minute.getValue() : 0);
                        // An out-of-range pick is replaced by the range end itself, so in day-only
                        // mode a pick of the start day at 00:00 returns the start's own hour and
                        // minute.
                        if (picked.before(startCalendar)) {
                            picked = startCalendar;
                        } else if (picked.after(endCalendar)) {
                            picked = endCalendar;
                        }
                        // The full pattern is used even when time is hidden, so a day-only pick
                        // always ends in 00:00.
                        handler.handle(new SimpleDateFormat(PATTERN, Locale.CHINA).format(picked.getTime()));
                    }
                })
                .show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the value into min..max before setting it, so an initial time outside the range
        // still shows a legal value.
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(isLoop);
        return picker;
    }

    /**
     * Tries the full pattern first, then the date-only pattern (which gives midnight), and finally
     * returns the current time instead of failing.
     */
    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e1) {
                return new Date();
            }
        }
    }

    /** 选中时间的回调 */
    public interface ResultHandler {
        void handle(String time);
    }
}
