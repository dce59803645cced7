/*
 * Wraps system_message_list. Each SystemMessageListBean has a sys_msg_id, a title, content and an
 * int create_datetime.
 */
package com.rennetra.lapple.persimmon.bean.msg;

import java.util.List;

public class SystemMsgReturnBean {

    private List<SystemMessageListBean> system_message_list;

    public List<SystemMessageListBean> getSystem_message_list() {
        return system_message_list;
    }

    public static class SystemMessageListBean {

        /**
         * The key is sys_msg_id rather than id, so code that looks messages up by key must call
         * getSys_msg_id.
         */
        private int sys_msg_id;
        private String title;
        private String content;
        private int create_datetime;

        public int getSys_msg_id() {
            return sys_msg_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCreate_datetime() {
            return create_datetime;
        }
    }
}
