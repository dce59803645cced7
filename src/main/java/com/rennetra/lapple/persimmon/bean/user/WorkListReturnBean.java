/*
 * Holds a list of id and name pairs; each entry matches the fields of
 * UserDetailReturnBean.WorkDomainBean but is a separate, non-Serializable type.
 */
package com.rennetra.lapple.persimmon.bean.user;

import java.util.List;

public class WorkListReturnBean {

    private List<WorkListBean> work_list;

    public List<WorkListBean> getWork_list() {
        return work_list;
    }

    public static class WorkListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
