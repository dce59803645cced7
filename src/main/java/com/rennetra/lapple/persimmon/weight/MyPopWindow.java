/*
 * A small drop-down menu with a single "解除绑定" item, built in code. A click on the item calls the
 * listener if one is set and does not close the menu. showPopupWindow opens and closes the menu on
 * alternate calls. The dismiss listener sets the page's window alpha back to 1 however the menu
 * closes.
 */
package com.rennetra.lapple.persimmon.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 老人信息页右上角的菜单: one item, "解除绑定", which goes to ItemOnClickListener.unbind(). The
 * page behind is dimmed by backgroundAlpha while the menu is open and restored when it closes.
 */
public class MyPopWindow extends PopupWindow {
    private ItemOnClickListener listener;

    public MyPopWindow(final Activity context) {
        super(context);
        TextView unbind = new TextView(context);
        unbind.setText("解除绑定");
        unbind.setTextSize(16);
        unbind.setTextColor(Color.BLACK);
        unbind.setBackgroundColor(Color.WHITE);
        // 12 dp in pixels, truncated; the sides get twice that, 24 dp.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        unbind.setPadding(padding * 2, padding, padding * 2, padding);
        unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.unbind();
                }
            }
        });
        setContentView(unbind);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background set below, a touch outside the menu closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss path restores the page's alpha when the menu closes by a touch
                // outside, by back or by dismiss().
                backgroundAlpha(context, 1f);
            }
        });
    }

    public void setOnClickLitener(ItemOnClickListener listener) {
        this.listener = listener;
    }

    /** 在 parent 下方弹出 */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // Gravity.END lines the menu's right edge up with the right edge of parent.
            showAsDropDown(parent, 0, 0, Gravity.END);
        } else {
            // A second call while the menu is open closes it.
            dismiss();
        }
    }

    /** 设置页面背景的透明度, 1 为不透明 */
    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // Window alpha applies to the whole activity window, so every view on the page fades
        // together.
        context.getWindow().setAttributes(lp);
    }

    public interface ItemOnClickListener {
        void unbind();
    }
}
