package com.rennetra.lapple.Pm.Model;

/**
 * The answer to a code, register or password request: code 200 when done, info says what happened.
 */
public class RegisterModel {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
