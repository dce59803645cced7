/*
 * Holds a list of entries that each wrap one UserBean; unlike UserDetailReturnBean it is not
 * Serializable, and social_list reads null when unset.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class UserNetWorkReturnBean {

    private List<SocialListBean> social_list;

    public List<SocialListBean> getSocial_list() {
        return social_list;
    }

    public static class SocialListBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }
}
