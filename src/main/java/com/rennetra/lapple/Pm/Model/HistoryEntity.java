/*
 * Pairs a headName string with a list of HugongHistoryModel.DataBeanX records; the setter keeps
 * the given list itself, so later changes to it show through getHistoryList.
 */
package com.rennetra.lapple.Pm.Model;

import java.util.List;

public class HistoryEntity {
    private String headName;

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public List<HugongHistoryModel.DataBeanX> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HugongHistoryModel.DataBeanX> historyList) {
        this.historyList = historyList;
    }

    private List<HugongHistoryModel.DataBeanX> historyList;
}
