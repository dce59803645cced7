/*
 * Holds one comment: its author as a UserBean, the text and an int create_datetime. It is not the
 * nested CommentListBean of ActivityCommentListReturnBean.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

public class CommentListBean {

    private UserBean user;
    private String comment;
    private int create_datetime;

    public UserBean getUser() {
        return user;
    }

    public String getComment() {
        return comment;
    }

    public int getCreate_datetime() {
        return create_datetime;
    }
}
