/*
 * Holds one detail record as a plain serializable bean: ids, two named parts with picture URLs, a
 * similarity string, counters, and a nested user, organize and comment list. Each accessor reads
 * or writes one field directly with no checks. Unset ints therefore read as 0 and unset references
 * as null.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import com.rennetra.lapple.persimmon.bean.organize.OrganizeBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:活动详情
 */
public class LikenessDetailReturnBean implements Serializable {

    private int id;
    /**
     * Serializing this bean also writes user, organize and comment_list. It succeeds only if the
     * UserBean, the OrganizeBean, the list and every CommentListBean in it are serializable too;
     * otherwise it throws NotSerializableException.
     */
    private UserBean user;
    private OrganizeBean organize;
    private int rank;
    private int org_id;
    private int zan_count;
    private String part1_name;
    private String part2_name;
    /**
     * Kept as text, not a number. Nothing here parses or range-checks it, so code that compares
     * two similarities has to convert them first.
     */
    private String similarity;
    private int comment_count;
    private String part1_pic_url;
    private String part2_pic_url;
    /**
     * Stored as an int, so it cannot go above 2147483647, and the setter does not check the value
     * it is given.
     */
    private int create_datetime;
    private List<CommentListBean> comment_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public OrganizeBean getOrganize() {
        return organize;
    }

    public void setOrganize(OrganizeBean organize) {
        this.organize = organize;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public String getPart1_name() {
        return part1_name;
    }

    public void setPart1_name(String part1_name) {
        this.part1_name = part1_name;
    }

    public String getPart2_name() {
        return part2_name;
    }

    public void setPart2_name(String part2_name) {
        this.part2_name = part2_name;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getPart1_pic_url() {
        return part1_pic_url;
    }

    public void setPart1_pic_url(String part1_pic_url) {
        this.part1_pic_url = part1_pic_url;
    }

    public String getPart2_pic_url() {
        return part2_pic_url;
    }

    public void setPart2_pic_url(String part2_pic_url) {
        this.part2_pic_url = part2_pic_url;
    }

    public int getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(int create_datetime) {
        this.create_datetime = create_datetime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean. It is null until setComment_list is called.
     */
    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentListBean> comment_list) {
        this.comment_list = comment_list;
    }
}
