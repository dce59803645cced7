/*
 * Wraps a reply's interaction_list, with the same entry type as ChronicleListDayReturnBean's list
 * for one day.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class ChronicleListReturnBean {

    private List<InteractionListBean> interaction_list;

    public List<InteractionListBean> getInteraction_list() {
        return interaction_list;
    }
}
