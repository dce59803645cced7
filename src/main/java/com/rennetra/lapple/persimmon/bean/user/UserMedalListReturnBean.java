/*
 * Holds a user_id, an int only_got value and a list of MedalListBean, which resolves from this
 * package since it is not imported.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.base.BaseModel;

import java.util.List;

public class UserMedalListReturnBean extends BaseModel {

    private int user_id;
    private int only_got;
    private List<MedalListBean> medal_list;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getOnly_got() {
        return only_got;
    }

    public void setOnly_got(int only_got) {
        this.only_got = only_got;
    }

    /**
     * Returns the stored list reference itself, so edits by the caller change this bean; it is
     * null until set.
     */
    public List<MedalListBean> getMedal_list() {
        return medal_list;
    }

    public void setMedal_list(List<MedalListBean> medal_list) {
        this.medal_list = medal_list;
    }
}
