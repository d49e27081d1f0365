/*
 * Holds one monthly attendance check as JavaBean properties: the month in monthSet, the check's
 * name, the checker by id and name, the scope pair scopView and scopId, a status, the last update
 * time and the domainId.
 */
package com.cytenia.hospital.checkwork.po;

/**
 * Monthly attendance check (oa_checkwork_monthcheck): one checker's report for a month (status 0 draft, 1 submitted).
 */
public class CheckWorkMonthCheckPO implements java.io.Serializable {
	private Long ID;
	/**
	 * monthSet is a String, so the month's format is fixed by whoever writes it, and any
	 * comparison on it is textual.
	 */
	private String monthSet;
	private String CheckWorkName;
	private Long CheckerId;
	private String CheckerName;
	private String scopView;
	private String scopId;
	/**
	 * status is a String code that this class never checks, so any value stored is kept as given.
	 */
	private String status;
	private java.util.Date updateDate;
	private Long domainId;

	public Long getID() {
		return ID;
	}

	public void setID(Long value) {
		this.ID = value;
	}

	public String getMonthSet() {
		return monthSet;
	}

	public void setMonthSet(String value) {
		this.monthSet = value;
	}

	public String getCheckWorkName() {
		return CheckWorkName;
	}

	public void setCheckWorkName(String value) {
		this.CheckWorkName = value;
	}

	public Long getCheckerId() {
		return CheckerId;
	}

	public void setCheckerId(Long value) {
		this.CheckerId = value;
	}

	public String getCheckerName() {
		return CheckerName;
	}

	public void setCheckerName(String value) {
		this.CheckerName = value;
	}

	public String getScopView() {
		return scopView;
	}

	public void setScopView(String value) {
		this.scopView = value;
	}

	public String getScopId() {
		return scopId;
	}

	public void setScopId(String value) {
		this.scopId = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String value) {
		this.status = value;
	}

	public java.util.Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(java.util.Date value) {
		this.updateDate = value;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long value) {
		this.domainId = value;
	}
}
