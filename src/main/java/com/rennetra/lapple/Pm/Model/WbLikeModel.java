/*
 * Gson target for a list of users, each with uid, nickname and avatar128, all strings. A missing
 * data key leaves getData() null, not an empty list.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class WbLikeModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String uid;
        private String nickname;
        private String avatar128;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar128() {
            return avatar128;
        }
    }
}
