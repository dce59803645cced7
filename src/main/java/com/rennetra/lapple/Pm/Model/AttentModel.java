/*
 * Holds a list response: an int code, an info string and a list of DataBean user entries, each
 * with follow flags, counters, avatars, location text and a nested LevelBean. All state is plain
 * fields behind getters and setters, with no parsing or checks. getData and setData pass the list
 * reference itself, so the model and its caller share one list. Many numeric-looking values, such
 * as uid, fans, following and score1, are Strings that callers must parse.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class AttentModel {
    /**
     * code : 0
     * info :
     */

    private int code;
    private String info;
    /**
     * Null until setData runs, so callers must treat a missing list apart from an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list, not a copy, so a caller that edits it changes this model too.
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

    /**
     * Stores the caller's list itself; later edits to that list show up through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One user entry; its flags are ints except is_admin, which is a boolean.
     */
    public static class DataBean {
        /**
         * is_admin : false
         * is_followed : 0
         * is_following : 1
         * is_self : 0
         * nickname :
         * real_nickname :
         * sex : male
         * signature : 位父突过重设青检在院以号论布达般德若三子格热正分示一一线斯知量观选展情管
         * title :
         * uid : 39
         * fans : 1
         * following : 7
         * avatar128 :
         * avatar512 :
         * score1 : 3721.34
         * user_group : ["实名认证","会员认证","信任会员","博客达人","微博会员","个人认证"]
         * rank_link : []
         * level : {"current":"lv3","left":311,"next":"lv4","percent":"84.78","upgrade_require":1978}
         * mobile :
         * email :
         * pos_province :
         * pos_city :
         * pos_district :
         */

        private boolean is_admin;
        /**
         * is_followed, is_following and is_self are ints, so test them against 1 or 0 as in the
         * sample, not true or false; an unset field reads 0.
         */
        private int is_followed;
        private int is_following;
        private int is_self;
        private String nickname;
        private String real_nickname;
        private String sex;
        private String signature;
        private String title;
        /**
         * uid, fans and following are Strings: "39" needs Integer.parseInt to become 39, and
         * equality checks need equals, not ==.
         */
        private String uid;
        private String fans;
        private String following;
        private String avatar128;
        private String avatar512;
        /**
         * Decimal text such as "3721.34"; Double.parseDouble turns it into 3721.34 for comparisons
         * or sorting.
         */
        private String score1;
        /**
         * Null until setLevel is called, so check it before reading current, next or percent.
         */
        private LevelBean level;
        private String mobile;
        private String email;
        private String pos_province;
        private String pos_city;
        private String pos_district;
        /**
         * rank_link is typed List<?>, so readers can only treat its elements as Object and must
         * cast them.
         */
        private List<String> user_group;
        private List<?> rank_link;

        /**
         * The bean rule gives boolean getters an is prefix, which with the is_admin field yields
         * isIs_admin.
         */
        public boolean isIs_admin() {
            return is_admin;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public int getIs_following() {
            return is_following;
        }

        public int getIs_self() {
            return is_self;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReal_nickname() {
            return real_nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getFans() {
            return fans;
        }

        public String getFollowing() {
            return following;
        }

        public String getAvatar128() {
            return avatar128;
        }

        public String getAvatar512() {
            return avatar512;
        }

        public String getScore1() {
            return score1;
        }

        public LevelBean getLevel() {
            return level;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getPos_province() {
            return pos_province;
        }

        public String getPos_city() {
            return pos_city;
        }

        public String getPos_district() {
            return pos_district;
        }

        public List<String> getUser_group() {
            return user_group;
        }

        /**
         * Returns the wildcard list as stored; through this type nothing but null can be added to
         * it.
         */
        public List<?> getRank_link() {
            return rank_link;
        }

        public void setIs_admin(boolean is_admin) {
            this.is_admin = is_admin;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public void setIs_following(int is_following) {
            this.is_following = is_following;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setReal_nickname(String real_nickname) {
            this.real_nickname = real_nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public void setFollowing(String following) {
            this.following = following;
        }

        public void setAvatar128(String avatar128) {
            this.avatar128 = avatar128;
        }

        public void setAvatar512(String avatar512) {
            this.avatar512 = avatar512;
        }

        public void setScore1(String score1) {
            this.score1 = score1;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPos_province(String pos_province) {
            this.pos_province = pos_province;
        }

        public void setPos_city(String pos_city) {
            this.pos_city = pos_city;
        }

        public void setPos_district(String pos_district) {
            this.pos_district = pos_district;
        }

        public void setUser_group(List<String> user_group) {
            this.user_group = user_group;
        }

        /**
         * Accepts a list of any element type and keeps that reference unchanged.
         */
        public void setRank_link(List<?> rank_link) {
            this.rank_link = rank_link;
        }

        /**
         * Level progress: current and next level labels as Strings, two int amounts, left and
         * upgrade_require, and percent as text.
         */
        public static class LevelBean {
            /**
             * current : lv3
             * left : 311
             * next : lv4
             * percent : 84.78
             * upgrade_require : 1978
             */

            private String current;
            /**
             * left and upgrade_require default to 0 when unset, which callers cannot tell apart
             * from a real zero.
             */
            private int left;
            private String next;
            /**
             * percent is text such as "84.78"; Double.parseDouble gives 84.78, and an empty or
             * null value would throw when parsed.
             */
            private String percent;
            private int upgrade_require;

            public String getCurrent() {
                return current;
            }

            public int getLeft() {
                return left;
            }

            public String getNext() {
                return next;
            }

            public String getPercent() {
                return percent;
            }

            public int getUpgrade_require() {
                return upgrade_require;
            }

            public void setCurrent(String current) {
                this.current = current;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public void setNext(String next) {
                this.next = next;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public void setUpgrade_require(int upgrade_require) {
                this.upgrade_require = upgrade_require;
            }
        }
    }
}
