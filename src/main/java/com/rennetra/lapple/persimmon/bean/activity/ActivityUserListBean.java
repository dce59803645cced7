/*
 * Wraps a reply's activity_list of ActivityListBean posts; it is null when the key is absent.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class ActivityUserListBean {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }
}
