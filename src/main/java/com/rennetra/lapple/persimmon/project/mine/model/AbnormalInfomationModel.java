/*
 * Holds one page of notices: page_count and total as ints beside a list of entries, each a notice
 * string with an int send_time. Unset counts read 0 and the list reads null.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class AbnormalInfomationModel {

    private int page_count;
    private int total;
    private List<ListBean> list;

    public int getPage_count() {
        return page_count;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String notice;
        private int send_time;

        public String getNotice() {
            return notice;
        }

        public int getSend_time() {
            return send_time;
        }
    }
}
