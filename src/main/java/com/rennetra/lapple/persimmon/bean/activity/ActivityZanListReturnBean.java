/*
 * Holds a reply's zan_list. Each entry gives a user's avatar URL, name, signature and create_time.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class ActivityZanListReturnBean {

    private List<ZanListBean> zan_list;

    public List<ZanListBean> getZan_list() {
        return zan_list;
    }

    public static class ZanListBean {

        private String avatar_url;
        private String user_name;
        private String signature;
        /**
         * An int, so it reads 0 when the entry leaves it out.
         */
        private int create_time;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSignature() {
            return signature;
        }

        public int getCreate_time() {
            return create_time;
        }
    }
}
