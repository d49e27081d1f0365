/*
 * Holds one project type: its id, name, description, creation date, creating employee and
 * organization ids, and a domainId. Each field is read and written through a plain getter and
 * setter with no validation, so any field may stay null. Instances can be written with standard
 * Java serialization.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;
import java.util.Date;

public class ProjectTypePO implements Serializable {
    private Long id ;
	private String name;
	private Date createDate;
	private Long createEmpId;
	private Long createOrgId;
	private String description;
	private Long domainId;
	public Date getCreateDate() {
		return createDate;
	}
	public Long getCreateEmpId() {
		return createEmpId;
	}
	public Long getCreateOrgId() {
		return createOrgId;
	}
	public String getDescription() {
		return description;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setCreateDate(Date createDate) {
		// Stores the caller's Date object itself, so changing that Date later also changes this
		// type's createDate.
		this.createDate = createDate;
	}
	public void setCreateEmpId(Long createEmpId) {
		this.createEmpId = createEmpId;
	}
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
