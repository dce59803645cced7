/*
 * Holds a response made of an int code, an info string and a list of DataBean records, each of
 * which may carry a nested UserBean. All three classes are plain mutable holders: setters store
 * what they are given and getters hand it back, with no validation or copying. The only defaults
 * are Java's own: 0 for int and null for references. No call order is required; a getter used
 * before its setter returns that default.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class GroupReviewModel {

    /**
     * Because code is a primitive int, it reads 0 until setCode runs, so getCode cannot tell a
     * stored 0 from an unset code.
     */
    private int code;
    private String info;
    /**
     * setData keeps the caller's list itself, not a copy, so adding to or clearing the list
     * returned by getData changes what this object holds; a null list stays null.
     */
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
     * One record in data, with ten fields that are all strings apart from user. Ids, position and
     * times must be parsed before any arithmetic, and Integer.parseInt throws
     * NumberFormatException on a non-numeric value.
     */
    public static class DataBean {

        private String activity;
        private String id;
        private String crowd_id;
        private String position;
        /**
         * This uid is separate from UserBean.uid; the two are set independently and nothing here
         * keeps them equal.
         */
        private String uid;
        private String status;
        /**
         * user is null until setUser runs, so calling getUser().getNickname() on such a record
         * throws NullPointerException.
         */
        private UserBean user;
        private String create_time;
        private String last_view;
        private String update_time;

        public String getActivity() {
            return activity;
        }

        public String getId() {
            return id;
        }

        public String getCrowd_id() {
            return crowd_id;
        }

        public String getPosition() {
            return position;
        }

        public String getUid() {
            return uid;
        }

        public String getStatus() {
            return status;
        }

        public UserBean getUser() {
            return user;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLast_view() {
            return last_view;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCrowd_id(String crowd_id) {
            this.crowd_id = crowd_id;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setLast_view(String last_view) {
            this.last_view = last_view;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * Profile fields for the record's user, all strings except the two int flags.
         */
        public static class UserBean {

            private String real_nickname;
            private String score1;
            private String nickname;
            private String avatar128;
            private String title;
            private String signature;
            private String role_id;
            private String uid;
            private String avatar512;
            /**
             * is_followed and is_following are ints, not booleans, so they default to 0 and accept
             * any int. In LoginModel.Data1Bean the same names are booleans, so values cannot be
             * copied across without a conversion.
             */
            private int is_followed;
            private int is_following;

            public String getReal_nickname() {
                return real_nickname;
            }

            public String getScore1() {
                return score1;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar128() {
                return avatar128;
            }

            public String getTitle() {
                return title;
            }

            public String getSignature() {
                return signature;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getUid() {
                return uid;
            }

            public String getAvatar512() {
                return avatar512;
            }

            public int getIs_followed() {
                return is_followed;
            }

            public int getIs_following() {
                return is_following;
            }

            public void setReal_nickname(String real_nickname) {
                this.real_nickname = real_nickname;
            }

            public void setScore1(String score1) {
                this.score1 = score1;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar128(String avatar128) {
                this.avatar128 = avatar128;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setAvatar512(String avatar512) {
                this.avatar512 = avatar512;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }

            public void setIs_following(int is_following) {
                this.is_following = is_following;
            }
        }
    }
}
