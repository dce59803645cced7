/*
 * Wraps friend_list of FriendListBean items, each with an id, a UserBean and a checked flag. Only
 * the item class is Serializable, not the wrapper.
 */
package com.rennetra.lapple.persimmon.bean.msg;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.io.Serializable;
import java.util.List;

public class ContactcReturnBean {

    private List<FriendListBean> friend_list;

    public List<FriendListBean> getFriend_list() {
        return friend_list;
    }

    public static class FriendListBean implements Serializable {

        private int id;
        private UserBean user;
        /**
         * checked is the only field with a setter, so it can change after the bean is filled; it
         * starts false.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public UserBean getUser() {
            return user;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
