/*
 * Read-only record of a user id, name, avatar and two separate tokens, access_token and rc_token;
 * nothing here links or refreshes them, and unset values read 0 or null.
 */
package com.rennetra.lapple.persimmon.project.login.model;

public class LoginModel {

    private int user_id;
    private String user_name;
    private String avatar_url;
    private String access_token;
    private String rc_token;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRc_token() {
        return rc_token;
    }
}
