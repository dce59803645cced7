/*
 * Holds a medal list for one organization along with org_id and only_got values, on top of
 * whatever BaseModel provides.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.user.MedalListBean;

import java.util.List;

public class OrganizeMedalListReturnBean extends BaseModel {
	private int org_id;
	private int only_got;
	private List<MedalListBean> medal_list;

	public int getOrg_id() {
		return org_id;
	}

	public void setOrg_id(int org_id) {
		this.org_id = org_id;
	}

	public int getOnly_got() {
		return only_got;
	}

	public void setOnly_got(int only_got) {
		this.only_got = only_got;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes to it alter this bean; null if never
	 * set.
	 */
	public List<MedalListBean> getMedal_list() {
		return medal_list;
	}

	public void setMedal_list(List<MedalListBean> medal_list) {
		this.medal_list = medal_list;
	}

}
