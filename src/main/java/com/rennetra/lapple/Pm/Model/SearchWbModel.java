/*
 * Holds only the shape of one search hit. The outer class declares no fields, so parsing into it
 * keeps nothing; only DataBean carries data.
 */
package com.rennetra.lapple.Pm.Model;

public class SearchWbModel {

    public static class DataBean {

        private String uid;
        private String type;
        private String content;
        private String create_time;
        private String from;
        private UserBean user;

        public String getUid() {
            return uid;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFrom() {
            return from;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Author of the hit: nickname and path, both plain strings. With no user key in the JSON,
         * getUser() returns null.
         */
        public static class UserBean {

            private String nickname;
            private String path;

            public String getNickname() {
                return nickname;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
