/*
 * Wraps care_list, whose CareListBean entries each hold only a UserBean. Callers reach every user
 * detail through getUser.
 */
package com.rennetra.lapple.persimmon.bean.msg;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class FriendCareListReturnBean {

    private List<CareListBean> care_list;

    public List<CareListBean> getCare_list() {
        return care_list;
    }

    public static class CareListBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }
}
