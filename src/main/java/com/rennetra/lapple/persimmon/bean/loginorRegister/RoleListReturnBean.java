/*
 * Wraps role_list, a list of RoleListBean entries that each hold an int id and a name.
 */
package com.rennetra.lapple.persimmon.bean.loginorRegister;

import java.util.List;

public class RoleListReturnBean {

    private List<RoleListBean> role_list;

    /**
     * Returns null when role_list was never assigned, so check it before iterating.
     */
    public List<RoleListBean> getRole_list() {
        return role_list;
    }

    public static class RoleListBean {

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
