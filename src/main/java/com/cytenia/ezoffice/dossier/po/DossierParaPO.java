/*
 * Holds one parameter row for dossiers: a domain id, a class name, and string values for retention
 * period and secret level. As in DossierPO, equality and hash use only the id, so instances with
 * equal ids are interchangeable in sets and map keys.
 */
package com.cytenia.ezoffice.dossier.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DossierParaPO implements Serializable {
	private Long id;
	private Long domainId;
	private String paraClass;
	private String retentionPeriod;
	private String secretLevel;
	
	public boolean equals(Object other) {
        if ( !(other instanceof DossierParaPO) ) return false;
        DossierParaPO castOther = (DossierParaPO) other;
        // Two null ids compare equal, so instances whose id has not been set all match each other.
        return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
    }
	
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
	
	public int hashCode() {
        // Uses the same default seeds as DossierPO, so id 5 hashes to 634 and a null id hashes to
        // 629.
        return new HashCodeBuilder().append(getId()).toHashCode();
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
