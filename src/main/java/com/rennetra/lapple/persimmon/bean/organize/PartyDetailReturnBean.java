/*
 * Holds a name, a location, an int create_datetime and is_joined, one UserBean, and member_list,
 * whose entries each wrap another UserBean.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class PartyDetailReturnBean {

    private String name;
    private String location;
    private int create_datetime;
    private int is_joined;
    private UserBean user;
    private List<MemberListBean> member_list;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public int getCreate_datetime() {
        return create_datetime;
    }

    public int getIs_joined() {
        return is_joined;
    }

    public UserBean getUser() {
        return user;
    }

    public List<MemberListBean> getMember_list() {
        return member_list;
    }

    /**
     * Holds only a UserBean, unlike OrganizeMemberListReturnBean.MemberListBean with its id,
     * role_name and checked flag, so the two types are not interchangeable.
     */
    public static class MemberListBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }
}
