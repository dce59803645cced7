/*
 * Wraps at_list. Each AtListBean pairs an ActivityListBean with a UserBean and an int
 * create_datetime.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class UserActivityAtMeListReturnBean {

    private List<AtListBean> at_list;

    public List<AtListBean> getAt_list() {
        return at_list;
    }

    public static class AtListBean {

        /**
         * activity is the activity package's ActivityListBean itself, not a subclass, so it
         * carries exactly that type's fields.
         */
        private ActivityListBean activity;
        private UserBean user;
        private int create_datetime;

        public ActivityListBean getActivity() {
            return activity;
        }

        public UserBean getUser() {
            return user;
        }

        public int getCreate_datetime() {
            return create_datetime;
        }
    }
}
