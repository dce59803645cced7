/*
 * Holds an id, a UserBean, an intro and a state string.
 */
package com.rennetra.lapple.persimmon.bean.msg;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.io.Serializable;

public class InviteApplyListBean implements Serializable {

    private int id;
    /**
     * Because the class is Serializable, writing an instance also writes user, so a non-null
     * UserBean must be Serializable too.
     */
    private UserBean user;
    private String intro;
    private String state;

    public int getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getIntro() {
        return intro;
    }

    public String getState() {
        return state;
    }
}
