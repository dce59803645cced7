/*
 * Wraps member_list. Each MemberListBean has an id, a role_name string, a UserBean and a mutable
 * checked flag.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class OrganizeMemberListReturnBean {

    private List<MemberListBean> member_list;

    public List<MemberListBean> getMember_list() {
        return member_list;
    }

    public static class MemberListBean {

        private int id;
        private String role_name;
        private UserBean user;
        /**
         * checked is the only field with a setter and starts false. It can be toggled after the
         * list is filled, while id, role_name and user stay as assigned.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getRole_name() {
            return role_name;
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
