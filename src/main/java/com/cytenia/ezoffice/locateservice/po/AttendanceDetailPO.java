/*
 * Serializable holder for one user's sign-in and sign-out record, with getters and setters only.
 * No field is computed here, so workTime is whatever the caller stores.
 */
package com.cytenia.ezoffice.locateservice.po;

import java.util.Date;

/**
 * 位置签到: 一次签到与签退 (workTime 为秒)。
 */
public class AttendanceDetailPO implements java.io.Serializable {
	private Long id;
	private Long userId;
	private Date recordDate;
	private Date signInTime;
	private Date signOutTime;
	/**
	 * Seconds: a sign-in at 8:00 and a sign-out at 17:30 would be 34200, which the caller must
	 * compute.
	 */
	private Long workTime;
	/**
	 * A Long flag rather than a boolean; it is null until set.
	 */
	private Long isEnabled;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Date getSignInTime() {
		return signInTime;
	}

	public void setSignInTime(Date signInTime) {
		this.signInTime = signInTime;
	}

	public Date getSignOutTime() {
		return signOutTime;
	}

	public void setSignOutTime(Date signOutTime) {
		this.signOutTime = signOutTime;
	}

	public Long getWorkTime() {
		return workTime;
	}

	public void setWorkTime(Long workTime) {
		this.workTime = workTime;
	}

	public Long getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Long isEnabled) {
		this.isEnabled = isEnabled;
	}
}
