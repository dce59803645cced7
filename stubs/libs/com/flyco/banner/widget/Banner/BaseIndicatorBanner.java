// Stand-in for FlycoBanner 2.0.2 (com.flyco.banner), which no registry serves: a banner whose
// bottom bar shows one rounded dot per page, the current one in the select colour.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private float mIndicatorWidth = 6;
    private float mIndicatorHeight = 6;
    private float mIndicatorGap = 8;
    private float mIndicatorCornerRadius = 3;
    private int mSelectColor = Color.WHITE;
    private int mUnselectColor = Color.GRAY;
    private Class<? extends ZoomInEnter> mSelectAnimClass;
    private LinearLayout mIndicators;

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorWidth(float width) {
        mIndicatorWidth = width;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorHeight(float height) {
        mIndicatorHeight = height;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorGap(float gap) {
        mIndicatorGap = gap;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorCornerRadius(float radius) {
        mIndicatorCornerRadius = radius;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorSelectColor(int selectColor) {
        mSelectColor = selectColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorUnselectColor(int unselectColor) {
        mUnselectColor = unselectColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends ZoomInEnter> selectAnimClass) {
        mSelectAnimClass = selectAnimClass;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        mIndicators = new LinearLayout(mContext);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(mIndicatorWidth), dp2px(mIndicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp2px(mIndicatorGap);
            mIndicators.addView(dot, lp);
        }
        return mIndicators;
    }

    @Override
    public void setCurrentIndicator(int position) {
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            View dot = mIndicators.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(mIndicatorCornerRadius));
            shape.setColor(i == position ? mSelectColor : mUnselectColor);
            // Dots are always rounded shapes in the two colours; the library can also draw them
            // from select and unselect drawables.
            dot.setBackground(shape);
            dot.setScaleX(1f);
            dot.setScaleY(1f);
        }
        if (mSelectAnimClass != null && position < mIndicators.getChildCount()) {
            try {
                mSelectAnimClass.newInstance().playOn(mIndicators.getChildAt(position));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
