/*
 * Answer to CreateOrderPresenter.createOrder: a status code and a message text.
 */
package com.rennetra.lapple.Pm.Model;

public class CreateOrderModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
