// Stand-in for Highlight (zhy.com.highlight), which no registry serves: places a tip beside the view
// it explains.
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback {
    /** Extra distance between the view and its tip, in pixels; callers add it themselves. */
    protected float offset;


    /**
     * Sets marginInfo: where the tip goes in the overlay. rectF is the view's place in the overlay;
     * rightMargin and bottomMargin are its distances from the overlay's right and bottom edges.
     */
    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}
