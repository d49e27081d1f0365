/*
 * Holds one day of a user's mobile check-ins as plain fields with a getter and setter each and no
 * logic; the user and organization are stored by id and by name side by side, and the first
 * check-in's time, place and coordinates are kept as text.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

/**
 * A user's mobile check-in day (kq_wx_attendance): the first check-in of kqDate and how many there were; each check-in is a KQAttendanceAddressPO.
 */
public class KQAttendancePO implements Serializable {
	private Long id;
	private String userId;
	private String userName;
	private String orgId;
	private String orgName;
	/**
	 * Kept beside orgId as its own text field; nothing here derives one from the other, so callers
	 * must set both.
	 */
	private String orgIdString;
	private String doMainId;
	private String kqDate;
	private String presentTime;
	private String presentAddress;
	private String longitude;
	/**
	 * Spelled lantitude as on KQAttendanceAddressPO, so a copy by property name carries it across;
	 * KQRulePO spells it ruleLatitude.
	 */
	private String lantitude;
	private String attendanceSource;
	/**
	 * Named fJBzMc here but fJBcMc on KQAttendanceAddressPO, so a copy that matches properties by
	 * name carries neither across; getfJBzMc keeps the lower-case f so the bean property name
	 * equals the field.
	 */
	private String fJBzMc;
	private String fJWlMc;
	private String remark;
	/**
	 * A primitive long, so an unset value reads as 0 and cannot be told apart from a real 0,
	 * unlike id, which stays null.
	 */
	private long recordTime;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgIdString() {
		return orgIdString;
	}
	public void setOrgIdString(String orgIdString) {
		this.orgIdString = orgIdString;
	}

	public String getDoMainId() {
		return doMainId;
	}
	public void setDoMainId(String doMainId) {
		this.doMainId = doMainId;
	}

	public String getKqDate() {
		return kqDate;
	}
	public void setKqDate(String kqDate) {
		this.kqDate = kqDate;
	}

	public String getPresentTime() {
		return presentTime;
	}
	public void setPresentTime(String presentTime) {
		this.presentTime = presentTime;
	}

	public String getPresentAddress() {
		return presentAddress;
	}
	public void setPresentAddress(String presentAddress) {
		this.presentAddress = presentAddress;
	}

	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLantitude() {
		return lantitude;
	}
	public void setLantitude(String lantitude) {
		this.lantitude = lantitude;
	}

	public String getAttendanceSource() {
		return attendanceSource;
	}
	public void setAttendanceSource(String attendanceSource) {
		this.attendanceSource = attendanceSource;
	}

	public String getfJBzMc() {
		return fJBzMc;
	}
	public void setfJBzMc(String fJBzMc) {
		this.fJBzMc = fJBzMc;
	}

	public String getfJWlMc() {
		return fJWlMc;
	}
	public void setfJWlMc(String fJWlMc) {
		this.fJWlMc = fJWlMc;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getRecordTime() {
		return recordTime;
	}
	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}
}
