/*
 * Builds a DatePicker from the calendar's date, wraps it in an AlertDialog and shows it inside the
 * constructor. The confirm button reads the listener field only when tapped, so a listener set
 * right after construction still takes effect. With no listener, confirming just closes the
 * dialog.
 */
package com.rennetra.lapple.persimmon.weight.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 选择日期的弹框, shown as soon as it is made, starting at the given calendar's date. "确定" hands
 * the picked year, month (0-based) and day to the listener.
 */
public class DatePickDialog {
    private OnDateTimeSetListener listener;

    public DatePickDialog(Context context, Calendar calendar) {
        final DatePicker datePicker = new DatePicker(context);
        // The change listener is null, so intermediate picks are not reported; only the values
        // read on confirm go out.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        new AlertDialog.Builder(context)
                .setView(datePicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateTimeSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                    }
                })
                .show();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DatePicker view, int year, int month, int dayOfMonth);
    }
}
