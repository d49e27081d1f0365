/*
 * Serializable bean for a project model, holding its name, code, status, type, process and flow
 * ids, the Eara user ids and names, members, manager, start and end dates, creator details and
 * domain, plus two raw sets of related objects. Every accessor simply reads or writes its field,
 * so the class adds no rules of its own, and callers own the consistency between paired fields.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ProjectModelPO implements Serializable
{
	private Long id;
	private String MODELNAME;
	private Long ProcessID;
	/**
	 * EaraUserids and EaraUsernames are independent strings and nothing here keeps their entries
	 * aligned; the same goes for MemberIds and MemberNames.
	 */
	private String EaraUserids;
	private String EaraUsernames;
	private Long ProjectTypeID;
	private Long STATUS;
	private String CODE;
	private String MemberIds;
	private String MemberNames;
	private Long ManagerId;
	private String ManagerName;
	/**
	 * Date fields are kept by reference, since neither the setters nor the getters copy them, so
	 * changing a returned Date changes this object's value.
	 */
	private Date STARTDATE;
	private Date ENDDATE;
	private Long CREATEEMPID;
	private Long CREATEORGID;
	private Date CREATEDATE;
	private Long domainId;
	/**
	 * Starts as an empty HashSet, so getProjectTaskModel returns a set rather than null until a
	 * setter replaces it; the raw type means no element type is checked.
	 */
	private Set ProjectTaskModel = new HashSet(0); 
	/**
	 * Unlike ProjectTaskModel, this set has no initial value, so getProjectModelAccessory returns
	 * null on a new object.
	 */
	private Set ProjectModelAccessory ; 
	private Long flowId;
	public ProjectModelPO() {
		super();
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMODELNAME() {
		return MODELNAME;
	}

	public void setMODELNAME(String mODELNAME) {
		MODELNAME = mODELNAME;
	}
	
	public Long getProcessID() {
		return ProcessID;
	}

	public void setProcessID(Long processID) {
		ProcessID = processID;
	}

	public String getEaraUserids() {
		return EaraUserids;
	}

	public void setEaraUserids(String earaUserids) {
		EaraUserids = earaUserids;
	}

	public String getEaraUsernames() {
		return EaraUsernames;
	}

	public void setEaraUsernames(String earaUsernames) {
		EaraUsernames = earaUsernames;
	}

	public Long getProjectTypeID() {
		return ProjectTypeID;
	}

	public void setProjectTypeID(Long projectTypeID) {
		ProjectTypeID = projectTypeID;
	}

	public Long getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(Long sTATUS) {
		STATUS = sTATUS;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getMemberIds() {
		return MemberIds;
	}

	public void setMemberIds(String memberIds) {
		MemberIds = memberIds;
	}

	public String getMemberNames() {
		return MemberNames;
	}

	public void setMemberNames(String memberNames) {
		MemberNames = memberNames;
	}

	public Long getManagerId() {
		return ManagerId;
	}

	public void setManagerId(Long managerId) {
		ManagerId = managerId;
	}

	public String getManagerName() {
		return ManagerName;
	}

	public void setManagerName(String managerName) {
		ManagerName = managerName;
	}

	public Date getSTARTDATE() {
		return STARTDATE;
	}

	public void setSTARTDATE(Date sTARTDATE) {
		STARTDATE = sTARTDATE;
	}

	public Date getENDDATE() {
		return ENDDATE;
	}

	public void setENDDATE(Date eNDDATE) {
		ENDDATE = eNDDATE;
	}

	public Long getCREATEEMPID() {
		return CREATEEMPID;
	}

	public void setCREATEEMPID(Long cREATEEMPID) {
		CREATEEMPID = cREATEEMPID;
	}

	public Long getCREATEORGID() {
		return CREATEORGID;
	}

	public void setCREATEORGID(Long cREATEORGID) {
		CREATEORGID = cREATEORGID;
	}

	public Date getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(Date cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * Returns the live set, not a copy, so adding to it changes this object's contents.
	 */
	public Set getProjectTaskModel() {
		return ProjectTaskModel;
	}

	/**
	 * Stores the given reference as is, so passing null makes the getter return null even though
	 * this set starts out empty.
	 */
	public void setProjectTaskModel(Set projectTaskModel) {
		ProjectTaskModel = projectTaskModel;
	}

	public Set getProjectModelAccessory() {
		return ProjectModelAccessory;
	}

	public void setProjectModelAccessory(Set projectModelAccessory) {
		ProjectModelAccessory = projectModelAccessory;
	}

	public Long getFlowId() {
		return flowId;
	}

	public void setFlowId(Long flowId) {
		this.flowId = flowId;
	}
    
}
