/*
 * Builds its content in code in onCreate: a white vertical column of two centred text rows with
 * the ids tv_alipay and tv_wxpay. It then pins the window to the bottom at full width. initViews
 * runs last, after setContentView, so a subclass can find both rows by those ids and attach click
 * handling. closeDialog just dismisses the dialog.
 */
package com.rennetra.lapple.persimmon.weight.payPopwindows;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetra.lapple.R;

/**
 * 选择支付方式: a sheet at the bottom with "支付宝支付" (tv_alipay) and "微信支付" (tv_wxpay). The
 * screen that shows it binds both in initViews().
 */
public abstract class PayDialog extends Dialog {

    public PayDialog(Activity activity) {
        super(activity);
        // A window feature has to be requested before any content is set, so this call belongs in
        // the constructor, ahead of onCreate's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(item(R.id.tv_alipay, "支付宝支付"));
        layout.addView(item(R.id.tv_wxpay, "微信支付"));
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A WRAP_CONTENT height makes the sheet only as tall as the two rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initViews();
    }

    private TextView item(int id, String text) {
        TextView item = new TextView(getContext());
        item.setId(id);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        // 16 dp of vertical padding, which at density 3.0 is 48 px above and below each label.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        return item;
    }

    /** 绑定两个支付按钮 */
    public abstract void initViews();

    public void closeDialog() {
        dismiss();
    }
}
