/*
 * Adds a single org_ids string to BaseModel. It is stored whole, and nothing here splits it into
 * separate ids.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.base.BaseModel;

public class ApplyOrganizeMemberReturnBean extends BaseModel {

    private String org_ids;

    public String getOrg_ids() {
        return org_ids;
    }

    public void setOrg_ids(String org_ids) {
        this.org_ids = org_ids;
    }
}
