/*
 * Pairs a qrcode string with a UserBean; both have getters only.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

public class UserCardBean {

    private String qrcode;
    private UserBean user;

    public String getQrcode() {
        return qrcode;
    }

    public UserBean getUser() {
        return user;
    }
}
