/*
 * Gson target for a list of records, each with text, a creation time and a picture address. The
 * outer getData returns the list, while the inner getData returns one record's address string,
 * despite the shared name.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class OldImgModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String created_at;
        /** the picture's address */
        private String data;

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getData() {
            return data;
        }
    }
}
