/*
 * Serializable per-user, per-day summary with plain getters and setters. firstTime, lastTime and
 * recordTimes are stored, not derived, so whoever writes them must keep them consistent.
 */
package com.cytenia.ezoffice.locateservice.po;

import java.util.Date;

/**
 * 位置签到: 人员一天的签到汇总 (首次、末次时间, 完成的签到签退次数)。
 */
public class AttendanceInfoPO implements java.io.Serializable {
	private Long id;
	private Long userId;
	private Date recordDate;
	private Date firstTime;
	private Date lastTime;
	/**
	 * The count of completed pairs, kept as a Long; it is null until set.
	 */
	private Long recordTimes;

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

	public Date getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(Date firstTime) {
		this.firstTime = firstTime;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

	public Long getRecordTimes() {
		return recordTimes;
	}

	public void setRecordTimes(Long recordTimes) {
		this.recordTimes = recordTimes;
	}
}
