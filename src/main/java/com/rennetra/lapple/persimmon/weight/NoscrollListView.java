package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.rennetra.lapple.Pm.View.CustomView.MyListView;

/**
 * The persimmon line's name for Pm's MyListView: measured at full height inside a scrolling
 * parent.
 */
public class NoscrollListView extends MyListView {

    public NoscrollListView(Context context) {
        super(context);
    }

    public NoscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
