/*
 * Holds the reply to a create call: an int code, an info string and one DataBean describing a
 * group, which nests a UserBean. Most ids, counts and times are Strings, while is_check, is_follow
 * and the UserBean follow flags are ints. Its DataBean has every field of GroupModel.DataBean plus
 * five more, and its UserBean has the same fields as GroupModel's, yet neither class can stand in
 * for its GroupModel counterpart. Nothing is parsed or checked; setters store values as given.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

/**
 * 创建圈子返回的model
 */

public class CreateGroupModel {

    /**
     * code : 0
     * info :
     */

    private DataBean data;
    private int code;
    private String info;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Same 19 fields as GroupModel.DataBean plus is_check, is_follow, check_count, permission and
     * member_ids; the classes are unrelated, so turning one into the other means copying field by
     * field.
     */
    public static class DataBean {
        /**
         * notice :
         * sort : 0
         * background : https://csdn-img-blog.csdn.net/20160703094610493
         * create_time : 1509015637
         * type : 1
         * type_str :
         * member_alias :
         * activity :
         * intro :
         * status : 0
         * logo : https://csdn-img-blog.csdn.net/20160701163348366
         * title : 圈子名字1
         * uid : 74
         * id : 5
         * post_count : 0
         * allow_user_post : 1
         * member_count : 1
         * member_ids : ["74"]
         * is_check : 0
         * is_follow : 0
         * check_count : 0
         * type_id :
         */

        private UserBean user;
        private String notice;
        /**
         * sort, type, status, post_count, allow_user_post and member_count are Strings even when
         * numeric: member_count "1" must go through Integer.parseInt before counting.
         */
        private String sort;
        private String background;
        /**
         * Text such as "1509015637"; Long.parseLong avoids overflow, since Integer.parseInt throws
         * above 2147483647.
         */
        private String create_time;
        private String type;
        private String type_str;
        private String member_alias;
        private String activity;
        private String intro;
        private String status;
        private String logo;
        private String title;
        private String uid;
        /**
         * id and uid are Strings; compare them with equals, because two equal ids can be different
         * String objects.
         */
        private String id;
        private String post_count;
        private String allow_user_post;
        private String member_count;
        /**
         * is_check and is_follow are ints, unlike the String counters around them; the sample has
         * 0, and an unset field also reads 0.
         */
        private int is_check;
        private int is_follow;
        /**
         * A String like the other counts, so parse it before numeric use.
         */
        private String check_count;
        private String type_id;
        /**
         * Has no entry in the sample above and stays null when never set.
         */
        private String permission;
        /**
         * List of id strings, sample ["74"], the same text as uid in that sample.
         */
        private List<String> member_ids;

        public UserBean getUser() {
            return user;
        }

        public String getNotice() {
            return notice;
        }

        public String getSort() {
            return sort;
        }

        public String getBackground() {
            return background;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getType() {
            return type;
        }

        public String getType_str() {
            return type_str;
        }

        public String getMember_alias() {
            return member_alias;
        }

        public String getActivity() {
            return activity;
        }

        public String getIntro() {
            return intro;
        }

        public String getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getId() {
            return id;
        }

        public String getPost_count() {
            return post_count;
        }

        public String getAllow_user_post() {
            return allow_user_post;
        }

        public String getMember_count() {
            return member_count;
        }

        public int getIs_check() {
            return is_check;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getCheck_count() {
            return check_count;
        }

        public String getType_id() {
            return type_id;
        }

        public String getPermission() {
            return permission;
        }

        /**
         * Returns the stored list, not a copy, so edits by the caller change this model.
         */
        public List<String> getMember_ids() {
            return member_ids;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public void setMember_alias(String member_alias) {
            this.member_alias = member_alias;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPost_count(String post_count) {
            this.post_count = post_count;
        }

        public void setAllow_user_post(String allow_user_post) {
            this.allow_user_post = allow_user_post;
        }

        public void setMember_count(String member_count) {
            this.member_count = member_count;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setCheck_count(String check_count) {
            this.check_count = check_count;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        /**
         * Keeps the caller's list reference, so later changes to it are seen here.
         */
        public void setMember_ids(List<String> member_ids) {
            this.member_ids = member_ids;
        }

        /**
         * Same eleven fields as GroupModel.DataBean.UserBean but a distinct class, so neither can
         * be assigned to the other.
         */
        public static class UserBean {
            /**
             * nickname :
             * real_nickname :
             * role_id : 75
             * uid : 74
             * is_followed : 0
             * is_following : 1
             * avatar128 : https://img.csdn.net/default/topic/JP-alu.png
             * avatar512 : https://img.csdn.net/default/topic/JP-alu.png
             * title :
             * score1 : 1315.04
             */

            private String nickname;
            private String real_nickname;
            /**
             * role_id and uid are Strings; in the sample they differ, "75" and "74", so do not use
             * one for the other.
             */
            private String role_id;
            private String uid;
            /**
             * int flags: the sample has is_followed 0 and is_following 1, and an unset flag reads
             * 0.
             */
            private int is_followed;
            private int is_following;
            private String avatar128;
            private String avatar512;
            private String title;
            /**
             * Not in the sample above; null unless setSignature is called.
             */
            private String signature;
            /**
             * Decimal text; "1315.04" becomes 1315.04 through Double.parseDouble.
             */
            private String score1;

            public String getNickname() {
                return nickname;
            }

            public String getReal_nickname() {
                return real_nickname;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getUid() {
                return uid;
            }

            public int getIs_followed() {
                return is_followed;
            }

            public int getIs_following() {
                return is_following;
            }

            public String getAvatar128() {
                return avatar128;
            }

            public String getAvatar512() {
                return avatar512;
            }

            public String getTitle() {
                return title;
            }

            public String getSignature() {
                return signature;
            }

            public String getScore1() {
                return score1;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setReal_nickname(String real_nickname) {
                this.real_nickname = real_nickname;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }

            public void setIs_following(int is_following) {
                this.is_following = is_following;
            }

            public void setAvatar128(String avatar128) {
                this.avatar128 = avatar128;
            }

            public void setAvatar512(String avatar512) {
                this.avatar512 = avatar512;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setScore1(String score1) {
                this.score1 = score1;
            }
        }
    }
}
