package com.rennetra.lapple.Pm.Model;

/**
 * The answer to an operation: code 200 when done, info says what happened.
 */
public class OpBaseModel {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
