/*
 * Holds the watch list as entries that each wrap one UserBean: the same shape as
 * UserNetWorkReturnBean, but a separate type in another package.
 */
package com.rennetra.lapple.persimmon.bean.watch;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class WatchListReturnBean {

    private List<WatchListBean> watch_list;

    public List<WatchListBean> getWatch_list() {
        return watch_list;
    }

    public static class WatchListBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }
}
