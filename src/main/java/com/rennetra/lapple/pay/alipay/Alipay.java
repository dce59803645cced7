package com.rennetra.lapple.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment service, which can't be had here: every payment answers
 * unpaid. Like the SDK's payV2 it hands the result map to the handler as msg.obj; its
 * resultStatus is 6001 (cancelled, nothing paid), never 9000.
 */
public class Alipay {

    private static final Alipay instance = new Alipay();

    public static Alipay getInstance() {
        return instance;
    }

    public void payV2(Handler handler, Activity activity, String orderInfo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        handler.obtainMessage(0, result).sendToTarget();
    }
}
