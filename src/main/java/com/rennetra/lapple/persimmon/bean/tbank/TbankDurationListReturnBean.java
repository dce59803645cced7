/*
 * Pairs an oldman_id value with a list of ServeDurationBean entries, adding both to what BaseModel
 * supplies.
 */
package com.rennetra.lapple.persimmon.bean.tbank;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.order.ServeDurationBean;

import java.util.List;

public class TbankDurationListReturnBean extends BaseModel {

    private int oldman_id;

    public int getOldman_id() {
        return oldman_id;
    }

    public void setOldman_id(int oldman_id) {
        this.oldman_id = oldman_id;
    }

    /**
     * The list reference is stored and returned as given, with no copy, and stays null until set.
     */
    private List<ServeDurationBean> duration_list;

    public List<ServeDurationBean> getDuration_list() {
        return duration_list;
    }

    public void setDuration_list(List<ServeDurationBean> duration_list) {
        this.duration_list = duration_list;
    }
}
