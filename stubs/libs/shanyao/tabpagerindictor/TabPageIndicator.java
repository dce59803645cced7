// Stand-in for the TabPageIndicator of "shanyao" (shanyao.tabpagerindictor), which no registry serves:
// a row of tabs, one for each page title of a ViewPager. A tap on a tab shows its page; the tab of the
// page shown takes the selected colour and a line under it.
package shanyao.tabpagerindictor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends LinearLayout {
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private IndicatorMode indicatorMode = IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME;
    private int dividerColor = Color.TRANSPARENT;
    private int dividerPadding;
    private int indicatorColor = Color.BLACK;
    private int underlineColor = Color.TRANSPARENT;
    private int textColor = Color.GRAY;
    private int textColorSelected = Color.BLACK;
    private float textSize;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabPageIndicator.this.viewPager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        update();
    }

    /**
     * The mode is only stored here and nothing reads it, so every tab keeps an equal share of the
     * width whichever mode is set, whereas the library lays its tabs out by the chosen mode.
     */
    public void setIndicatorMode(IndicatorMode indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        update();
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
        update();
    }

    /** The tabs' text size, in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        update();
    }

    private void update() {
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == current ? textColorSelected : textColor);
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int h = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, h - density, getWidth(), h, paint);
        paint.setColor(dividerColor);
        for (int i = 1; i < getChildCount(); i++) {
            float x = getChildAt(i).getLeft();
            canvas.drawRect(x - density / 2, dividerPadding, x + density / 2, h - dividerPadding, paint);
        }
        if (viewPager != null && viewPager.getCurrentItem() < getChildCount()) {
            View tab = getChildAt(viewPager.getCurrentItem());
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), h - 3 * density, tab.getRight(), h, paint);
        }
    }

    /** How the tabs share the width: MODE_WEIGHT_NOEXPAND_SAME gives each the same share. */
    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_SAME
    }
}
