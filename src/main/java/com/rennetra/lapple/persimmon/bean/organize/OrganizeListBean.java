/*
 * Wraps one organization entry of a list with int permission values, a dynamic count, an is_latest
 * value and a checked flag. Accessors read and write single fields directly.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.io.Serializable;

/**
 * Project:Persimmon
 * Description:组织列表实体类
 */

public class OrganizeListBean implements Serializable {
	/**
	 * The auth_ fields are ints and default to 0 when unset; no range is enforced.
	 */
	private int auth_private;
	private int auth_activity;
	private int auth_network;
	/**
	 * The only camelCase field and the only one with an initializer; false is also Java's default,
	 * so a new entry starts unchecked either way.
	 */
	private boolean isChecked = false;
	private OrganizeBean organize;
	private int dynamic_count;
	private int is_latest;

	public int getAuth_private() {
		return auth_private;
	}

	public void setAuth_private(int auth_private) {
		this.auth_private = auth_private;
	}

	public int getAuth_activity() {
		return auth_activity;
	}

	public void setAuth_activity(int auth_activity) {
		this.auth_activity = auth_activity;
	}

	public int getAuth_network() {
		return auth_network;
	}

	public void setAuth_network(int auth_network) {
		this.auth_network = auth_network;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public OrganizeBean getOrganize() {
		return organize;
	}

	public void setOrganize(OrganizeBean organize) {
		this.organize = organize;
	}

	public int getDynamic_count() {
		return dynamic_count;
	}

	public void setDynamic_count(int dynamic_count) {
		this.dynamic_count = dynamic_count;
	}

	public int getIs_latest() {
		return is_latest;
	}

	public void setIs_latest(int is_latest) {
		this.is_latest = is_latest;
	}
}
