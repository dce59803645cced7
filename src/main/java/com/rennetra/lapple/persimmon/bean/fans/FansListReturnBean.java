/*
 * Wraps fans_list. Each FansListBean entry holds nothing but a UserBean, so callers read all user
 * details through getUser.
 */
package com.rennetra.lapple.persimmon.bean.fans;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class FansListReturnBean {

    private List<FansListBean> fans_list;

    public List<FansListBean> getFans_list() {
        return fans_list;
    }

    public static class FansListBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }
}
