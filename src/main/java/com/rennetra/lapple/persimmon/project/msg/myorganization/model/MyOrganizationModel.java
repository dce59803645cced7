/*
 * Holds one page of organizations as plain data: paging values and filters sit beside a list of
 * OrganizeListBean entries. Each entry wraps an OrganizeBean, which in turn holds an
 * AdminUserBean, and every field is reached only through a getter and setter with no checks. The
 * activity reads organize_list and then org_id and type from each organize, while the adapter
 * reads org_name and avatar_url. No field has an initializer, so an unset list or nested object is
 * null and int fields are 0.
 */
package com.rennetra.lapple.persimmon.project.msg.myorganization.model;

import java.util.List;

public class MyOrganizationModel {

    /**
     * These paging values are stored on the response object; the activity tracks its position in
     * its own curpage instead of reading them back.
     */
    private int page;
    private int page_size;
    /**
     * The activity requests type "institution", but this field is a separate String that the class
     * neither checks nor compares with that value.
     */
    private String type;
    /**
     * This flag is held as an int, not a boolean, so readers test it numerically; left unset, it
     * reads 0.
     */
    private int only_my_admin;
    /**
     * sort is kept as a String and not applied here; organize_list keeps whatever order it was
     * stored in.
     */
    private String sort;
    /**
     * Nothing here keeps total_count equal to the size of organize_list.
     */
    private int total_count;
    /**
     * This is the list the activity pages through. It stays null until set, and the activity
     * checks both null and size before reading it.
     */
    private List<OrganizeListBean> organize_list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOnly_my_admin() {
        return only_my_admin;
    }

    public void setOnly_my_admin(int only_my_admin) {
        this.only_my_admin = only_my_admin;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes to it show in this model; the
     * activity copies its entries into dblist with addAll.
     */
    public List<OrganizeListBean> getOrganize_list() {
        return organize_list;
    }

    /**
     * Stores the given reference as it is, with no copy; null is accepted.
     */
    public void setOrganize_list(List<OrganizeListBean> organize_list) {
        this.organize_list = organize_list;
    }

    /**
     * One row of the list: a few int counters and flags around the organize object that holds the
     * details shown on screen.
     */
    public static class OrganizeListBean {

        /**
         * These int fields default to 0 and are exposed only through plain accessors.
         */
        private int auth_private;
        private int auth_activity;
        private int auth_network;
        private int dynamic_count;
        private int is_latest;
        /**
         * Must be set for every row, since the adapter and the row click both call methods on it
         * directly.
         */
        private OrganizeBean organize;

        public OrganizeBean getOrganize() {
            return organize;
        }

        public void setOrganize(OrganizeBean organize) {
            this.organize = organize;
        }

        public int getAuth_private() {
            return auth_private;
        }

        public void setAuth_private(int auth_private) {
            this.auth_private = auth_private;
        }

        public int getAuth_activity() {
            return auth_activity;
        }

        public void setAuth_activity(int auth_activity) {
            this.auth_activity = auth_activity;
        }

        public int getAuth_network() {
            return auth_network;
        }

        public void setAuth_network(int auth_network) {
            this.auth_network = auth_network;
        }

        /**
         * dynamic_count is an int count that this class only carries and never updates.
         */
        public int getDynamic_count() {
            return dynamic_count;
        }

        public void setDynamic_count(int dynamic_count) {
            this.dynamic_count = dynamic_count;
        }

        public int getIs_latest() {
            return is_latest;
        }

        public void setIs_latest(int is_latest) {
            this.is_latest = is_latest;
        }

        /**
         * Details of one organization, including its admin in admin_user; the list screen uses the
         * id, type, name and avatar.
         */
        public static class OrganizeBean {

            /**
             * Sent as the "org_id" extra when a row is tapped.
             */
            private int org_id;
            /**
             * This URL string is handed to Glide for the row image.
             */
            private String avatar_url;
            private String org_name;
            /**
             * Sent as the "org_type" extra alongside org_id; it is a String, unlike the int id.
             */
            private String type;
            private String type_name;
            private String addr;
            private String intro;
            /**
             * The third level of nesting; it stays null until set.
             */
            private AdminUserBean admin_user;
            private int member_count;
            private int zan_count;
            private int happiness_value;
            private int shine_value;
            private int rank_no;
            /**
             * The is_* fields are ints, not booleans, and read 0 when unset.
             */
            private int is_public;
            private int is_certified;
            private int is_joined;
            private int is_zaned;
            private int is_watched;
            private int is_bought_tbank;
            private String shizi_code;
            /**
             * Kept as a String; nothing in this class parses it into a color.
             */
            private String color_hex;

            /**
             * The int goes into the Intent through putExtra's int overload, so the receiving
             * screen must read it as an int extra.
             */
            public int getOrg_id() {
                return org_id;
            }

            public void setOrg_id(int org_id) {
                this.org_id = org_id;
            }

            public String getShizi_code() {
                return shizi_code;
            }

            public void setShizi_code(String shizi_code) {
                this.shizi_code = shizi_code;
            }

            /**
             * The adapter passes this value to Glide.load unchanged.
             */
            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            /**
             * The adapter reads this for the row text and passes it to setText as returned.
             */
            public String getOrg_name() {
                return org_name;
            }

            public void setOrg_name(String org_name) {
                this.org_name = org_name;
            }

            /**
             * Returned as stored and put into the Intent as a String extra.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            /**
             * Returns the nested admin object, or null if it was never set.
             */
            public AdminUserBean getAdmin_user() {
                return admin_user;
            }

            public void setAdmin_user(AdminUserBean admin_user) {
                this.admin_user = admin_user;
            }

            public int getMember_count() {
                return member_count;
            }

            public void setMember_count(int member_count) {
                this.member_count = member_count;
            }

            public int getZan_count() {
                return zan_count;
            }

            public void setZan_count(int zan_count) {
                this.zan_count = zan_count;
            }

            public int getHappiness_value() {
                return happiness_value;
            }

            public void setHappiness_value(int happiness_value) {
                this.happiness_value = happiness_value;
            }

            public int getShine_value() {
                return shine_value;
            }

            public void setShine_value(int shine_value) {
                this.shine_value = shine_value;
            }

            public int getRank_no() {
                return rank_no;
            }

            public void setRank_no(int rank_no) {
                this.rank_no = rank_no;
            }

            public int getIs_public() {
                return is_public;
            }

            public void setIs_public(int is_public) {
                this.is_public = is_public;
            }

            public int getIs_certified() {
                return is_certified;
            }

            public void setIs_certified(int is_certified) {
                this.is_certified = is_certified;
            }

            public int getIs_joined() {
                return is_joined;
            }

            public void setIs_joined(int is_joined) {
                this.is_joined = is_joined;
            }

            public int getIs_zaned() {
                return is_zaned;
            }

            public void setIs_zaned(int is_zaned) {
                this.is_zaned = is_zaned;
            }

            public int getIs_watched() {
                return is_watched;
            }

            public void setIs_watched(int is_watched) {
                this.is_watched = is_watched;
            }

            public int getIs_bought_tbank() {
                return is_bought_tbank;
            }

            public void setIs_bought_tbank(int is_bought_tbank) {
                this.is_bought_tbank = is_bought_tbank;
            }

            public String getColor_hex() {
                return color_hex;
            }

            public void setColor_hex(String color_hex) {
                this.color_hex = color_hex;
            }

            /**
             * Person details of the organization's admin, held as plain fields with no logic
             * beyond getters and setters.
             */
            public static class AdminUserBean {

                /**
                 * user_id is numeric, unlike open_id further down, which is a String.
                 */
                private int user_id;
                private String avatar_url;
                private String shizi_code;
                private String user_name;
                private String remark_name;
                private String sex;
                /**
                 * age and birthday are both ints, and no relation between them is computed or
                 * checked.
                 */
                private int age;
                private String email;
                private String constellation;
                private int birthday;
                private String addr;
                private String person_sign;
                private String family_role;
                private String grad_school;
                private String work;
                private String hometown;
                private int level;
                private int watch_count;
                private int zan_count;
                private int fans_count;
                /**
                 * These flags are stored as ints like those of OrganizeBean and read 0 when unset.
                 */
                private int is_watched;
                private int is_friend;
                /**
                 * rc_token and open_id are stored and returned unchanged.
                 */
                private String rc_token;
                private String open_id;

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                /**
                 * This is separate from the organization's avatar_url; the adapter loads the
                 * organization's image, not this one.
                 */
                public String getAvatar_url() {
                    return avatar_url;
                }

                public void setAvatar_url(String avatar_url) {
                    this.avatar_url = avatar_url;
                }

                public String getShizi_code() {
                    return shizi_code;
                }

                public void setShizi_code(String shizi_code) {
                    this.shizi_code = shizi_code;
                }

                public String getUser_name() {
                    return user_name;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public String getRemark_name() {
                    return remark_name;
                }

                public void setRemark_name(String remark_name) {
                    this.remark_name = remark_name;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                public void setAge(int age) {
                    this.age = age;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getConstellation() {
                    return constellation;
                }

                public void setConstellation(String constellation) {
                    this.constellation = constellation;
                }

                public int getBirthday() {
                    return birthday;
                }

                public void setBirthday(int birthday) {
                    this.birthday = birthday;
                }

                public String getAddr() {
                    return addr;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public String getPerson_sign() {
                    return person_sign;
                }

                public void setPerson_sign(String person_sign) {
                    this.person_sign = person_sign;
                }

                public String getFamily_role() {
                    return family_role;
                }

                public void setFamily_role(String family_role) {
                    this.family_role = family_role;
                }

                public String getGrad_school() {
                    return grad_school;
                }

                public void setGrad_school(String grad_school) {
                    this.grad_school = grad_school;
                }

                public String getWork() {
                    return work;
                }

                public void setWork(String work) {
                    this.work = work;
                }

                public String getHometown() {
                    return hometown;
                }

                public void setHometown(String hometown) {
                    this.hometown = hometown;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public int getWatch_count() {
                    return watch_count;
                }

                public void setWatch_count(int watch_count) {
                    this.watch_count = watch_count;
                }

                public int getZan_count() {
                    return zan_count;
                }

                public void setZan_count(int zan_count) {
                    this.zan_count = zan_count;
                }

                public int getFans_count() {
                    return fans_count;
                }

                public void setFans_count(int fans_count) {
                    this.fans_count = fans_count;
                }

                public int getIs_watched() {
                    return is_watched;
                }

                public void setIs_watched(int is_watched) {
                    this.is_watched = is_watched;
                }

                public int getIs_friend() {
                    return is_friend;
                }

                public void setIs_friend(int is_friend) {
                    this.is_friend = is_friend;
                }

                public String getRc_token() {
                    return rc_token;
                }

                public void setRc_token(String rc_token) {
                    this.rc_token = rc_token;
                }

                public String getOpen_id() {
                    return open_id;
                }

                /**
                 * The last accessor in the nested chain; like every setter here, it overwrites the
                 * field without validation.
                 */
                public void setOpen_id(String open_id) {
                    this.open_id = open_id;
                }
            }
        }
    }
}
