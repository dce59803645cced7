/*
 * Holds activity_list, whose nested ActivityListBean adds nothing to the shared bean of the same
 * name and only gives this model its own type.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class MyDynamicModel {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public static class ActivityListBean extends com.rennetra.lapple.persimmon.bean.activity.ActivityListBean {}
}
