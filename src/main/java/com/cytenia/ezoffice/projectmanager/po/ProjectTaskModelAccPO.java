/*
 * Holds one record with an id, SAVEFILE and SAVENAME strings, a modelID and a domainId. Each field
 * is read and written through a plain getter and setter with no checks, so any field may stay
 * null.
 */
package com.cytenia.ezoffice.projectmanager.po;

import java.io.Serializable;

public class ProjectTaskModelAccPO implements Serializable {
    private Long id ;
	private String SAVEFILE;
	private String SAVENAME;
	private Long modelID;
	private Long domainId;
	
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
	public void setSAVEFILE(String sAVEFILE) {
		// The parameter differs from the field only in letter case, so the bare name on the left
		// is the field; setSAVENAME works the same way.
		SAVEFILE = sAVEFILE;
	}
	public void setSAVENAME(String sAVENAME) {
		SAVENAME = sAVENAME;
	}
	
}
