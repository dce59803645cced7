/*
 * Glide hands transform() the decoded picture, which is cut to its centred square and painted as a
 * disc onto a bitmap taken from Glide's pool or newly made, with a ring stroked over its edge when
 * a border width was given. The constructor turns the border width from dp to pixels once, so each
 * transform draws in pixels. getId folds the border settings into the cache key.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the centre square of a picture into a circle, optionally ringed
 * by a border of the given width (dp) and colour.
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * Border width in pixels; 0 means no ring is drawn.
     */
    private final float borderWidth;
    private final int borderColor;

    public CircleTransform(Context context) {
        this(context, 0, 0);
    }

    public CircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        // For example, a border of 2 dp on a screen of density 3 becomes 6 pixels.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The side of the square is the picture's shorter side: a 400x300 picture gives size 300,
        // x 50 and y 0, keeping the middle 300x300.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The pool may hand back a used bitmap of that size; when it has none, a new one is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the bitmap: size 300 and width 6 give radius 147, a ring from 144 to
            // 150.
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public String getId() {
        // Different border widths or colours give different ids, so Glide does not serve one
        // ring's cached result for another.
        return getClass().getName() + borderWidth + borderColor;
    }
}
