/*
 * Holds activity_list, where each entry pairs one ActivityBean with zan_list, the UserBean list
 * attached to it, and with last_zan_time as an int. It has getters only, so a field missing from
 * the input stays null or 0.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import com.rennetra.lapple.persimmon.bean.activity.ActivityBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class FabulousBean {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public static class ActivityListBean {

        private ActivityBean activity;
        private List<UserBean> zan_list;
        private int last_zan_time;

        public ActivityBean getActivity() {
            return activity;
        }

        public List<UserBean> getZan_list() {
            return zan_list;
        }

        public int getLast_zan_time() {
            return last_zan_time;
        }
    }
}
