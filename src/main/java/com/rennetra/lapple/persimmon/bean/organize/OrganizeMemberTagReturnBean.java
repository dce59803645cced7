/*
 * Pairs a member id with a tag string, on top of whatever BaseModel provides; each accessor reads
 * or writes one field with no checks.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.base.BaseModel;

/**
 * Project:Persimmon
 * Description:改变组织成员标签返回实体类
 */

public class OrganizeMemberTagReturnBean extends BaseModel {
	private int member_id;
	private String tag;

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
