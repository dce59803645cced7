/*
 * Holds an image_url, an int send_time and a UserBean. With getters only, all three are filled
 * from outside the class.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

public class MiSiShowReturnBean {

    private String image_url;
    private int send_time;
    private UserBean user;

    public String getImage_url() {
        return image_url;
    }

    public int getSend_time() {
        return send_time;
    }

    public UserBean getUser() {
        return user;
    }
}
