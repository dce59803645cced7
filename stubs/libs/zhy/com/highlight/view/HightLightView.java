// Stand-in for Highlight (zhy.com.highlight), which no registry serves: the overlay that dims the
// screen, leaves the highlighted views clear and holds the tips.
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.shape.RectLightShape;

public class HightLightView extends FrameLayout {
    private final List<RectF> rects = new ArrayList<RectF>();
    private final List<RectLightShape> shapes = new ArrayList<RectLightShape>();
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HightLightView(Context context) {
        super(context);
        setWillNotDraw(false);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Leaves rect clear in the given shape. */
    public void addLight(RectF rect, RectLightShape shape) {
        rects.add(rect);
        shapes.add(shape);
        invalidate();
    }

    public void clearLights() {
        rects.clear();
        shapes.clear();
        removeAllViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xB0000000);
        for (int i = 0; i < rects.size(); i++) {
            shapes.get(i).draw(canvas, rects.get(i), clear);
        }
        canvas.restoreToCount(layer);
    }
}
