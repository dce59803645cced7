/*
 * Holds a list response: an int code, an info string and a list of DataBean group entries, each
 * nesting a UserBean. Setters store values as given with no parsing or checks; ids, counts and
 * times are Strings, and only the UserBean follow flags are ints. getData and setData pass the
 * list reference itself, so the model and its caller share one list. CreateGroupModel carries a
 * single, wider DataBean and its own UserBean with matching fields, but none of these types is
 * interchangeable with its counterpart here.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class GroupModel {

    /**
     * code : 0
     * info :
     */

    private int code;
    private String info;
    /**
     * Null until setData; an empty list and a missing one are different states for callers.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns the stored list, not a copy, so edits by the caller change this model.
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
     * Stores the caller's list itself; later changes to that list show up in getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field here is a String except user, so numeric reads need parsing: member_count "2"
     * gives 2 through Integer.parseInt.
     */
    public static class DataBean {
        /**
         * activity :
         * allow_user_post : 1
         * background : https://csdn-img-blog.csdn.net/20161126133405729
         * create_time : 1450755891
         * id : 1
         * intro :
         * logo : https://csdn-img-blog.csdn.net/20161119171946999
         * member_alias :
         * member_count : 2
         * notice :
         * post_count : 0
         * sort : 0
         * status : 0
         * title : qwerqwer
         * type : 1
         * type_id :
         * type_str :
         * uid : 12
         */

        private String activity;
        /**
         * Text such as "1" in the sample; compare with equals or parse it, never with ==.
         */
        private String allow_user_post;
        private String background;
        /**
         * Text such as "1450755891"; Long.parseLong avoids overflow, since Integer.parseInt throws
         * above 2147483647.
         */
        private String create_time;
        /**
         * id and uid are Strings; equals compares their text, while == only tests whether they are
         * the same object.
         */
        private String id;
        private String intro;
        private String logo;
        private String member_alias;
        /**
         * member_count and post_count are Strings, so "2" must be parsed before adding or
         * comparing as numbers.
         */
        private String member_count;
        private String notice;
        private String post_count;
        /**
         * sort, status and type are Strings too; the sample values "0", "0" and "1" compare as
         * text unless parsed.
         */
        private String sort;
        private String status;
        private String title;
        private String type;
        private String type_id;
        private String type_str;
        private String uid;
        /**
         * Null until setUser, so check it before reading its nickname or avatars.
         */
        private UserBean user;

        public String getActivity() {
            return activity;
        }

        public String getAllow_user_post() {
            return allow_user_post;
        }

        public String getBackground() {
            return background;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getLogo() {
            return logo;
        }

        public String getMember_alias() {
            return member_alias;
        }

        public String getMember_count() {
            return member_count;
        }

        public String getNotice() {
            return notice;
        }

        public String getPost_count() {
            return post_count;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_str() {
            return type_str;
        }

        public String getUid() {
            return uid;
        }

        public UserBean getUser() {
            return user;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setAllow_user_post(String allow_user_post) {
            this.allow_user_post = allow_user_post;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMember_alias(String member_alias) {
            this.member_alias = member_alias;
        }

        public void setMember_count(String member_count) {
            this.member_count = member_count;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPost_count(String post_count) {
            this.post_count = post_count;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Fields match CreateGroupModel's UserBean one for one, but the two classes are unrelated
         * types.
         */
        public static class UserBean {
            /**
             * avatar128 : https://img.csdn.net/default/topic/JP-alu.png
             * avatar512 : https://img.csdn.net/default/topic/JP-alu.png
             * is_followed : 0
             * is_following : 1
             * nickname :
             * real_nickname :
             * role_id : 27
             * score1 : 2887.67
             * signature : 已最料如究即台文养第况单最期采美中调与争满整些首八营放着数至选起强观油号便称九
             * title :
             * uid : 27
             */

            private String avatar128;
            private String avatar512;
            /**
             * int flags, sample 0 and 1; an unset flag reads 0, which cannot be told apart from a
             * sent 0.
             */
            private int is_followed;
            private int is_following;
            private String nickname;
            private String real_nickname;
            /**
             * role_id is a String like uid; in the sample both are "27", yet they are separate
             * fields.
             */
            private String role_id;
            /**
             * Decimal text such as "2887.67"; Double.parseDouble yields 2887.67, and null or empty
             * text would throw.
             */
            private String score1;
            private String signature;
            private String title;
            /**
             * Compare with equals, since this is a String, not a number.
             */
            private String uid;

            public String getAvatar128() {
                return avatar128;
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

            public String getNickname() {
                return nickname;
            }

            public String getReal_nickname() {
                return real_nickname;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getScore1() {
                return score1;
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

            public void setAvatar128(String avatar128) {
                this.avatar128 = avatar128;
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

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setReal_nickname(String real_nickname) {
                this.real_nickname = real_nickname;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setScore1(String score1) {
                this.score1 = score1;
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
        }
    }
}
