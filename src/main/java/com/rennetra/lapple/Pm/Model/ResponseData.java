package com.rennetra.lapple.Pm.Model;

import java.util.List;

/**
 * An answer read by ApiClient: its code and data, and the whole JSON text to parse further.
 */
public class ResponseData {

    private int code;
    private List<Object> data;
    private transient String json;

    public int getCode() {
        return code;
    }

    public List<Object> getData() {
        return data;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
