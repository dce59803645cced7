/*
 * Wraps activity_list of the activity package's ActivityListBean, used directly rather than
 * through the nested subclass that other wrappers declare.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;

import java.util.List;

public class UserActivityListReturnBean {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }
}
