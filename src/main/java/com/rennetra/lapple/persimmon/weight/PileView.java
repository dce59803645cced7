/*
 * Lays its children out in one row, each child overlapping the one before. onMeasure and onLayout
 * share one rule: after the first child, each child advances the row by two thirds of its measured
 * width. Both must change together, or the measured width and the placed children will differ.
 */
package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 叠加的头像: children in one row from the left, each overlapping the one before by a third of its
 * width.
 */
public class PileView extends ViewGroup {

    public PileView(Context context) {
        super(context);
    }

    public PileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Three 60 px children measure 60 + 40 + 40 = 140 px; integer division gives 50 * 2 /
            // 3 = 33.
            width += i == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() * 2 / 3;
            // Children sit on one line, so the height is the tallest child.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children keep their measured size and are drawn in index order, so each later child
            // covers the right third of the child before it.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // With 60 px children the left edges fall at 0, 40 and 80 px after the padding.
            left += child.getMeasuredWidth() * 2 / 3;
        }
    }
}
