/*
 * Holds an int has_apply beside list, with one ListBean per elder carrying id, avatar,
 * remark_name, last_visit_time and the nested beadhouse's name.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.io.Serializable;
import java.util.List;

public class OldManInfoListModel {

    private int has_apply;
    private List<ListBean> list;

    public int getHas_apply() {
        return has_apply;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ListBean and its nested BeadhouseBean both implement Serializable, so an entry can travel
     * whole as an Intent extra. A field of a non-serializable type added to either one would make
     * that write fail.
     */
    public static class ListBean implements Serializable {

        private int id;
        private String avatar;
        private String remark_name;
        private int last_visit_time;
        private BeadhouseBean beadhouse;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public int getLast_visit_time() {
            return last_visit_time;
        }

        public BeadhouseBean getBeadhouse() {
            return beadhouse;
        }

        public static class BeadhouseBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
