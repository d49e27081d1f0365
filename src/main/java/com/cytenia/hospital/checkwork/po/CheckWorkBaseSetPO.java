/*
 * Holds one attendance base setting as JavaBean properties: the checker by id and name, the report
 * name, a scope kept as the pair scopView and scopId, and the domainId it belongs to.
 */
package com.cytenia.hospital.checkwork.po;

/**
 * Attendance base setting (oa_checkwork_baseset): who checks attendance for which scope.
 */
public class CheckWorkBaseSetPO implements java.io.Serializable {
	/**
	 * The fields are capitalised, but the accessors are getID, getCheckerId and so on. Bean
	 * property names therefore come from the accessors, not from the fields.
	 */
	private Long ID;
	private Long CheckerId;
	private String CheckerName;
	private String CheckWorkReportName;
	private String scopView;
	private String scopId;
	private Long domainId;

	public Long getID() {
		return ID;
	}

	public void setID(Long value) {
		this.ID = value;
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

	public String getCheckWorkReportName() {
		return CheckWorkReportName;
	}

	public void setCheckWorkReportName(String value) {
		this.CheckWorkReportName = value;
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

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long value) {
		this.domainId = value;
	}
}
