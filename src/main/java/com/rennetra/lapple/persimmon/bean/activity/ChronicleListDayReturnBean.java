/*
 * Groups interaction entries under one day number. Unlike the reply beans, it is built in code
 * through its constructor, which keeps the list it is given rather than a copy.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class ChronicleListDayReturnBean {

    private int day;
    private List<InteractionListBean> interaction_list;

    public ChronicleListDayReturnBean(int day, List<InteractionListBean> interaction_list) {
        this.day = day;
        this.interaction_list = interaction_list;
    }

    public int getDay() {
        return day;
    }

    public List<InteractionListBean> getInteraction_list() {
        return interaction_list;
    }
}
