/*
 * Describes one topic: its id, name, picture URL, intro, member count, sponsoring org id and name,
 * two int timestamps, an is_joined int and the sponsoring UserBean. Each accessor stores or
 * returns its field unchanged, with no validation.
 */
package com.rennetra.lapple.persimmon.bean.topic;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.io.Serializable;

public class TopicBean implements Serializable {

    private int topic_id;
    private String topic_name;
    private String avator_url;
    private String intro;
    private int member_count;
    private int sponsor_org_id;
    private String sponsor_name;
    /**
     * Both datetime fields are ints holding whatever number was set; this class applies no unit or
     * conversion.
     */
    private int create_datetime;
    private int update_datetime;
    /**
     * This is an int rather than a boolean, so any value is accepted and callers decide what each
     * one means.
     */
    private int is_joined;
    /**
     * Unlike the other fields, this one is package-private, so classes in this package can read or
     * replace it without the accessors; when serializing, a non-null UserBean must itself be
     * Serializable or writing the object fails.
     */
    UserBean sponsor_user;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getAvator_url() {
        return avator_url;
    }

    public void setAvator_url(String avator_url) {
        this.avator_url = avator_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getSponsor_org_id() {
        return sponsor_org_id;
    }

    public void setSponsor_org_id(int sponsor_org_id) {
        this.sponsor_org_id = sponsor_org_id;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public int getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(int create_datetime) {
        this.create_datetime = create_datetime;
    }

    public int getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(int update_datetime) {
        this.update_datetime = update_datetime;
    }

    public int getIs_joined() {
        return is_joined;
    }

    public void setIs_joined(int is_joined) {
        this.is_joined = is_joined;
    }

    public UserBean getSponsor_user() {
        return sponsor_user;
    }

    public void setSponsor_user(UserBean sponsor_user) {
        this.sponsor_user = sponsor_user;
    }
}
