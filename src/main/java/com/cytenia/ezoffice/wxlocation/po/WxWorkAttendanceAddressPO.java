/*
 * Every field but id is text, time and coordinates included. Callers must parse them before any
 * arithmetic or date comparison.
 */
package com.cytenia.ezoffice.wxlocation.po;

/**
 * 微信签到的每一次签到: 时间、地点、照片与备注 (wxId 为当天的 WxWorkAttendancePO)。
 */
public class WxWorkAttendanceAddressPO implements java.io.Serializable {
	private Long id;
	/**
	 * A String, while WxWorkAttendancePO's id is a Long, so linking the two needs a conversion.
	 */
	private String wxId;
	private String presentTime;
	private String presentAddress;
	/**
	 * longItude and latItude keep their unusual capitalisation in the accessor names, which
	 * property mappings must use exactly.
	 */
	private String longItude;
	private String latItude;
	private String picture;
	private String remark;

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

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
