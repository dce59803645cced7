/*
 * Holds a single operation string, which nothing in this class interprets.
 */
package com.rennetra.lapple.persimmon.bean.user;

public class UserWatchReturnBean {

    private String operation;

    public String getOperation() {
        return operation;
    }
}
