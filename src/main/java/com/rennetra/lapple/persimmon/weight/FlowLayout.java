/*
 * Tag cloud built from a list of strings. setListData replaces all children with rounded
 * TextViews. onMeasure and onLayout walk the children with the same wrap rule: place left to
 * right, and move to a new row when the next tag would overflow the padded width. The two passes
 * must stay identical, or the laid-out rows will not match the measured height.
 */
package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式标签: each string becomes a rounded tag, laid out left to right and wrapped to a new row when
 * the width is used up. Colours are hex without '#' ("d9d9d9"); an empty one keeps the default.
 */
public class FlowLayout extends ViewGroup {
    private OnTagClickListener onTagClickListener;
    /**
     * Gap in px used both between tags in a row and between rows.
     */
    private int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public void setListData(List<String> list, String backgroundColor, String textColor) {
        // Clears the old tags first, so each call replaces the list instead of adding to it.
        cleanTag();
        for (final String text : list) {
            TextView tag = new TextView(getContext());
            tag.setText(text);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setPadding(dp(10), dp(4), dp(10), dp(4));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(12));
            // parse throws IllegalArgumentException from Color.parseColor for a non-empty string
            // that is not a valid colour.
            background.setColor(parse(backgroundColor, Color.parseColor("#eeeeee")));
            tag.setBackground(background);
            tag.setTextColor(parse(textColor, Color.BLACK));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setListData.
                    if (onTagClickListener != null) {
                        onTagClickListener.TagClick(text);
                    }
                }
            });
            addView(tag);
        }
    }

    public void cleanTag() {
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private static int parse(String hex, int defaultColor) {
        // Example: "d9d9d9" becomes "#d9d9d9"; a null or empty string gives the default.
        return TextUtils.isEmpty(hex) ? defaultColor : Color.parseColor("#" + hex);
    }

    private int dp(int value) {
        // Rounds to nearest: 10dp at density 1.75 gives 17.5 + 0.5, which is 18 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for tags, taken from the spec rather than the final size.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a tag wider than the row alone on its own row instead of leaving
            // a blank row. Example: with a width of 300, spacing 12 and tags of 100, 120 and 90, x
            // reaches 112 and then 244, and 244 + 90 > 300 wraps the third tag.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width is always the spec's full size. The height is the last row's top plus its
        // tallest tag plus padding, limited by the spec through resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the measured width, so this matches maxWidth in onMeasure when the spec size is
        // kept.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            // Children keep the sizes from measureChild; nothing is stretched to fill a row.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /** 点击标签 */
    public interface OnTagClickListener {
        void TagClick(String string);
    }
}
