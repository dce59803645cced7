/*
 * Holds the payment part of an order (a type string, a trade order number, an amount and a pay
 * time) as a serializable bean with direct accessors.
 */
package com.rennetra.lapple.persimmon.bean.order;

import java.io.Serializable;

public class PaymentBean implements Serializable{
    private String type;
    private String trade_order_no;
    /**
     * A float, so 19.99 is held as the nearest float value rather than exactly, and display code
     * has to round it.
     */
    private float amount;
    /**
     * An int that is stored without any check; it reads 0 if never set.
     */
    private int pay_datetime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrade_order_no() {
        return trade_order_no;
    }

    public void setTrade_order_no(String trade_order_no) {
        this.trade_order_no = trade_order_no;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPay_datetime() {
        return pay_datetime;
    }

    public void setPay_datetime(int pay_datetime) {
        this.pay_datetime = pay_datetime;
    }
}
