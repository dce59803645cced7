/*
 * Builds a title bar in code: a left and a right part at the two sides and a title centred on the
 * whole bar. The left part holds one image; the right part holds an image and a text centred on
 * top of each other in one FrameLayout. The click listeners are set on the two FrameLayouts, not
 * on the images, so the padded area is tappable too, and the view the listener gets carries the
 * part's id. Each setter changes one child view at once, with no state kept in this class.
 */
package com.rennetra.lapple.persimmon.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.lapple.R;

/**
 * 标题栏: a back image on the left, the title in the middle, and on the right an image and a text
 * (the text hidden until setRightTextVisibility). The left and right parts carry the ids
 * actionbar_layout_left / actionbar_layout_right, which the screens' onClick switch on.
 */
public class TitleBar extends RelativeLayout {
    /**
     * The left image, with no drawable until setLeftImageDrawable is called.
     */
    private ImageView leftImage;
    private TextView titleText;
    private ImageView rightImage;
    private TextView rightText;
    /**
     * Container of the left image; its id and click listener belong to it, and it is what
     * setLeftVisibility hides.
     */
    private FrameLayout leftLayout;
    /**
     * Container of the right image and text; its id and click listener belong to it.
     */
    private FrameLayout rightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses colorPrimary only when the XML gave no background, so a background set in the
        // layout is kept.
        if (getBackground() == null) setBackgroundResource(R.color.colorPrimary);
        // 12 dp in pixels, truncated, used on both sides of the left and right parts.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftLayout = new FrameLayout(context);
        leftLayout.setId(R.id.actionbar_layout_left);
        leftLayout.setPadding(padding, 0, padding, 0);
        leftImage = new ImageView(context);
        leftLayout.addView(leftImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole bar, not on the space between the side
        // parts.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightLayout = new FrameLayout(context);
        rightLayout.setId(R.id.actionbar_layout_right);
        rightLayout.setPadding(padding, 0, padding, 0);
        rightImage = new ImageView(context);
        rightLayout.addView(rightImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setTextColor(Color.BLACK);
        // Starts hidden, so only the right image shows until the text is made visible.
        rightText.setVisibility(GONE);
        // Image and text share the same centre, so if both are visible they are drawn over each
        // other.
        rightLayout.addView(rightText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** sp */
    public void setTitleSize(float size) {
        // COMPLEX_UNIT_SP makes the size scale with the user's font setting.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftImageDrawable(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
    }

    public void setLeftVisibility(int visibility) {
        // Hides or shows the whole left part, including its tap area.
        leftLayout.setVisibility(visibility);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        // The listener receives leftLayout, whose id is actionbar_layout_left.
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageDrawable(Drawable drawable) {
        rightImage.setImageDrawable(drawable);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    /** 右边图片是否显示 */
    public void setRightVisibility(int visibility) {
        // Changes only the image; rightLayout stays in place and still takes clicks.
        rightImage.setVisibility(visibility);
    }

    /**
     * Gives callers direct access to the right image for changes that have no setter here.
     */
    public ImageView getRightView() {
        return rightImage;
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /** sp */
    public void setRightTextSize(float size) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextVisibility(int visibility) {
        // Controls only the text, independent of the image's visibility.
        rightText.setVisibility(visibility);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        // The listener receives rightLayout, whose id is actionbar_layout_right, whether the image
        // or the text is showing.
        rightLayout.setOnClickListener(listener);
    }
}
