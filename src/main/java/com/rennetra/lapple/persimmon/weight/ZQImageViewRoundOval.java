/*
 * Clips the image view's normal drawing to a shape that is rebuilt on every draw. onDraw resets
 * one reused Path and fills it with a rounded rectangle or a circle, chosen by the current type.
 * It then clips the canvas to that path and lets the base class draw inside it. The setters only
 * store a value and invalidate, so the next onDraw picks the change up.
 */
package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形或圆角图片: TYPE_CIRCLE (0) clips to a circle, TYPE_ROUND (1) to a rectangle with corners of
 * the round radius (dp).
 */
public class ZQImageViewRoundOval extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    /**
     * Any value other than TYPE_ROUND takes the circle branch in onDraw.
     */
    private int type = TYPE_CIRCLE;
    private int roundRadius = 10;
    private Path clipPath = new Path();
    private RectF rect = new RectF();

    public ZQImageViewRoundOval(Context context) {
        super(context);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        if (type == TYPE_ROUND) {
            // The radius is held in dp and scaled to pixels here. For example, 10 at density 2.0
            // gives corners of 20 px.
            float radius = roundRadius * getResources().getDisplayMetrics().density;
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        } else {
            // The circle is centred in the view, with the shorter side as its diameter. A 200×100
            // view gets radius 50 at (100, 50), so the ends of the long sides are cut away.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // save and restore keep the clip from affecting whatever is drawn on the same canvas after
        // this view's content.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
