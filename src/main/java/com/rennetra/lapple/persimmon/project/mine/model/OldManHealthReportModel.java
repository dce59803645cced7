/*
 * A paged list of health reports: page_count and total describe the paging, and each ListBean
 * carries the report's id, hospital, examination_time and send_time, both times held as int. It
 * has getters only, so any field the input omits stays null or 0.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class OldManHealthReportModel {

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

        private int id;
        private String hospital;
        private int examination_time;
        private int send_time;

        public int getId() {
            return id;
        }

        public String getHospital() {
            return hospital;
        }

        public int getExamination_time() {
            return examination_time;
        }

        public int getSend_time() {
            return send_time;
        }
    }
}
