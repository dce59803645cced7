/*
 * Gson target for a list of group types. id, title and status all stay strings, so a status check
 * is a string comparison, and a missing code reads as 0, not 200.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class GroupTypeModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }
}
