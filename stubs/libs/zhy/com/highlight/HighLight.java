// Stand-in for Highlight (zhy.com.highlight), which no registry serves: a guide over an activity. It
// dims the screen but for the given views and shows a tip layout beside each; show() puts all of them
// up, next() steps to the next one alone, remove() takes the overlay down.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.RectLightShape;
import zhy.com.highlight.view.HightLightView;

public class HighLight {
    private final Activity activity;
    private final List<Tip> tips = new ArrayList<Tip>();
    private boolean autoRemove = true;
    private boolean intercept = true;
    private HighLightInterface.OnShowCallback onShowCallback;
    private HightLightView hightLightView;
    private int current = -1;

    public HighLight(Context context) {
        activity = (Activity) context;
    }

    /** Whether a tap on the overlay takes it down. */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Whether the overlay keeps touches from the screen under it. */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** Calls back once the activity's views have been laid out. */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback callback) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onLayouted();
            }
        });
        return this;
    }

    public HighLight setOnShowCallback(HighLightInterface.OnShowCallback callback) {
        onShowCallback = callback;
        return this;
    }

    /** Highlights the view viewId with the tip layout decorLayoutId, placed by position. */
    public HighLight addHighLight(int viewId, int decorLayoutId, OnBaseCallback position, RectLightShape shape) {
        tips.add(new Tip(viewId, decorLayoutId, position, shape));
        return this;
    }

    public HighLight show() {
        if (hightLightView != null) {
            return this;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        hightLightView = new HightLightView(activity);
        if (intercept || autoRemove) {
            hightLightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (autoRemove) {
                        remove();
                    }
                }
            });
        }
        content.addView(hightLightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Tip tip : tips) {
            addTip(content, tip);
        }
        current = tips.size() - 1;
        if (onShowCallback != null) {
            onShowCallback.onShow(hightLightView);
        }
        return this;
    }

    public boolean isShowing() {
        return hightLightView != null;
    }

    /** Whether next() has a tip to step to. */
    public boolean isNext() {
        return hightLightView != null && current + 1 < tips.size();
    }

    /** Shows the next tip alone. */
    public HighLight next() {
        if (!isNext()) {
            return this;
        }
        current++;
        hightLightView.clearLights();
        addTip((ViewGroup) hightLightView.getParent(), tips.get(current));
        if (onShowCallback != null) {
            onShowCallback.onShow(hightLightView);
        }
        return this;
    }

    public HighLight remove() {
        if (hightLightView != null) {
            ((ViewGroup) hightLightView.getParent()).removeView(hightLightView);
            hightLightView = null;
        }
        return this;
    }

    private void addTip(ViewGroup content, Tip tip) {
        View target = activity.findViewById(tip.viewId);
        if (target == null) {
            return;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
        MarginInfo margin = new MarginInfo();
        tip.position.getPosition(content.getWidth() - rect.right, content.getHeight() - rect.bottom, rect, margin);
        View decor = LayoutInflater.from(activity).inflate(tip.decorLayoutId, hightLightView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) margin.leftMargin;
        if (margin.bottomMargin > 0) {
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.LEFT;
            params.bottomMargin = (int) margin.bottomMargin;
        } else {
            params.topMargin = (int) margin.topMargin;
        }
        hightLightView.addView(decor, params);
        hightLightView.addLight(rect, tip.shape);
    }

    /** Where a tip goes in the overlay, in pixels from its edges. */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float bottomMargin;
    }

    private static class Tip {
        final int viewId;
        final int decorLayoutId;
        final OnBaseCallback position;
        final RectLightShape shape;

        Tip(int viewId, int decorLayoutId, OnBaseCallback position, RectLightShape shape) {
            this.viewId = viewId;
            this.decorLayoutId = decorLayoutId;
            this.position = position;
            this.shape = shape;
        }
    }
}
