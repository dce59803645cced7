/*
 * Pairs a blacklist_id with an operation string and is Serializable; the operation text is stored
 * as given, with no check against fixed values.
 */
package com.rennetra.lapple.persimmon.bean.user;

import java.io.Serializable;

public class BlackDeleteReturnBean implements Serializable {

    private int blacklist_id;
    private String operation;

    public int getBlacklist_id() {
        return blacklist_id;
    }

    public void setBlacklist_id(int blacklist_id) {
        this.blacklist_id = blacklist_id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
