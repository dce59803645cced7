/*
 * Pairs a paged request for one org_id with the returned activity list, whose entries are the
 * nested ActivityListBean. The outer and nested classes are plain holders: each accessor reads or
 * writes one field, and page numbers and counts are not checked. No field is derived from another.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class OrganizeActivityListReturnBean extends BaseModel {

    /**
     * page and page_size are kept exactly as set, so 0 or negative values pass through. Both read
     * 0 if never set.
     */
    private int org_id;
    private int page;
    private int page_size;
    private List<ActivityListBean> activity_list;

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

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

    /**
     * Returns the stored list itself, so changing it changes this bean. It is null until
     * setActivity_list is called.
     */
    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityListBean> activity_list) {
        this.activity_list = activity_list;
    }

    /**
     * Static, so an entry holds no reference to an outer bean and can be created on its own.
     * Unlike the outer class it does not extend BaseModel, and it does not declare Serializable.
     */
    public static class ActivityListBean {

        private int activity_id;
        private UserBean user;
        private String idea;
        /**
         * The is_ fields are ints, not booleans, and nothing here limits them to 0 and 1. So for a
         * stored 2, a test of is_top == 1 gives false while is_top != 0 gives true.
         */
        private int is_top;
        private int is_zaned;
        private int is_introduce;
        private int is_public;
        private String main_picture_url;
        private String place_name;
        /**
         * The counters are independent ints. zan_count is not tied to is_zaned, so setting one
         * leaves the other unchanged.
         */
        private int visit_count;
        private int zan_count;
        private int comment_count;
        private int share_count;
        private int reward_count;
        /**
         * create_datetime and update_datetime are separate ints, and no order between them is
         * enforced.
         */
        private int create_datetime;
        private int update_datetime;

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getIdea() {
            return idea;
        }

        public void setIdea(String idea) {
            this.idea = idea;
        }

        public String getMain_picture_url() {
            return main_picture_url;
        }

        public void setMain_picture_url(String main_picture_url) {
            this.main_picture_url = main_picture_url;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public int getIs_public() {
            return is_public;
        }

        public void setIs_public(int is_public) {
            this.is_public = is_public;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getIs_introduce() {
            return is_introduce;
        }

        public void setIs_introduce(int is_introduce) {
            this.is_introduce = is_introduce;
        }

        public int getVisit_count() {
            return visit_count;
        }

        public void setVisit_count(int visit_count) {
            this.visit_count = visit_count;
        }

        public int getZan_count() {
            return zan_count;
        }

        public void setZan_count(int zan_count) {
            this.zan_count = zan_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getShare_count() {
            return share_count;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public int getReward_count() {
            return reward_count;
        }

        public void setReward_count(int reward_count) {
            this.reward_count = reward_count;
        }

        public int getCreate_datetime() {
            return create_datetime;
        }

        public void setCreate_datetime(int create_datetime) {
            this.create_datetime = create_datetime;
        }

        public int getUpdate_datetime() {
            return update_datetime;
        }

        public void setUpdate_datetime(int update_datetime) {
            this.update_datetime = update_datetime;
        }

        public int getIs_zaned() {
            return is_zaned;
        }

        public void setIs_zaned(int is_zaned) {
            this.is_zaned = is_zaned;
        }

    }
}
