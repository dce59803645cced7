package com.rennetra.lapple.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果: reads resultStatus and result out of the map that payV2 hands back.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
