/*
 * Groups four result lists, user, org, topic and dynamic. Each list is typed by a nested subclass
 * that adds nothing to its parent bean.
 */
package com.rennetra.lapple.persimmon.bean.search;

import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeBean;

import java.util.List;

public class SearchResultBean {

    private List<UserBean> user;
    private List<OrgBean> org;
    private List<TopicBean> topic;
    private List<DynamicBean> dynamic;

    public List<UserBean> getUser() {
        return user;
    }

    public List<OrgBean> getOrg() {
        return org;
    }

    public List<TopicBean> getTopic() {
        return topic;
    }

    public List<DynamicBean> getDynamic() {
        return dynamic;
    }

    /**
     * The nested UserBean and TopicBean reuse their parents' simple names, so the parents are
     * written in full. A bare UserBean inside this class means the nested one.
     */
    public static class UserBean extends com.rennetra.lapple.persimmon.bean.userinfo.UserBean {}

    public static class OrgBean extends OrganizeBean {}

    public static class TopicBean extends com.rennetra.lapple.persimmon.bean.topic.TopicBean {}

    public static class DynamicBean extends ActivityListBean {}
}
