/*
 * Draws one bar of a result: a full grey track with a filled part for the rate. setProgress,
 * setOrientation and setRateBackgroundColor each store their value and invalidate, and onDraw
 * reads them all on the next draw.
 */
package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 投票结果的柱状条: a grey track with the rate part filled in the option's colour, horizontal
 * (orientation 0, from the left) or vertical (1, from the bottom).
 */
public class HistogramView extends View {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint ratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always kept within 0..1 by setProgress.
     */
    private double progress;
    /**
     * Only VERTICAL changes the drawing; any other value draws as horizontal.
     */
    private int orientation = HORIZONTAL;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#eeeeee"));
        ratePaint.setColor(Color.parseColor("#ff8c00"));
    }

    /** 0 到 1 */
    public void setProgress(double progress) {
        // Values out of range are clamped: 1.7 becomes 1, -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    /** "#rrggbb" */
    public void setRateBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        ratePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, trackPaint);
        if (orientation == VERTICAL) {
            // The fill grows up from the bottom: h = 100 and progress 0.3 gives a fill from y = 70
            // to 100.
            canvas.drawRect(0, (float) (h * (1 - progress)), w, h, ratePaint);
        } else {
            // The fill grows from the left: w = 200 and progress 0.3 ends the fill at x = 60.
            canvas.drawRect(0, 0, (float) (w * progress), h, ratePaint);
        }
    }
}
