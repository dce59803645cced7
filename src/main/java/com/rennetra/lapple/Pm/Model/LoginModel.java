/*
 * Holds a login response: an int code, an info string, a DataBean and a Data1Bean. The DataBean
 * has an open_id, an int timestamp and a nested AuthBean; the Data1Bean is a large user profile
 * with a nested LevelBean. data and data_1 are separate references, set and read independently, so
 * either may be null while the other is filled. All classes are mutable holders whose setters keep
 * arguments unchanged, so nested beans and lists are shared with whoever set them.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class LoginModel {

    /**
     * code defaults to 0 if never set, so getCode cannot tell 0 from a missing value.
     */
    private int code;
    /**
     * data and data_1 are not derived from each other. AuthBean.uid and Data1Bean.uid are two
     * separate fields, and nothing here keeps them equal.
     */
    private DataBean data;
    private String info;
    private Data1Bean data_1;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public Data1Bean getData_1() {
        return data_1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData_1(Data1Bean data_1) {
        this.data_1 = data_1;
    }

    public static class DataBean {

        private String open_id;
        /**
         * timestamp is a Java int, so it holds values up to 2147483647; a larger number cannot be
         * stored here, and the setter accepts negatives too.
         */
        private int timestamp;
        private AuthBean auth;

        public String getOpen_id() {
            return open_id;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public AuthBean getAuth() {
            return auth;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setAuth(AuthBean auth) {
            this.auth = auth;
        }

        public static class AuthBean {

            /**
             * audit is typed Object, so its runtime type is whatever was set. Check it with
             * instanceof before casting, since a wrong cast throws ClassCastException.
             */
            private Object audit;
            private String username;
            /**
             * last_login_time is kept exactly as given, with no parsing into a date.
             */
            private String last_login_time;
            private String role_id;
            private String uid;

            public Object getAudit() {
                return audit;
            }

            public String getUsername() {
                return username;
            }

            public String getLast_login_time() {
                return last_login_time;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getUid() {
                return uid;
            }

            public void setAudit(Object audit) {
                this.audit = audit;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setLast_login_time(String last_login_time) {
                this.last_login_time = last_login_time;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    public static class Data1Bean {

        /**
         * is_admin, is_following and is_followed are booleans defaulting to false, so unset and
         * false look alike. Their getters are isIs_admin, isIs_following and isIs_followed, so
         * code looking for getIs_admin will not find them.
         */
        private boolean is_admin;
        private String avatar128;
        private LevelBean level;
        private String uid;
        private String total_check;
        /**
         * mobile and email are stored as given, with no format checks.
         */
        private String mobile;
        private String title;
        private String city;
        /**
         * Counts such as fans, following, weibocount and message_unread_count are Strings. Adding
         * or comparing them numerically needs Integer.parseInt, which throws NumberFormatException
         * on a non-numeric value and on null.
         */
        private String fans;
        /**
         * score, score1, score2, score4 and now_shop_score are separate strings, and nothing keeps
         * any relation between them.
         */
        private String score;
        private String score2;
        private boolean is_following;
        private String weibocount;
        private String username;
        private boolean is_followed;
        private String score4;
        private String district;
        private String province;
        /**
         * is_self is an int, unlike the boolean is_ flags beside it, so it defaults to 0 and
         * accepts any int value.
         */
        private int is_self;
        private String real_nickname;
        private String con_check;
        private String sex;
        private String avatar512;
        private String nickname;
        private String following;
        private String now_shop_score;
        private String pos_district;
        private String email;
        private String pos_city;
        private String signature;
        private String score1;
        private String pos_province;
        private String message_unread_count;
        /**
         * rank_link, expand_info and tags are List<?>, so their elements can only be read as
         * Object, and nothing but null can be added through the returned list.
         */
        private List<?> rank_link;
        private List<?> expand_info;
        /**
         * user_group is the one typed list, holding Strings; setUser_group keeps the given list
         * itself, so later edits to it show here.
         */
        private List<String> user_group;
        private List<?> tags;

        public boolean isIs_admin() {
            return is_admin;
        }

        public String getAvatar128() {
            return avatar128;
        }

        public LevelBean getLevel() {
            return level;
        }

        public String getUid() {
            return uid;
        }

        public String getTotal_check() {
            return total_check;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTitle() {
            return title;
        }

        public String getCity() {
            return city;
        }

        public String getFans() {
            return fans;
        }

        public String getScore() {
            return score;
        }

        public String getScore2() {
            return score2;
        }

        public boolean isIs_following() {
            return is_following;
        }

        public String getWeibocount() {
            return weibocount;
        }

        public String getUsername() {
            return username;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public String getScore4() {
            return score4;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince() {
            return province;
        }

        public int getIs_self() {
            return is_self;
        }

        public String getReal_nickname() {
            return real_nickname;
        }

        public String getCon_check() {
            return con_check;
        }

        public String getSex() {
            return sex;
        }

        public String getAvatar512() {
            return avatar512;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFollowing() {
            return following;
        }

        public String getNow_shop_score() {
            return now_shop_score;
        }

        public String getPos_district() {
            return pos_district;
        }

        public String getEmail() {
            return email;
        }

        public String getPos_city() {
            return pos_city;
        }

        public String getSignature() {
            return signature;
        }

        public String getScore1() {
            return score1;
        }

        public String getPos_province() {
            return pos_province;
        }

        public String getMessage_unread_count() {
            return message_unread_count;
        }

        public List<?> getRank_link() {
            return rank_link;
        }

        public List<?> getExpand_info() {
            return expand_info;
        }

        public List<String> getUser_group() {
            return user_group;
        }

        public List<?> getTags() {
            return tags;
        }

        public void setIs_admin(boolean is_admin) {
            this.is_admin = is_admin;
        }

        public void setAvatar128(String avatar128) {
            this.avatar128 = avatar128;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setTotal_check(String total_check) {
            this.total_check = total_check;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setScore2(String score2) {
            this.score2 = score2;
        }

        public void setIs_following(boolean is_following) {
            this.is_following = is_following;
        }

        public void setWeibocount(String weibocount) {
            this.weibocount = weibocount;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setIs_followed(boolean is_followed) {
            this.is_followed = is_followed;
        }

        public void setScore4(String score4) {
            this.score4 = score4;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }

        public void setReal_nickname(String real_nickname) {
            this.real_nickname = real_nickname;
        }

        public void setCon_check(String con_check) {
            this.con_check = con_check;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAvatar512(String avatar512) {
            this.avatar512 = avatar512;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFollowing(String following) {
            this.following = following;
        }

        public void setNow_shop_score(String now_shop_score) {
            this.now_shop_score = now_shop_score;
        }

        public void setPos_district(String pos_district) {
            this.pos_district = pos_district;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPos_city(String pos_city) {
            this.pos_city = pos_city;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setScore1(String score1) {
            this.score1 = score1;
        }

        public void setPos_province(String pos_province) {
            this.pos_province = pos_province;
        }

        public void setMessage_unread_count(String message_unread_count) {
            this.message_unread_count = message_unread_count;
        }

        public void setRank_link(List<?> rank_link) {
            this.rank_link = rank_link;
        }

        public void setExpand_info(List<?> expand_info) {
            this.expand_info = expand_info;
        }

        public void setUser_group(List<String> user_group) {
            this.user_group = user_group;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        /**
         * Level progress figures for the profile: three ints, which default to 0, and three
         * strings.
         */
        public static class LevelBean {

            private int upgrade_require;
            private int left;
            /**
             * next and current are Strings while upgrade_require, left and before_level_need are
             * ints, so comparing a level with a count needs a conversion.
             */
            private String next;
            private int before_level_need;
            private String current;
            /**
             * percent is a stored String, not computed from left, upgrade_require or
             * before_level_need. Setting one of those ints leaves percent unchanged, so the two
             * can disagree.
             */
            private String percent;

            public int getUpgrade_require() {
                return upgrade_require;
            }

            public int getLeft() {
                return left;
            }

            public String getNext() {
                return next;
            }

            public int getBefore_level_need() {
                return before_level_need;
            }

            public String getCurrent() {
                return current;
            }

            public String getPercent() {
                return percent;
            }

            public void setUpgrade_require(int upgrade_require) {
                this.upgrade_require = upgrade_require;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public void setNext(String next) {
                this.next = next;
            }

            public void setBefore_level_need(int before_level_need) {
                this.before_level_need = before_level_need;
            }

            public void setCurrent(String current) {
                this.current = current;
            }

            /**
             * The string is stored as given, with no check that it is a number or lies in any
             * range.
             */
            public void setPercent(String percent) {
                this.percent = percent;
            }
        }
    }
}
