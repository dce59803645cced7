/*
 * Builds a vertical bottom popup with the amount on top and two buttons below it. Each button
 * closes the popup and then tells the PayListener which way to pay, if one is set. setAmount can
 * be called at any time, since the amount view is kept in a field.
 */
package com.rennetra.lapple.Pm.View.CustomView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom popup that shows the amount to pay and offers Alipay or WeChat Pay; a choice is reported
 * to the PayListener and closes the popup.
 */
public class PayDialog extends BottomPopup {

    /**
     * Kept so setAmount can rewrite the text after the layout is built.
     */
    private final TextView txtAmount;
    private PayListener payListener;

    public PayDialog(Context context, View viewGray) {
        super(context, viewGray);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        txtAmount = new TextView(context);
        txtAmount.setGravity(Gravity.CENTER);
        content.addView(txtAmount);
        Button aliPay = new Button(context);
        aliPay.setText("支付宝支付");
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, so whatever the listener opens is not
                // covered by it.
                dismiss();
                if (payListener != null) {
                    payListener.onAliPay();
                }
            }
        });
        content.addView(aliPay);
        Button wxPay = new Button(context);
        wxPay.setText("微信支付");
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (payListener != null) {
                    payListener.onWxPay();
                }
            }
        });
        content.addView(wxPay);
        setContentView(content);
    }

    public void setAmount(String amount) {
        // The yuan sign is prefixed here, so callers pass the bare number: "12.50" shows as
        // "￥12.50".
        txtAmount.setText("￥" + amount);
    }

    public void showAt(View anchor) {
        // Only forwards to BottomPopup's show.
        show(anchor);
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public interface PayListener {
        void onAliPay();

        void onWxPay();
    }
}
