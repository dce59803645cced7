// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: builds an
// options picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int submitColor = Color.BLUE;
    private int cancelColor = Color.BLUE;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    /**
     * Only the listener and the two button colours reach the picker, which shows a plain dialog
     * list.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, listener, submitColor, cancelColor);
    }
}
