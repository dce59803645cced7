/*
 * Gson target for a list of entries that each carry only a source string; keys absent from the
 * JSON leave code at 0.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class FindAdvModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String source;

        public String getSource() {
            return source;
        }
    }
}
