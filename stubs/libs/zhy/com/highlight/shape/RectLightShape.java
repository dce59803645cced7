// Stand-in for Highlight (zhy.com.highlight), which no registry serves: the clear rectangle over a
// highlighted view, grown by dx and dy on each side, with corners of radius rx, ry. The stand-in
// draws it unblurred.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectLightShape {
    private final float dx;
    private final float dy;
    private final float rx;
    private final float ry;

    public RectLightShape(float dx, float dy, float rx, float ry, float blurRadius) {
        this.dx = dx;
        this.dy = dy;
        this.rx = rx;
        this.ry = ry;
    }

    public void draw(Canvas canvas, RectF rect, Paint paint) {
        RectF shape = new RectF(rect.left - dx, rect.top - dy, rect.right + dx, rect.bottom + dy);
        canvas.drawRoundRect(shape, rx, ry > 0 ? ry : rx, paint);
    }
}
