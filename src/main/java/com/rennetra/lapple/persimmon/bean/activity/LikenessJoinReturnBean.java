/*
 * Pairs an operation string with a list of this package's top-level CommentListBean items, each
 * holding a user, a comment and a create_datetime.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import java.util.List;

public class LikenessJoinReturnBean {

    private String operation;
    private List<CommentListBean> comment_list;

    public String getOperation() {
        return operation;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }
}
