/*
 * Carries only an access_token string, with no user data or expiry beside it.
 */
package com.rennetra.lapple.persimmon.bean.userinfo;

public class ModifyPswReturnBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
