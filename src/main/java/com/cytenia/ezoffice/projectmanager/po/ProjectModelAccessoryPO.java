/*
 * Serializable bean for one model attachment, holding its own id, a model id, a domain id and the
 * SAVEFILE and SAVENAME strings, all set and read without checks.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;

public class ProjectModelAccessoryPO implements Serializable
{
	private Long id;
	/**
	 * Holds only the model's id, not a reference to a model object.
	 */
	private Long modelID;
	private String SAVEFILE;
	private String SAVENAME;
	private Long domainId;
	public ProjectModelAccessoryPO()
	{
		
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}
	public Long getModelID() {
		return modelID;
	}
	public String getSAVEFILE() {
		return SAVEFILE;
	}
	public String getSAVENAME() {
		return SAVENAME;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setModelID(Long modelID) {
		this.modelID = modelID;
	}
	public void setSAVEFILE(String savefile) {
		SAVEFILE = savefile;
	}
	public void setSAVENAME(String savename) {
		SAVENAME = savename;
	}

}
