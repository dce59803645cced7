// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a dialog with one
// list of options; the submit button reports the chosen index (the second and third are 0: the
// code's pickers have one level).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int submitColor;
    private final int cancelColor;
    private List<T> items = new ArrayList<T>();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // Labels are always String.valueOf of each item; the library uses getPickerViewText
            // for items that implement IPickerViewData.
            names[i] = String.valueOf(items.get(i));
        }
        selected = 0;
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (selected < items.size()) {
                            listener.onOptionsSelect(selected, 0, 0, dialog[0].getListView());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        dialog[0].getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
