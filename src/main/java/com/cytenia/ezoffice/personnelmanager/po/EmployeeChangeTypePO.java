/*
 * Holds one change-type entry with a domain id, through plain getters and setters; equality and
 * hashing depend only on the id.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class EmployeeChangeTypePO implements Serializable {

	private String domainId;

	private String empChangeType;

	private Long id;

	/**
	 * Two unsaved entries with null ids compare equal and hash alike, so a hash-based set keeps
	 * only one of them until ids are assigned.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof EmployeeChangeTypePO)) {
			return false;
		}
		EmployeeChangeTypePO castOther = (EmployeeChangeTypePO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public String getDomainId() {
		return this.domainId;
	}

	public String getEmpChangeType() {
		return this.empChangeType;
	}

	public Long getId() {
		return this.id;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setEmpChangeType(String empChangeType) {
		this.empChangeType = empChangeType;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
