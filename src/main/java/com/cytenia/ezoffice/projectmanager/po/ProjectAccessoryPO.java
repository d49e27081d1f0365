/*
 * Serializable bean for one project attachment record, holding the attachment, domain and project
 * ids plus the Save and SaveName strings, each read and written through a plain getter and setter
 * with no checks.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;

public class ProjectAccessoryPO implements Serializable
{
	private Long ACCESSORYID;
	/**
	 * Save and SaveName are set independently, nothing here keeps them in step, and a null is
	 * stored as given.
	 */
	private String Save;
	private String SaveName;
	private Long DOMAINID;
	private Long ProjectId;
	public ProjectAccessoryPO()
	{
		
	}
	public Long getACCESSORYID() {
		return ACCESSORYID;
	}
	public Long getDOMAINID() {
		return DOMAINID;
	}
	public Long getProjectId() {
		return ProjectId;
	}
	public String getSave() {
		return Save;
	}
	public String getSaveName() {
		return SaveName;
	}
	public void setACCESSORYID(Long accessoryid) {
		ACCESSORYID = accessoryid;
	}
	public void setDOMAINID(Long domainid) {
		DOMAINID = domainid;
	}
	public void setProjectId(Long projectId) {
		ProjectId = projectId;
	}
	public void setSave(String save) {
		Save = save;
	}
	public void setSaveName(String saveName) {
		SaveName = saveName;
	}

}
