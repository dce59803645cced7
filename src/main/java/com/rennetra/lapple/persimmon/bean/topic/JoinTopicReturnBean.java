/*
 * Carries only an operation string, null until assigned.
 */
package com.rennetra.lapple.persimmon.bean.topic;

public class JoinTopicReturnBean {

    private String operation;

    public String getOperation() {
        return operation;
    }
}
