/*
 * A ListView that measures to the full height of all its rows rather than the height its parent
 * offers.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass uses the parent's spec; the second call, with the expanded height, sets
        // the final measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 以最大高度测量，使内容全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
