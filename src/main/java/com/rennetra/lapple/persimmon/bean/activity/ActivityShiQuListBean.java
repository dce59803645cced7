/*
 * Wraps a reply's activity_list, with the element type chosen by the caller.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class ActivityShiQuListBean<T> {

    private List<T> activity_list;

    public List<T> getActivity_list() {
        return activity_list;
    }
}
