/*
 * Builds a bottom sheet in code with three TextView rows. A map row closes the sheet and then
 * calls the matching listener method if a listener is set; "取消" only closes it. Any close runs the
 * dismiss listener, which sets the page's window alpha back to 1. showPopupWindow opens the sheet
 * at the bottom of the window at full width.
 */
package com.rennetra.lapple.persimmon.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 选择导航地图: a sheet at the bottom with "百度地图", "高德地图" and "取消". A map item goes to the
 * listener and closes the sheet. The page behind is dimmed while it is open.
 */
public class SelectMapPopWindow extends PopupWindow {
    private ItemOnClickListener listener;

    public SelectMapPopWindow(final Activity context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(item(context, "百度地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before calling the listener, so the sheet is gone whatever the
                // callback does next.
                dismiss();
                if (listener != null) {
                    listener.clickBaiduMap();
                }
            }
        }));
        layout.addView(item(context, "高德地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.clickGaoDeMap();
                }
            }
        }));
        layout.addView(item(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing alone is enough, since the dismiss listener restores the page alpha.
                dismiss();
            }
        }));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every close: a row click, a touch outside, or back.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * Static so it needs only the context and click handler passed in; the row fills the sheet's
     * width and centres its text.
     */
    private static TextView item(Activity context, String text, View.OnClickListener onClick) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        // 14 dp in pixels, truncated, used above and below the text.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(onClick);
        return item;
    }

    public void setOnClickLitener(ItemOnClickListener listener) {
        this.listener = listener;
    }

    /** 从底部弹出 */
    public void showPopupWindow(View parent) {
        // Gravity.BOTTOM with offsets 0,0 together with MATCH_PARENT width lays the sheet along
        // the bottom edge of the window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** 设置页面背景的透明度, 1 为不透明 */
    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // Sets the alpha of the whole activity window, not just of parent.
        context.getWindow().setAttributes(lp);
    }

    public interface ItemOnClickListener {
        /**
         * Only one of these two methods is called per click, and only after the sheet has been
         * closed.
         */
        void clickBaiduMap();

        void clickGaoDeMap();
    }
}
