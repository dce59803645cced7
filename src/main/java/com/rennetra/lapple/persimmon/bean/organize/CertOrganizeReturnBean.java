/*
 * Carries one org_id and three image URLs (card front, card back and business license) on top of
 * BaseModel.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.base.BaseModel;

public class CertOrganizeReturnBean extends BaseModel {

    private int org_id;
    /**
     * The URLs are plain strings. The setters do not check their form and do not reject null or
     * empty values.
     */
    private String card_front_url;
    private String card_back_url;
    private String business_license_url;

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getCard_front_url() {
        return card_front_url;
    }

    public void setCard_front_url(String card_front_url) {
        this.card_front_url = card_front_url;
    }

    public String getCard_back_url() {
        return card_back_url;
    }

    public void setCard_back_url(String card_back_url) {
        this.card_back_url = card_back_url;
    }

    public String getBusiness_license_url() {
        return business_license_url;
    }

    public void setBusiness_license_url(String business_license_url) {
        this.business_license_url = business_license_url;
    }
}
