package com.rennetra.lapple.persimmon.base;

import java.io.Serializable;

/**
 * 服务器返回的统一外层: {return_code, return_msg, data}. The v2 elder endpoints answer
 * {status_code, message, data} instead, so both shapes are read into the one class; the fields a
 * reply doesn't carry stay 0 / null.
 */
public class BaseModel<T> implements Serializable {
    private int return_code;
    private String return_msg;
    private int status_code;
    private String message;
    private T data;

    /** 0 是成功, 4 是 token 失效 */
    public int getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    /** 200 是成功 */
    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
