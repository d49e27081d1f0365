/*
 * Stand-in for the CoCall IM client's user work-information bean (com.thunisoft.cocall), which no registry serves.
 */
package com.thunisoft.cocall.open.commons;

public class OpenUserInfo {

	private Integer uid;
	private String duty;

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}
}
