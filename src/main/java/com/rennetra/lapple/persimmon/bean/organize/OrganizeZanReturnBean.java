/*
 * Carries an operation string and an int zan_count, both set from outside the class.
 */
package com.rennetra.lapple.persimmon.bean.organize;

public class OrganizeZanReturnBean {

    private String operation;
    private int zan_count;

    public String getOperation() {
        return operation;
    }

    public int getZan_count() {
        return zan_count;
    }
}
