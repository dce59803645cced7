/*
 * Wraps a reply's activity_list of posts; getActivity_list() returns null when the key is absent.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class ActivityOrganizeListBean {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }
}
