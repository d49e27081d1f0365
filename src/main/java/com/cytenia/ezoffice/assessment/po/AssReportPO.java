/*
 * Carries a report as a serializable bean. It holds department and owner ids with names, content
 * text, save and workflow status codes, copy-recipient ids and names as strings, and raw sets of
 * tasks and attachments. The accessors only store and return fields, so keeping each id string
 * consistent with its name string is up to callers.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;
import java.util.Set;

public class AssReportPO implements Serializable{
	
	private Long Id;
	private Long depID;
	private String depName;
	private Long ownerID;
	private String ownerName;
	private String content;
	/**
	 * The status codes are Long objects rather than primitives, so an unset status reads as null,
	 * and unboxing it without a check throws NullPointerException.
	 */
	private Long saveStatus;
	private Long workFlowStatus;
	/**
	 * Several ids may share one String, which this class never splits. Its separator, and how it
	 * lines up with copyPersonNames, are set by whoever writes it.
	 */
	private String copyPersonIds;
	private String copyPersonNames;
	private Set tasks;
	/**
	 * Like tasks, this raw set is stored by reference, so this object and the caller that passed
	 * the set share it.
	 */
	private Set dealAccessorys;
	
	
	
	public String getContent() {
		return content;
	}
	public String getCopyPersonIds() {
		return copyPersonIds;
	}
	public String getCopyPersonNames() {
		return copyPersonNames;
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
	
	public Long getSaveStatus() {
		return saveStatus;
	}
	
	public Set getTasks() {
		return tasks;
	}
	public Long getWorkFlowStatus() {
		return workFlowStatus;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCopyPersonIds(String copyPersonIds) {
		this.copyPersonIds = copyPersonIds;
	}
	public void setCopyPersonNames(String copyPersonNames) {
		this.copyPersonNames = copyPersonNames;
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
	
	public void setSaveStatus(Long saveStatus) {
		this.saveStatus = saveStatus;
	}
	
	public void setTasks(Set tasks) {
		this.tasks = tasks;
	}
	public void setWorkFlowStatus(Long workFlowStatus) {
		this.workFlowStatus = workFlowStatus;
	}

}
