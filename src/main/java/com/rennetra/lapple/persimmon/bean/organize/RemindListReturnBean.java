/*
 * Wraps remind_list. Each RemindListBean holds a remind_id, a name and a color_hex string.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.util.List;

public class RemindListReturnBean {

    private List<RemindListBean> remind_list;

    public List<RemindListBean> getRemind_list() {
        return remind_list;
    }

    public static class RemindListBean {

        /**
         * The key is remind_id, not id. color_hex stays a raw String; nothing here parses or
         * validates it.
         */
        private int remind_id;
        private String name;
        private String color_hex;

        public int getRemind_id() {
            return remind_id;
        }

        public String getName() {
            return name;
        }

        public String getColor_hex() {
            return color_hex;
        }
    }
}
