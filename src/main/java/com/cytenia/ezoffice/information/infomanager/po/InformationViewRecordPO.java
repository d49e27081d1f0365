/*
 * Records one view of an information item: who viewed it, their organization by ID and name, when,
 * and the unit, keyed by recordId. It is a plain mutable bean with no equals of its own, so two
 * instances are equal only if they are the same object.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 信息浏览PO类
 * 
 *
 */
public class InformationViewRecordPO implements Serializable {
	private static final long serialVersionUID = -909279080423922707L;

	private Long recordId;			//主键ID
	private Long informationId;		//信息ID
	/**
	 * EmpId and ViewerName start with capitals, but their accessors are named getEmpId and
	 * getViewerName, so bean tools that go by accessors see the properties empId and viewerName.
	 */
	private Long EmpId;				//浏览用户ID
	private String ViewerName;	//浏览用户名
	private Long orgId;				//浏览机构ID
	private String viewerOrgName;			//浏览机构名
	private Date viewTime;			//浏览时间
	private Long domainId;			//单位ID
	public Long getRecordId() {
		return recordId;
	}
	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	public Long getInformationId() {
		return informationId;
	}
	public void setInformationId(Long informationId) {
		this.informationId = informationId;
	}
	public Long getEmpId() {
		return EmpId;
	}
	public void setEmpId(Long empId) {
		// No this. is needed here: the parameter empId differs in case from the field EmpId, so
		// the assignment reaches the field.
		EmpId = empId;
	}
	public String getViewerName() {
		return ViewerName;
	}
	public void setViewerName(String viewerName) {
		ViewerName = viewerName;
	}
	public Long getOrgId() {
		return orgId;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public String getViewerOrgName() {
		return viewerOrgName;
	}
	public void setViewerOrgName(String viewerOrgName) {
		this.viewerOrgName = viewerOrgName;
	}
	public Date getViewTime() {
		return viewTime;
	}
	public void setViewTime(Date viewTime) {
		this.viewTime = viewTime;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	
}
