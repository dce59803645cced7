package com.rennetra.lapple.persimmon.bean.activity;

/**
 * activity/comment 的返回: 新评论, 与评论列表的一项同形.
 */
public class CreatCommentActivityReturnBean extends ActivityCommentListReturnBean.CommentListBean {}
