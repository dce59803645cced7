/*
 * Describes one organize entry: identity, display data such as name, avatar, color and address, an
 * admin UserBean, counters and int flags. It is a serializable holder whose accessors each read or
 * write one field without checks, so ints default to 0 and references to null.
 * LikenessDetailReturnBean and OrderDetailBean embed it, so a change to its fields reaches both.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;

import java.io.Serializable;

public class OrganizeBean implements Serializable {

    /**
     * Kept as text. Nothing here checks that it is a valid hex color or adds a leading #.
     */
    private String color_hex;//色值
    private int is_bought_tbank;//是否购买堂堂智能锁  0--没购买  1--购买
    private int org_id;
    private String shizi_code;
    private String avatar_url;
    private String org_name;
    private String type;
    private String type_name;
    private String addr;
    private String intro;
    /**
     * Serializing this bean also writes admin_user, and fails with NotSerializableException if a
     * non-null UserBean here is not serializable.
     */
    private UserBean admin_user;
    /**
     * member_count, zan_count, happiness_value, shine_value and rank_no are ints stored as given;
     * none is computed from the others.
     */
    private int member_count;
    private int zan_count;
    private int happiness_value;
    private int shine_value;
    private int rank_no;
    /**
     * The is_ flags are ints that the class does not limit to 0 or 1. So callers must choose
     * between testing == 1 and != 0, and the two differ for a value such as 2.
     */
    private int is_public;
    private int is_certified;
    private int is_joined;
    private int is_zaned;
    private int is_watched;

    /**
     * Returns the int as stored. The 0/1 meaning in the field comment is not enforced, so other
     * values pass through unchanged.
     */
    public int getIs_bought_tbank() {
        return is_bought_tbank;
    }

    public void setIs_bought_tbank(int is_bought_tbank) {
        this.is_bought_tbank = is_bought_tbank;
    }

    public String getColor_hex() {
        return color_hex;
    }

    public void setColor_hex(String color_hex) {
        this.color_hex = color_hex;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getShizi_code() {
        return shizi_code;
    }

    public void setShizi_code(String shizi_code) {
        this.shizi_code = shizi_code;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public UserBean getAdmin_user() {
        return admin_user;
    }

    public void setAdmin_user(UserBean admin_user) {
        this.admin_user = admin_user;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public int getHappiness_value() {
        return happiness_value;
    }

    public void setHappiness_value(int happiness_value) {
        this.happiness_value = happiness_value;
    }

    public int getShine_value() {
        return shine_value;
    }

    public void setShine_value(int shine_value) {
        this.shine_value = shine_value;
    }

    public int getRank_no() {
        return rank_no;
    }

    public void setRank_no(int rank_no) {
        this.rank_no = rank_no;
    }

    public int getIs_public() {
        return is_public;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public int getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(int is_certified) {
        this.is_certified = is_certified;
    }

    public int getIs_joined() {
        return is_joined;
    }

    public void setIs_joined(int is_joined) {
        this.is_joined = is_joined;
    }

    public int getIs_zaned() {
        return is_zaned;
    }

    public void setIs_zaned(int is_zaned) {
        this.is_zaned = is_zaned;
    }

    public int getIs_watched() {
        return is_watched;
    }

    public void setIs_watched(int is_watched) {
        this.is_watched = is_watched;
    }

}
