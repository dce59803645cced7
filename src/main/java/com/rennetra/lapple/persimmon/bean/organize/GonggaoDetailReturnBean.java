/*
 * Holds a name and content plus is_read, read_count and read_list. Each ReadListBean entry in
 * read_list wraps one UserBean.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class GonggaoDetailReturnBean {

    private String name;
    private String content;
    private int is_read;
    /**
     * read_count is a separate field, not computed from read_list, so the two can differ: for
     * example, read_count can be 12 while read_list has 5 entries.
     */
    private int read_count;
    private List<ReadListBean> read_list;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getRead_count() {
        return read_count;
    }

    public List<ReadListBean> getRead_list() {
        return read_list;
    }

    public static class ReadListBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }
}
