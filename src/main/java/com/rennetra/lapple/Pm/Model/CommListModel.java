/*
 * Gson target for a comment list. Gson fills the private fields by matching JSON keys to field
 * names, so snake_case names such as weibo_id must stay as they are. Every id and the time arrive
 * as strings and are never parsed here.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class CommListModel {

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
        private String uid;
        private String weibo_id;
        private String content;
        private String create_time;
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getWeibo_id() {
            return weibo_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * The nested object under each comment's user key. Only nickname and avatar128 are kept,
         * and Gson ignores any other keys.
         */
        public static class UserBean {

            private String nickname;
            private String avatar128;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar128() {
                return avatar128;
            }
        }
    }
}
