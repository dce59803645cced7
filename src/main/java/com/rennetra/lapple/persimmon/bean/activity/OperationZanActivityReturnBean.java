/*
 * Adds an activity_id and an operation string to BaseModel, with plain accessors and no checks.
 * Operation is free text, so any value a caller sets is kept exactly as given.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import com.rennetra.lapple.persimmon.base.BaseModel;

public class OperationZanActivityReturnBean extends BaseModel {

    private int activity_id;
    private String operation;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
