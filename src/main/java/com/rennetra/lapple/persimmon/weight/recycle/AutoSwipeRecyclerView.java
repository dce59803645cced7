package com.rennetra.lapple.persimmon.weight.recycle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The friend-care list's name for AutoRecyclerView: the same load-more at the end.
 */
public class AutoSwipeRecyclerView extends AutoRecyclerView {

    public AutoSwipeRecyclerView(Context context) {
        super(context);
    }

    public AutoSwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
