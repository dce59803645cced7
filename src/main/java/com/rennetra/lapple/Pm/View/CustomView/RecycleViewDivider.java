package com.rennetra.lapple.Pm.View.CustomView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line dividerSize thick after each child, with divider, paint, or both; when both are
 * null only the spacing remains.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private int dividerSize;
    private int orientation;
    private Drawable divider;//绘制Item间分割线的Drawable
    private Paint paint;//绘制Item间分割线的Paint
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Draws horizontal divider
     * 给每个Item绘制一条分割线(横向)
     *
     * @param c      The canvas to draw to
     * @param parent The parent RecyclerView
     */

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();//获取到RecyclerView的左边距
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();//获取到RecyclerView的右边距
        int top, bottom;//List的顶，底Y坐标
        final int childCount = parent.getChildCount();//子View的总个数
        for (int i = 0; i < childCount; i++) {//遍历去一条条画出Item分割线
            final View child = parent.getChildAt(i);//按照位置获取到子View
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();//获取到Item的边距
            // Example: a child bottom of 100 with bottomMargin 8 and dividerSize 2 gives a line
            // from 108 to 110.
            top = child.getBottom() + params.bottomMargin;//分割线的顶部 就是 View的底部 + item的下边距
            bottom = top + dividerSize;//分割线的底部 就是 分割线顶部 + 分割线高度
            if (divider != null) {//divider不为空时，用divider画分割线
                divider.setBounds(left, top, right, bottom);//设置绘制范围
                divider.draw(c);//绘制
            }
            if (paint != null) {//用paint画分割线
                c.drawRect(left, top, right, bottom, paint);//绘制
            }
        }
    }

    /**
     * Draws vertical divider
     * 给每个Item绘制一条分割线(纵向)
     *
     * @param c      The canvas to draw to
     * @param parent The parent RecyclerView
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Vertical lines start past the child's right margin and span the parent's height
            // inside its top and bottom padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 获取分割线尺寸
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child, the last one included, gets dividerSize of bottom space, whatever the
        // orientation.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Any orientation other than 1 falls back to horizontal lines.
        if (orientation == 1) {
            drawVertical(c, parent);//方向为1时绘制纵向的divider
        } else {
            drawHorizontal(c, parent);//否则绘制横向的divider
        }
    }
}
