package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rennetra.lapple.R;

/**
 * Clickable @name, #topic# or link text in the primary colour, without underline. Callers
 * override onClick to open what the text names.
 */
public class LinkClickableSpan extends ClickableSpan {

    private final Context context;

    public LinkClickableSpan(Context context) {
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
