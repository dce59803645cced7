/*
 * Gson target for an answer whose data is a single object carrying only an id, kept as a string.
 */
package com.rennetra.lapple.Pm.Model;

public class AttachModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
