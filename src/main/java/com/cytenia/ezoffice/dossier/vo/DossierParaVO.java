/*
 * Carries the same five fields as DossierParaPO as a plain serializable bean. It does not override
 * equals or hashCode, so two instances are equal only when they are the same object. No setter
 * checks its value.
 */
package com.cytenia.ezoffice.dossier.vo;

import java.io.Serializable;

public class DossierParaVO implements Serializable {
	private Long id;
	private Long domainId;
	private String paraClass;
	private String retentionPeriod;
	private String secretLevel;
	
	public Long getDomainId() {
		return domainId;
	}
	
	public Long getId() {
		return id;
	}
	
	public String getParaClass() {
		return paraClass;
	}
	
	public String getRetentionPeriod() {
		return retentionPeriod;
	}
	
	public String getSecretLevel() {
		return secretLevel;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setParaClass(String paraClass) {
		this.paraClass = paraClass;
	}

	public void setRetentionPeriod(String retentionPeriod) {
		this.retentionPeriod = retentionPeriod;
	}

	public void setSecretLevel(String secretLevel) {
		this.secretLevel = secretLevel;
	}
}
