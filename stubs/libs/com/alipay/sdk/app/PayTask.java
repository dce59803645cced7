// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves. Payment is a service that
// this host lacks: every payment answers unpaid (resultStatus "4000", failed), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order that orderInfo describes; answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service");
        return result;
    }
}
