/*
 * A banner page indicator that shows white 14-unit text on the text_indicator_bg drawable, with 5
 * dp of padding on every side.
 */
package com.rennetra.lapple.persimmon.weight.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.ResourceManager;
import com.rennetra.lapple.R;

@SuppressLint("AppCompatCustomView")
public class NumberIndicator extends TextView {

  public NumberIndicator(Context context) {
    super(context);
    setTextColor(Color.WHITE);
    setTextSize(14f);
    setBackgroundResource(R.drawable.text_indicator_bg);
    int padding = ResourceManager.dp2px(context, 5);
    setPadding(padding, padding, padding, padding);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height is measured with the width spec, so when the width is exact the view comes out as
    // tall as it is wide.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
