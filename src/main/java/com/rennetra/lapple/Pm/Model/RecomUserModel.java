/*
 * Holds a list response with an int code, an info string and a list of DataBean user entries. Both
 * classes only store the values set on them and return them unchanged, with no checks or copies.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

/**
 * No constructor, so code starts at 0 and info and data start at null until they are set.
 */
public class RecomUserModel {

    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list itself, or null before setData, so callers must check it before
     * iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * fans is a String while ranking, is_following and is_followed are ints, so sorting by fans
     * needs parsing, and the int fields read as 0 when unset.
     */
    public static class DataBean {

        private String uid;
        private String nickname;
        private String signature;
        private String avatar32;
        private String fans;
        private int is_following;
        private int is_followed;
        private int ranking;
        /**
         * Declared as Object, unlike the String role_id in OneWbModel's user class, so its runtime
         * type must be checked before casting.
         */
        private Object role_id;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSignature() {
            return signature;
        }

        public String getAvatar32() {
            return avatar32;
        }

        public String getFans() {
            return fans;
        }

        public int getIs_following() {
            return is_following;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public int getRanking() {
            return ranking;
        }

        public Object getRole_id() {
            return role_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setAvatar32(String avatar32) {
            this.avatar32 = avatar32;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public void setIs_following(int is_following) {
            this.is_following = is_following;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setRole_id(Object role_id) {
            this.role_id = role_id;
        }
    }
}
