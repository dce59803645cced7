/*
 * Maps a whole response, return_code plus data, rather than only the data part. data holds one
 * query string.
 */
package com.rennetra.lapple.persimmon.bean.pay;

public class AliOrderParams {

    private int return_code;
    private DataBean data;

    public int getReturn_code() {
        return return_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String query;

        public String getQuery() {
            return query;
        }
    }
}
