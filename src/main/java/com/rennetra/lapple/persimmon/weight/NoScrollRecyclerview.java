package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The persimmon line's name for Pm's NoScrollRecyclerview: measured at full height inside a
 * scrolling parent.
 */
public class NoScrollRecyclerview extends com.rennetra.lapple.Pm.View.CustomView.NoScrollRecyclerview {

    public NoScrollRecyclerview(Context context) {
        super(context);
    }

    public NoScrollRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
