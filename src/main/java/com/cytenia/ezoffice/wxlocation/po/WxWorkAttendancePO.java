/*
 * Apart from id, record and attendanceSource, every field is text, ids and coordinates included.
 * Each sign-in of the day also has a WxWorkAttendanceAddressPO row whose wxId holds this row's id
 * as text.
 */
package com.cytenia.ezoffice.wxlocation.po;

/**
 * 微信签到: 人员一天的签到 (首次签到的时间与地点, 当天签到次数, 签到来源)。
 */
public class WxWorkAttendancePO implements java.io.Serializable {
	private Long id;
	private String domainId;
	private String userId;
	private String userName;
	/**
	 * Named ordId, not orgId. The accessors getOrdId and setOrdId use the same spelling.
	 */
	private String ordId;
	private String orgName;
	private String orgIdString;
	private String presentTime;
	private String presentAddress;
	private String longItude;
	private String latItude;
	/**
	 * A primitive int, so a new object starts at 0 instead of null.
	 */
	private int record;
	/**
	 * A Long, unlike the text ids elsewhere on this row, so a missing source stays null.
	 */
	private Long attendanceSource;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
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

	public String getOrdId() {
		return ordId;
	}

	public void setOrdId(String ordId) {
		this.ordId = ordId;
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

	public String getLongItude() {
		return longItude;
	}

	public void setLongItude(String longItude) {
		this.longItude = longItude;
	}

	public String getLatItude() {
		return latItude;
	}

	public void setLatItude(String latItude) {
		this.latItude = latItude;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public Long getAttendanceSource() {
		return attendanceSource;
	}

	public void setAttendanceSource(Long attendanceSource) {
		this.attendanceSource = attendanceSource;
	}
}
