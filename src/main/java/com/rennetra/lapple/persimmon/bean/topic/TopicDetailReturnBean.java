/*
 * Carries topic details on top of BaseModel: id, name, member count, sponsor user and org ids,
 * sponsor name, intro and picture URL. Unlike TopicBean it names its key fields id and name and
 * refers to the sponsor user only by an int id, not a UserBean. Every accessor stores or returns
 * its field unchanged.
 */
package com.rennetra.lapple.persimmon.bean.topic;

import com.rennetra.lapple.persimmon.base.BaseModel;

public class TopicDetailReturnBean extends BaseModel {

    private int id;
    private String name;
    private int member_count;
    /**
     * This is held alongside sponsor_org_id and sponsor_name; the class sets no rule on which of
     * them is filled, so any may be zero or null.
     */
    private int sponsor_user_id;
    private int sponsor_org_id;
    private String sponsor_name;
    private String intro;
    private String avator_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getSponsor_user_id() {
        return sponsor_user_id;
    }

    public void setSponsor_user_id(int sponsor_user_id) {
        this.sponsor_user_id = sponsor_user_id;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAvator_url() {
        return avator_url;
    }

    public void setAvator_url(String avator_url) {
        this.avator_url = avator_url;
    }
}
