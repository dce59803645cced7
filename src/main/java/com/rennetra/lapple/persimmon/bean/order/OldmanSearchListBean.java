/*
 * Pairs a search request (ger_id, search_key, page and page_size) with the OldmanBean list
 * returned for it, in one serializable bean. Each accessor stores or returns its value unchanged.
 */
package com.rennetra.lapple.persimmon.bean.order;

import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:老人搜索列表
 */
public class OldmanSearchListBean implements Serializable{

    private int ger_id;
    private String search_key;
    /**
     * There is no range check: a page or page_size of 0 or below is stored as given. Both read 0
     * if never set.
     */
    private int page;
    private int page_size;
    private List<OldmanBean> oldman_list;

    public int getGer_id() {
        return ger_id;
    }

    public void setGer_id(int ger_id) {
        this.ger_id = ger_id;
    }

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /**
     * Returns the list field itself, so changes made through it affect this bean. It is null until
     * setOldman_list is called.
     */
    public List<OldmanBean> getOldman_list() {
        return oldman_list;
    }

    public void setOldman_list(List<OldmanBean> oldman_list) {
        this.oldman_list = oldman_list;
    }
}
