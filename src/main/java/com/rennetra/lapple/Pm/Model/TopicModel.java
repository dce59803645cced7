/*
 * Gson target for a topic list with a code, an info text and entries of string id and name. Keys
 * absent in the JSON leave code at 0 and the others null.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class TopicModel {

    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
