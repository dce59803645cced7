/*
 * An EditText that shows a clear icon on the right while it holds text, and empties itself when a
 * touch is released over that icon's area. A text watcher added in every constructor re-runs
 * updateClearDrawable on each change. The setCompoundDrawables override caches each non-null left
 * and right drawable passed in, so the icon can be taken off the display and later put back from
 * that cache.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClearEditView extends AppCompatEditText {

    /**
     * Cached by setCompoundDrawables; while it is null, the touch handling never clears the text.
     */
    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private Rect bounds;

    public ClearEditView(Context context) {
        super(context);
        init();
    }

    public ClearEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sets the initial icon state before any typing, from whatever drawables are cached at
        // this point.
        updateClearDrawable();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearDrawable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the right icon only for non-empty text. Passing null on the right does not drop the
     * cache, because the override ignores null arguments. This also runs after setText(""),
     * through the watcher.
     */
    public void updateClearDrawable() {
        if (getText().toString().length() == 0) {
            setCompoundDrawables(leftDrawable, null, null, null);
        } else {
            setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, the cached hit bounds are dropped; the drawables stay cached so they
        // come back when the view is attached again.
        bounds = null;
    }

    // 抬起点落在右侧清除图标区域时清空文本
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            bounds = rightDrawable.getBounds();
            int x = (int) (event.getX());
            // The hit area is three icon widths from the right edge; with a 20 px icon and
            // getWidth() of 500, an up event at x above 440 clears.
            if (x > getWidth() - bounds.width() * 3) {
                setText("");
                // Turning the up event into a cancel before super sees it keeps the view from
                // treating the release as an ordinary tap, such as for cursor placement.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }



    @Override
    public void setCompoundDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        if (end != null) {
            rightDrawable = end;
        }
        if (start != null) {
            leftDrawable = start;
        }
        super.setCompoundDrawables(start, top, end, bottom);
    }
}
