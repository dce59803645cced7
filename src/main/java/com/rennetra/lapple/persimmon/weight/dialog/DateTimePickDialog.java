/*
 * Puts a DatePicker over a 24-hour TimePicker in a vertical LinearLayout, sets both from the
 * calendar, and shows the AlertDialog from the constructor. The confirm button reads the listener
 * field at tap time, so a listener set after construction but before confirming receives the
 * values. With no listener, confirming only closes the dialog, and cancelling reports nothing.
 */
package com.rennetra.lapple.persimmon.weight.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 选择日期和时间的弹框 (24 小时), shown as soon as it is made, starting at the given calendar's
 * time. "确定" hands the picked date (month 0-based), hour and minute to the listener.
 */
public class DateTimePickDialog {
    private OnDateTimeSetListener listener;

    public DateTimePickDialog(Context context, Calendar calendar) {
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // HOUR_OF_DAY runs from 0 to 23, matching the 24-hour view; 3 pm sets 15.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Both picker views are passed along with the values. The month is
                            // 0-based as DatePicker reports it, and the hour runs from 0 to 23.
                            listener.onDateTimeSet(datePicker, timePicker, datePicker.getYear(), datePicker.getMonth(),
                                    datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        }
                    }
                })
                .show();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DatePicker view, TimePicker timeView, int year, int month, int dayOfMonth, int hour, int minute);
    }
}
