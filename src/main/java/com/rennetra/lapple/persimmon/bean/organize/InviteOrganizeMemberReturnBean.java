/*
 * Adds to BaseModel an invite_url plus org_id, type, tag, friend_ids and mobile. Each has a plain
 * getter and setter that store the value unchanged.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.base.BaseModel;

public class InviteOrganizeMemberReturnBean extends BaseModel {

    /**
     * Set and read on its own; nothing here builds it from org_id or the other fields.
     */
    private String invite_url;

    private int org_id;
    private String type;
    private String tag;
    /**
     * Held as one string. If it contains several friend ids, this class does not parse or split
     * them.
     */
    private String friend_ids;
    private String mobile;

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFriend_ids() {
        return friend_ids;
    }

    public void setFriend_ids(String friend_ids) {
        this.friend_ids = friend_ids;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
