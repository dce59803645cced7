/*
 * Data holder pairing an integer id with a list of ServeDurationBean entries; the getters and
 * setters store and return the given values as they are, with no copying or checks.
 */
package com.rennetra.lapple.persimmon.project.order.model;

import com.rennetra.lapple.persimmon.bean.order.ServeDurationBean;

import java.util.List;

public class CycleListBean {

    private int ger_id;
    private List<ServeDurationBean> duration_list;

    public int getGer_id() {
        return ger_id;
    }

    public void setGer_id(int ger_id) {
        this.ger_id = ger_id;
    }

    public List<ServeDurationBean> getDuration_list() {
        return duration_list;
    }

    public void setDuration_list(List<ServeDurationBean> duration_list) {
        this.duration_list = duration_list;
    }
}
