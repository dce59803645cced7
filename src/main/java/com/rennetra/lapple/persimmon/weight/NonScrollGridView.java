package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.rennetra.lapple.Pm.View.CustomView.MyGridView;

/**
 * The persimmon line's name for Pm's MyGridView: measured at full height inside a scrolling
 * parent.
 */
public class NonScrollGridView extends MyGridView {

    public NonScrollGridView(Context context) {
        super(context);
    }

    public NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
