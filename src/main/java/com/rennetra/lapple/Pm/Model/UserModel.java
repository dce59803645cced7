/*
 * Gson target for one user's profile, where data is a single object, not a list. Every field but
 * is_following is a string, including fans, following and weibocount, so any arithmetic on them
 * needs parsing first.
 */
package com.rennetra.lapple.Pm.Model;

public class UserModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uid;
        private String name;
        private String nickname;
        private String sex;
        private String locate;
        private String signature;
        private String avatar64;
        private String fans;
        private String following;
        private String weibocount;
        /** 0 not following, 1 following, 2 each follows the other */
        private int is_following;
        /**
         * role_id is a string too, so comparing roles means comparing text.
         */
        private String role_id;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getLocate() {
            return locate;
        }

        public String getSignature() {
            return signature;
        }

        public String getAvatar64() {
            return avatar64;
        }

        public String getFans() {
            return fans;
        }

        public String getFollowing() {
            return following;
        }

        public String getWeibocount() {
            return weibocount;
        }

        /**
         * Returns 0 when the key is missing, the same as not following, so an absent field cannot
         * be told apart from that state.
         */
        public int getIs_following() {
            return is_following;
        }

        public String getRole_id() {
            return role_id;
        }
    }
}
