package com.rennetra.lapple.Pm.Model;

import java.util.Map;

/**
 * The answer to a WeChat payment request; data holds the pay parameters.
 */
public class PayWxModel {

    private int code;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
