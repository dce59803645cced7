/*
 * Compact user record shared by the watch-list and social-list wrappers, and parsed by Gson in
 * IndividuaPresenter as the data of a BaseModel reply. It is Serializable so it can go through
 * Java serialization. Only avatar_url and user_name have setters, so a holder can update the shown
 * picture and name in place, while the other fields keep the values they were given when the
 * object was built.
 */
package com.rennetra.lapple.persimmon.bean.userinfo;

import java.io.Serializable;

public class UserBean implements Serializable {

    private int user_id;
    private String avatar_url;
    private String shizi_code;
    private String user_name;
    /**
     * Kept apart from user_name; this class does not choose between the two, so display code
     * decides which one to show.
     */
    private String remark_name;
    private String sex;
    private int age;
    private String addr;
    private String person_sign;
    private int watch_count;
    private int fans_count;
    private String open_id;

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getShizi_code() {
        return shizi_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getAddr() {
        return addr;
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public int getWatch_count() {
        return watch_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public String getOpen_id() {
        return open_id;
    }
}
