/*
 * Wraps activity_list of a nested ActivityListBean that only renames the activity package's type,
 * which is why the parent is written with its full name.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.util.List;

public class OrganizeTbankDetailReturnBean {

    private List<ActivityListBean> activity_list;

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public static class ActivityListBean extends com.rennetra.lapple.persimmon.bean.activity.ActivityListBean {}
}
