/*
 * Data holder pairing an integer id with a list of OldmanBean entries, exposed through plain
 * getters and setters that store and return the given references.
 */
package com.rennetra.lapple.persimmon.project.order.model;

import java.util.List;

public class OldmanListBean {

    private int id;
    private List<OldmanBean> oldman_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<OldmanBean> getOldman_list() {
        return oldman_list;
    }

    public void setOldman_list(List<OldmanBean> oldman_list) {
        this.oldman_list = oldman_list;
    }

}
