package com.rennetra.lapple.persimmon.weight.recycle;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新 around a list: ultra-ptr's classic header (arrow, text, last update time). A sideways
 * drag is left to the content, so it works inside a ViewPager.
 */
public class RyFramelayout extends PtrClassicFrameLayout {

    public RyFramelayout(Context context) {
        this(context, null);
    }

    public RyFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }
}
