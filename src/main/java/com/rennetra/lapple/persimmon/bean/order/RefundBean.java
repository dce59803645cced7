/*
 * Serializable record of a float amount, an account string and an int create_datetime. All three
 * are filled from outside, since only getters exist.
 */
package com.rennetra.lapple.persimmon.bean.order;

import java.io.Serializable;

public class RefundBean implements Serializable {

    private float amount;
    private String account;
    private int create_datetime;

    public float getAmount() {
        return amount;
    }

    public String getAccount() {
        return account;
    }

    public int getCreate_datetime() {
        return create_datetime;
    }
}
