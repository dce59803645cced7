/*
 * Lists activities paired with a zan_datetime int each; the activity is the shared ActivityBean
 * type, and the time sits beside it in the wrapper rather than inside the activity.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.activity.ActivityBean;

import java.util.List;

public class UserZanActivityListReturnBean {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public static class ActivityListBean {

        private ActivityBean activity;
        private int zan_datetime;

        public ActivityBean getActivity() {
            return activity;
        }

        public int getZan_datetime() {
            return zan_datetime;
        }
    }
}
