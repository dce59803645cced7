/*
 * Holds a reply's list of comments on a post. Each comment has an id, its text, the user who wrote
 * it, a creation time, and replied_id with replied_user. The fields are named after the reply's
 * keys and have no initial values.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.util.List;

public class ActivityCommentListReturnBean {

    /**
     * Stays null when the reply has no comment_list, so getComment_list() then returns null, not
     * an empty list.
     */
    private List<CommentListBean> comment_list;

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    /**
     * The only bean in this document with setters, so its entries can be changed after they are
     * read.
     */
    public static class CommentListBean {

        private int comment_id;
        private String comment_content;
        private UserBean comment_user;
        private int create_datetime;
        /**
         * replied_id is an int, so it reads 0 when the reply leaves it out, while replied_user
         * reads null.
         */
        private int replied_id;
        private UserBean replied_user;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public UserBean getComment_user() {
            return comment_user;
        }

        public void setComment_user(UserBean comment_user) {
            this.comment_user = comment_user;
        }

        public int getCreate_datetime() {
            return create_datetime;
        }

        public void setCreate_datetime(int create_datetime) {
            this.create_datetime = create_datetime;
        }

        public int getReplied_id() {
            return replied_id;
        }

        public void setReplied_id(int replied_id) {
            this.replied_id = replied_id;
        }

        public UserBean getReplied_user() {
            return replied_user;
        }

        public void setReplied_user(UserBean replied_user) {
            this.replied_user = replied_user;
        }
    }
}
