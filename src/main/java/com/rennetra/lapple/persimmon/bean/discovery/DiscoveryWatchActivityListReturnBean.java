/*
 * Wraps activity_list. Each ActivityListBean entry holds an activity_id, a main_pic_url and an int
 * zan_count, all read through getters only.
 */
package com.rennetra.lapple.persimmon.bean.discovery;

import java.util.List;

public class DiscoveryWatchActivityListReturnBean {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    /**
     * This nested type is distinct from the activity package's ActivityListBean and declares only
     * these three fields.
     */
    public static class ActivityListBean {

        private int activity_id;
        private String main_pic_url;
        private int zan_count;

        public int getActivity_id() {
            return activity_id;
        }

        public String getMain_pic_url() {
            return main_pic_url;
        }

        public int getZan_count() {
            return zan_count;
        }
    }
}
