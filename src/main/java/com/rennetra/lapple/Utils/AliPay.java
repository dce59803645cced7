package com.rennetra.lapple.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for paying an order through Alipay (a payment service that can't be had here): it
 * takes the order string and answers that the order stays unpaid.
 */
public class AliPay {

    private final Context context;

    public AliPay(Context context) {
        this.context = context;
    }

    public void pay(String orderInfo) {
        Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
