/*
 * Wraps comment_list. Its CommentListBean adds nothing to
 * UserCommentActivityListReturnBean.CommentListBean, so each entry has that type's activity field
 * plus the comment fields it inherits.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.user.UserCommentActivityListReturnBean;

import java.util.List;

public class OrgCommentListReturnBean {

    private List<CommentListBean> comment_list;

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public static class CommentListBean extends UserCommentActivityListReturnBean.CommentListBean {}
}
