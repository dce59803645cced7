package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rennetra.lapple.R;

/**
 * Clickable @name, #topic# or link text of a post in the primary colour, without underline.
 * override onClick to open what the text names.
 */
public class TextClickSpan extends ClickableSpan {

    private final Context context;

    public TextClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }
}
