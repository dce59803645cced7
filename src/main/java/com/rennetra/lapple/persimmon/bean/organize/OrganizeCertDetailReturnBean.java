/*
 * Carries the result of an organization certification lookup: the org id, certification fields,
 * the URLs of three images, and an organization record. Every accessor reads or writes one field
 * with no checks, so any field left unset is null, or 0 for org_id.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.io.Serializable;

/**
 * Project:Persimmon
 * Description:获取组织认证详情的返回实体类
 */

public class OrganizeCertDetailReturnBean implements Serializable {
	private int org_id;
	/**
	 * cert_status and cert_state are separate fields with separate accessors; setting one leaves
	 * the other unchanged, so callers must read the one that was filled.
	 */
	private String cert_status;
	private String organization_name;
	/**
	 * The three URL fields are kept as plain strings; nothing here checks their format.
	 */
	private String card_front_url;
	private String card_back_url;
	private String business_license_url;
	private OrganizeBean organize;
	private String cert_state;

	public int getOrg_id() {
		return org_id;
	}

	public void setOrg_id(int org_id) {
		this.org_id = org_id;
	}

	public String getCert_state() {
		return cert_state;
	}

	public void setCert_state(String cert_state) {
		this.cert_state = cert_state;
	}

	public String getCert_status() {
		return cert_status;
	}

	public void setCert_status(String cert_status) {
		this.cert_status = cert_status;
	}

	public String getOrganization_name() {
		return organization_name;
	}

	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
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

	public OrganizeBean getOrganize() {
		return organize;
	}

	public void setOrganize(OrganizeBean organize) {
		this.organize = organize;
	}
}
