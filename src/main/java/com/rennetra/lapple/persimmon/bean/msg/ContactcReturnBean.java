package com.rennetra.lapple.persimmon.bean.msg;

import com.rennetra.lapple.persimmon.bean.organize.OrganizeBean;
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
        private OrganizeBean organize;
        private boolean checked;

        public int getId() {
            return id;
        }

        public UserBean getUser() {
            return user;
        }

        public OrganizeBean getOrganize() {
            return organize;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
