/*
 * Carries one add-or-subtract entry as a serializable bean with plain getters and setters. It
 * holds department and owner ids with their names, a criteria string pair, an Integer addSubtract,
 * a Double point value, a reason, date text, two status codes and a set of attachments. The class
 * does no arithmetic on point and never applies addSubtract to it, so callers decide how the two
 * combine.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Set;

public class AssAddSubtractPO implements Serializable{
	/**
	 * The field is capitalized but the accessors are getId/setId, so the bean property is "id".
	 * The setter needs no "this." because its parameter differs in case and does not shadow the
	 * field.
	 */
	private Long Id;
	private Long depID;
	private String depName;
	private Long ownerID;
	private String ownerName;
	private String criteria;
	private String criteriaId;
	private Integer addSubtract;
	private Double point;
	private String reason;
	/**
	 * The date is kept as free text, so no format is parsed or enforced here.
	 */
	private String appDate;
	private Long saveStatus;
	private Long workFlowStatus;
	/**
	 * Raw Set whose element type is unchecked. The setter keeps the caller's reference, so later
	 * changes to that set show through this object.
	 */
	private Set dealAccessorys;
	public Integer getAddSubtract() {
		return addSubtract;
	}
	public String getAppDate() {
		return appDate;
	}
	public String getCriteria() {
		return criteria;
	}
	public String getCriteriaId() {
		return criteriaId;
	}
	public Set getDealAccessorys() {
		return dealAccessorys;
	}
	public Long getDepID() {
		return depID;
	}
	public String getDepName() {
		return depName;
	}
	
	public Long getId() {
		return Id;
	}
	public Long getOwnerID() {
		return ownerID;
	}
	public String getOwnerName() {
		return ownerName;
	}
	
	public Double getPoint() {
		return point;
	}
	public String getReason() {
		return reason;
	}
	public Long getSaveStatus() {
		return saveStatus;
	}
	
	public Long getWorkFlowStatus() {
		return workFlowStatus;
	}
	public void setAddSubtract(Integer addSubtract) {
		this.addSubtract = addSubtract;
	}
	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}
	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}
	public void setCriteriaId(String criteriaId) {
		this.criteriaId = criteriaId;
	}
	public void setDealAccessorys(Set dealAccessorys) {
		this.dealAccessorys = dealAccessorys;
	}
	public void setDepID(Long depID) {
		this.depID = depID;
	}
	public void setDepName(String depName) {
		this.depName = depName;
	}
	public void setId(Long id) {
		Id = id;
	}
	public void setOwnerID(Long ownerID) {
		this.ownerID = ownerID;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	
	public void setPoint(Double point) {
		this.point = point;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setSaveStatus(Long saveStatus) {
		this.saveStatus = saveStatus;
	}
	public void setWorkFlowStatus(Long workFlowStatus) {
		this.workFlowStatus = workFlowStatus;
	}
	
}
