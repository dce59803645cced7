/*
 * Plays a GIF from a raw resource as an endless loop, centred in the view. setMovieResource
 * decodes the resource into the movie field and resets the start time. onMeasure then sizes the
 * view to the movie's frame. Each onDraw picks the frame from the time since the first draw and
 * calls invalidate(), so drawing repeats for as long as a movie is set and the view is drawn.
 */
package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放GIF: the raw resource is decoded by android.graphics.Movie and drawn centred, frame by frame,
 * in a loop.
 */
public class GifView extends View {
    private Movie movie;
    /**
     * Uptime in ms of the first draw of the current movie; 0 means not yet started, and onDraw
     * fills it in.
     */
    private long movieStart;

    public GifView(Context context) {
        super(context);
        // Same software layer as the attrs constructor, so a view built in code can also draw the
        // Movie.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie 需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int rawId) {
        InputStream in = getResources().openRawResource(rawId);
        try {
            // If decoding fails and gives null, onMeasure falls back to the default size and
            // onDraw draws nothing.
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // Restarts the loop at frame 0 for the new resource.
        movieStart = 0;
        // The new movie may have a different size, so measure again, not just redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // With an AT_MOST limit, resolveSize takes the smaller of the movie size and the limit;
        // with EXACTLY it takes the limit.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // The elapsed time wraps within one loop: 2500 ms elapsed with a 1000 ms movie shows the
        // frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        // A 200 px wide view and a 100 px movie gives x = 50; a movie larger than the view gets a
        // negative offset and is cropped equally on both sides.
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        invalidate();
    }
}
