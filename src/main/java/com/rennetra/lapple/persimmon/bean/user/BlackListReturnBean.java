/*
 * Wraps black_list. Each BlackListBean holds a UserBean plus an int id of the entry itself, both
 * read through getters only.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class BlackListReturnBean {

    private List<BlackListBean> black_list;

    public List<BlackListBean> getBlack_list() {
        return black_list;
    }

    public static class BlackListBean {

        private UserBean user;
        private int id;

        public UserBean getUser() {
            return user;
        }

        public int getId() {
            return id;
        }
    }
}
