/*
 * Wraps interaction_list. Each nested InteractionListBean carries an id, a type string, a name, a
 * UserBean and an int create_datetime.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class FamilInteractionReturnBean {

    private List<InteractionListBean> interaction_list;

    public List<InteractionListBean> getInteraction_list() {
        return interaction_list;
    }

    /**
     * This is not the top-level InteractionListBean of the activity package, which has start_time
     * and end_time instead of type, user and create_datetime.
     */
    public static class InteractionListBean {

        private int id;
        private String type;
        private String name;
        private UserBean user;
        private int create_datetime;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public UserBean getUser() {
            return user;
        }

        public int getCreate_datetime() {
            return create_datetime;
        }
    }
}
