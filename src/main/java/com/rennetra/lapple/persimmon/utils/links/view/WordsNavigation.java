/*
 * Letter index bar drawn as 27 equal slots stacked top to bottom. Touch handling maps the finger's
 * y to a slot, stores it in touchIndex and notifies the listener only when the slot changes.
 * setTouchIndex moves the highlight from code without calling the listener. onDraw repaints from
 * touchIndex.
 */
package com.rennetra.lapple.persimmon.utils.links.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的字母索引条 A–Z and #. Touching or dragging over a letter selects it and tells
 * the listener; setTouchIndex marks the letter of the list's first visible row.
 */
public class WordsNavigation extends View {
    private String[] words = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint wordsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0, so "A" is highlighted before any touch or setTouchIndex call.
     */
    private int touchIndex = 0;
    private onWordsChangeListener listener;

    public WordsNavigation(Context context) {
        this(context, null);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordsPaint.setTextAlign(Paint.Align.CENTER);
        wordsPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) words.length;
        for (int i = 0; i < words.length; i++) {
            // 选中的字母高亮
            wordsPaint.setColor(i == touchIndex ? Color.parseColor("#ff8c00") : Color.GRAY);
            // The text is centred horizontally in each slot; adding a third of the text size to
            // the slot's middle moves the baseline down so the glyph sits roughly centred.
            canvas.drawText(words[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + wordsPaint.getTextSize() / 3, wordsPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 540 and y 100 give 100/540*27 = 5, so "F". A drag above or below
                // the view gives an index outside 0..26, which is ignored.
                int index = (int) (event.getY() / getHeight() * words.length);
                if (index >= 0 && index < words.length && index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.wordsChange(words[index]);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the whole gesture, so MOVE events keep
                // arriving after DOWN.
                return true;
            default:
                return true;
        }
    }

    /**
     * Does not call the listener. A word not in the list leaves the selection unchanged.
     */
    public void setTouchIndex(String word) {
        for (int i = 0; i < words.length; i++) {
            if (words[i].equals(word)) {
                touchIndex = i;
                invalidate();
                return;
            }
        }
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        this.listener = listener;
    }

    /** 选中字母的回调 */
    public interface onWordsChangeListener {
        void wordsChange(String words);
    }
}
