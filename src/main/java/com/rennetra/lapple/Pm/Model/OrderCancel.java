package com.rennetra.lapple.Pm.Model;

/**
 * The answer to cancelling or paying an order; for Alipay, data is the order string to pay.
 */
public class OrderCancel {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
