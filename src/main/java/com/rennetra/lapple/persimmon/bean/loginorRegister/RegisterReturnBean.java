/*
 * Adds an access_token string and an rc_token string to whatever BaseModel declares. Both have
 * getters only and are set from outside the class.
 */
package com.rennetra.lapple.persimmon.bean.loginorRegister;

import com.rennetra.lapple.persimmon.base.BaseModel;

public class RegisterReturnBean extends BaseModel {

    private String access_token;
    private String rc_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRc_token() {
        return rc_token;
    }
}
