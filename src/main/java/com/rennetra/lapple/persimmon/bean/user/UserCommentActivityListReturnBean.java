/*
 * Wraps comment_list. Its CommentListBean extends ActivityCommentListReturnBean.CommentListBean
 * and adds an activity field of type ActivityListBean.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.bean.activity.ActivityCommentListReturnBean;
import com.rennetra.lapple.persimmon.bean.activity.ActivityListBean;

import java.util.List;

public class UserCommentActivityListReturnBean {

    private List<CommentListBean> comment_list;

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    /**
     * OrgCommentListReturnBean.CommentListBean subclasses this type, so any field added here
     * appears there too.
     */
    public static class CommentListBean extends ActivityCommentListReturnBean.CommentListBean {

        private ActivityListBean activity;

        public ActivityListBean getActivity() {
            return activity;
        }
    }
}
