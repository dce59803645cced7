// Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: draws its number in a red
// circle over the bound view (in the view's overlay), at the given gravity; a number of 0 or less
// draws nothing.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final OnLayoutChangeListener relayout = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
            update();
        }
    };
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(drawable);
            this.target.removeOnLayoutChangeListener(relayout);
        }
        this.target = target;
        target.getOverlay().add(drawable);
        target.addOnLayoutChangeListener(relayout);
        update();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        update();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        update();
        return this;
    }

    private void update() {
        if (target == null) {
            return;
        }
        int size = (int) (paint.getTextSize() * 1.6f);
        Rect bounds = new Rect();
        Gravity.apply(gravity, size, size, new Rect(0, 0, target.getWidth(), target.getHeight()), bounds);
        drawable.setBounds(bounds);
        target.invalidate();
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            // A number of 0 or less draws nothing, and any larger number is drawn in full. The
            // BadgeView library instead draws a plain dot for a negative number and, unless exact
            // mode is set, shows numbers over 99 as 99+.
            if (number <= 0) {
                return;
            }
            Rect b = getBounds();
            paint.setColor(Color.RED);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), b.width() / 2f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(number), b.exactCenterX(),
                    b.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
