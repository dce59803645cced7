/*
 * Wraps watch_list, whose entries each carry an int id, a type string, a name and an avatar_url.
 */
package com.rennetra.lapple.persimmon.bean.discovery;

import java.util.List;

public class DiscoveryWatchListReturnBean {

    private List<WatchListBean> watch_list;

    public List<WatchListBean> getWatch_list() {
        return watch_list;
    }

    public static class WatchListBean {

        private int id;
        /**
         * type is a plain String. Nothing here restricts or checks its values, so callers must
         * compare it themselves.
         */
        private String type;
        private String name;
        private String avatar_url;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }
    }
}
