/*
 * A RecyclerView that measures with a near-unbounded height cap, so it takes the height its
 * content asks for instead of the parent's limit.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoScrollRecyclerview extends RecyclerView {
    public NoScrollRecyclerview(Context context) {
        super(context);
    }

    public NoScrollRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 以最大高度测量，使内容全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width follows the parent as given.
        super.onMeasure(widthSpec, expandSpec);
    }
}
