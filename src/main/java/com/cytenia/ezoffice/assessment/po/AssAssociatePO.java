/*
 * Links a main body id to an associated item within a domain, recording the item's id, type, name
 * and URL. It is a serializable bean with plain getters and setters.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;

public class AssAssociatePO implements Serializable {
	/**
	 * This is the record's own key, kept separately from associateId; the class never compares or
	 * syncs the two.
	 */
	private Long id;
	private Long domainId;
	private Long associateId;
	private Long mainBodyId;
	private String associateType;
	private String associateName;
	/**
	 * The URL is held as a plain string, and nothing here parses or validates it.
	 */
	private String associateUrl;
	
	public Long getAssociateId() {
		return associateId;
	}
	public String getAssociateName() {
		return associateName;
	}
	public String getAssociateType() {
		return associateType;
	}
	public String getAssociateUrl() {
		return associateUrl;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}
	public Long getMainBodyId() {
		return mainBodyId;
	}
	public void setAssociateId(Long associateId) {
		this.associateId = associateId;
	}
	public void setAssociateName(String associateName) {
		this.associateName = associateName;
	}
	public void setAssociateType(String associateType) {
		this.associateType = associateType;
	}
	public void setAssociateUrl(String associateUrl) {
		this.associateUrl = associateUrl;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMainBodyId(Long mainBodyId) {
		this.mainBodyId = mainBodyId;
	}
	

}
