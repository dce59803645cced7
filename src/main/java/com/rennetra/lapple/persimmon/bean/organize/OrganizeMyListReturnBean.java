/*
 * Pairs total_count with organize_list. Nothing ties total_count to the list's size, so the two
 * can differ.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.util.List;

public class OrganizeMyListReturnBean {

    private int total_count;
    private List<OrganizeListBean> organize_list;

    public int getTotal_count() {
        return total_count;
    }

    public List<OrganizeListBean> getOrganize_list() {
        return organize_list;
    }
}
