/*
 * Answer to posting a care record: a status code and a message text.
 */
package com.rennetra.lapple.Pm.Model;

public class HugongPostModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
