/*
 * Wraps zan_list. Each ZanListBean pairs a UserBean with an int create_datetime, both read through
 * getters only.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class OrgZanListReturnBean {

    private List<ZanListBean> zan_list;

    /**
     * Returns null when zan_list was never assigned.
     */
    public List<ZanListBean> getZan_list() {
        return zan_list;
    }

    public static class ZanListBean {

        private UserBean user;
        private int create_datetime;

        public UserBean getUser() {
            return user;
        }

        public int getCreate_datetime() {
            return create_datetime;
        }
    }
}
