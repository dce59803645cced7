package com.rennetra.lapple.Utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

/**
 * Stand-in for paying an order through WeChat (a payment service that can't be had here): it
 * takes the pay parameters and answers that the order stays unpaid.
 */
public class WxPay {

    private final Context context;

    public WxPay(Context context) {
        this.context = context;
    }

    public void pay(Map<String, String> payParams) {
        Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
