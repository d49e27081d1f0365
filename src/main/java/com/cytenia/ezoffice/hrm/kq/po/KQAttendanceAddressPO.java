/*
 * Carries one check-in row as plain fields with a getter and setter each and no logic, so anything
 * read from or written to the table passes through unchanged; dates, times, coordinates and flags
 * are all text.
 */
package com.cytenia.ezoffice.hrm.kq.po;

import java.io.Serializable;

/**
 * One mobile check-in (kq_attendance_address) of the day wxId (KQAttendancePO); isSendTo 2 until KQRecordSend has turned it into a punch.
 */
public class KQAttendanceAddressPO implements Serializable {
	/**
	 * Long rather than long, so an unset id reads as null instead of 0.
	 */
	private Long id;
	/**
	 * Text here while KQAttendancePO keys its day with a Long id, so matching the two means
	 * converting one side.
	 */
	private String wxId;
	private String kqDate;
	private String presentTime;
	private String presentAddress;
	private String longitude;
	private String lantitude;
	private String ipStr;
	private String attendanceSource;
	private String fJWlMc;
	private String fJBcMc;
	private String remark;
	/**
	 * A String flag, so compare it with equals rather than ==.
	 */
	private String isSendTo;
	private String moveKq;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public String getWxId() {
		return wxId;
	}
	public void setWxId(String wxId) {
		this.wxId = wxId;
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

	public String getIpStr() {
		return ipStr;
	}
	public void setIpStr(String ipStr) {
		this.ipStr = ipStr;
	}

	public String getAttendanceSource() {
		return attendanceSource;
	}
	public void setAttendanceSource(String attendanceSource) {
		this.attendanceSource = attendanceSource;
	}

	/**
	 * The lower-case f after get keeps the JavaBeans property name fJWlMc, the same as the field;
	 * getFJWlMc would give FJWlMc, since a name whose first two letters are capitals is not
	 * decapitalized.
	 */
	public String getfJWlMc() {
		return fJWlMc;
	}
	public void setfJWlMc(String fJWlMc) {
		this.fJWlMc = fJWlMc;
	}

	public String getfJBcMc() {
		return fJBcMc;
	}
	public void setfJBcMc(String fJBcMc) {
		this.fJBcMc = fJBcMc;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsSendTo() {
		return isSendTo;
	}
	public void setIsSendTo(String isSendTo) {
		this.isSendTo = isSendTo;
	}

	public String getMoveKq() {
		return moveKq;
	}
	public void setMoveKq(String moveKq) {
		this.moveKq = moveKq;
	}
}
