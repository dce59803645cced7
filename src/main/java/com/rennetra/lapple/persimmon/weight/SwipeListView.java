package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 成员列表: a ListView whose rows carry their own edit and delete buttons.
 */
public class SwipeListView extends ListView {

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
