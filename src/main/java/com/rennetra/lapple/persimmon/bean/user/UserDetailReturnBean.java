/*
 * Read-only model of one user's full profile: identity and contact strings, int counts and flags,
 * a work domain and several lists (scroll images, medals, activities, tags, interest groups with
 * their own tags, bound accounts, domains). Nested types hold the list entries, and only the two
 * tag types let id, name and selected be changed in place. The outer class and each nested type
 * here implement Serializable, so a whole profile can go through Java serialization as long as the
 * element types from other packages allow it too.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.activity.ActivityBean;
import com.rennetra.lapple.persimmon.bean.organize.ScrollImgListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field makes copies serialized before the change fail to load with InvalidClassException.
 */
public class UserDetailReturnBean implements Serializable {

    /**
     * Unset int fields read 0 and unset String fields read null, so a missing user_id or age
     * cannot be told apart from a real 0.
     */
    private int user_id;
    private String open_id;
    private String shizi_code;
    private String user_name;
    private String avatar_url;
    private String sex;
    private int age;
    private int birthday;
    private String constellation;
    private String addr;
    private String hometown;
    private String grad_school;
    private String person_sign;
    private String mobile;
    private int level;
    private int watch_count;
    private int fans_count;
    private int zan_count;
    /**
     * An int, not a boolean; nothing in this class maps it to true or false, so that comparison
     * lives with the caller.
     */
    private int is_watched;
    private WorkDomainBean work_domain;
    /**
     * Every list field stays null, not empty, when never set, so check it before iterating.
     */
    private List<ScrollImgListBean> scroll_img_list;
    private List<MedalListBean> medal_list;
    private List<ActivityBean> activity_list;
    private List<TagListBean> tag_list;
    private List<InterestingListBean> interesting_list;
    private List<BindingAccountListBean> binding_account_list;
    private List<DomainListBean> domain_list;

    public int getUser_id() {
        return user_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getShizi_code() {
        return shizi_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAddr() {
        return addr;
    }

    public String getHometown() {
        return hometown;
    }

    public String getGrad_school() {
        return grad_school;
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public String getMobile() {
        return mobile;
    }

    public int getLevel() {
        return level;
    }

    public int getWatch_count() {
        return watch_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getZan_count() {
        return zan_count;
    }

    public int getIs_watched() {
        return is_watched;
    }

    public WorkDomainBean getWork_domain() {
        return work_domain;
    }

    public List<ScrollImgListBean> getScroll_img_list() {
        return scroll_img_list;
    }

    public List<MedalListBean> getMedal_list() {
        return medal_list;
    }

    public List<ActivityBean> getActivity_list() {
        return activity_list;
    }

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public List<InterestingListBean> getInteresting_list() {
        return interesting_list;
    }

    public List<BindingAccountListBean> getBinding_account_list() {
        return binding_account_list;
    }

    public List<DomainListBean> getDomain_list() {
        return domain_list;
    }

    /**
     * Single id and name pair; the same two fields as WorkListReturnBean.WorkListBean, but a
     * separate type, so values do not pass between them without copying.
     */
    public static class WorkDomainBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Top-level tag entry; unlike the tags inside an interest group it carries its own background
     * and font colour strings.
     */
    public static class TagListBean implements Serializable {

        private int id;
        private String name;
        /**
         * An int with a setter, so a caller can mark or unmark a tag on the existing object; the
         * colour fields have no setters and stay as they were read.
         */
        private int selected;
        private String background_color_hex;
        private String font_color_hex;

        public String getBackground_color_hex() {
            return background_color_hex;
        }

        public String getFont_color_hex() {
            return font_color_hex;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    /**
     * One interest group: the colours belong to the group, and its tag_list holds plain tags
     * without colours.
     */
    public static class InterestingListBean implements Serializable {

        private int group_id;
        private String group_name;
        private String background_color_hex;
        private String font_color_hex;
        private List<TagListBeanX> tag_list;

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getBackground_color_hex() {
            return background_color_hex;
        }

        public String getFont_color_hex() {
            return font_color_hex;
        }

        public List<TagListBeanX> getTag_list() {
            return tag_list;
        }

        /**
         * Same id, name and selected fields and setters as the outer TagListBean minus the
         * colours; a distinct type, so code that handles both kinds of tag needs two paths.
         */
        public static class TagListBeanX implements Serializable {

            private int id;
            private String name;
            private int selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }
    }

    public static class BindingAccountListBean implements Serializable {

        private String icon_url;

        public String getIcon_url() {
            return icon_url;
        }
    }

    /**
     * Only a name per domain, with no id, unlike WorkDomainBean.
     */
    public static class DomainListBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
