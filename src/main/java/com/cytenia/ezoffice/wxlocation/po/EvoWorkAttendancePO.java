/*
 * Stores one mobile sign-in. Every field but id is a String, ids included, so callers convert
 * numeric ids themselves.
 */
package com.cytenia.ezoffice.wxlocation.po;

/**
 * 移动端 (evo) 签到: 人员、签到时间 (yyyy-MM-dd HH:mm:ss)、地图位置与签到状态。
 */
public class EvoWorkAttendancePO implements java.io.Serializable {
	private Long id;
	private String domain;
	private String empId;
	private String empName;
	private String createOrgId;
	/**
	 * Stored as text. In the zero-padded format described on the class, text order matches time
	 * order, so sorting or range tests work without parsing.
	 */
	private String signDate;
	private String mapPosition;
	private String signStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(String createOrgId) {
		this.createOrgId = createOrgId;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getMapPosition() {
		return mapPosition;
	}

	public void setMapPosition(String mapPosition) {
		this.mapPosition = mapPosition;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}
}
