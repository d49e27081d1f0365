package com.cytenia.ezoffice.officemanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Duty实现类.
 * 
 */
public class DutyPO implements Serializable {

	/** 主键. */
	private long id;

	/** 职务级别. */
	private Double dutyLevel;

	/** 职务名称. */
	private String dutyName;

	/** 职务描述. */
	private String dutyDescribe;

	/** 应用范围名称. */
	private String scopeName;

	/** 应用范围. */
	private String scopeOrg;

	/** 域Id. */
	private String domainId;

	/**
	 * Checks if is equals.
	 * 
	 * @param other
	 *            Object
	 * @return true if both have the same id
	 */
	public boolean equals(final Object other) {
		// This also covers null, since instanceof is false for null; subclasses of DutyPO pass
		// this test too.
		if (!(other instanceof DutyPO)) {
			return false;
		}
		DutyPO castOther = (DutyPO) other;
		// Only id takes part, so duties with different names but the same id are equal. Because id
		// is a primitive long, every unsaved duty holds 0 and equals every other.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public String getDomainId() {
		return domainId;
	}

	public String getDutyDescribe() {
		return dutyDescribe;
	}

	public Double getDutyLevel() {
		return dutyLevel;
	}

	public String getDutyName() {
		return dutyName;
	}

	public long getId() {
		return id;
	}

	public String getScopeName() {
		return scopeName;
	}

	public String getScopeOrg() {
		return scopeOrg;
	}

	/**
	 * This hashes the same single field that equals compares; change both together or hash-based
	 * collections lose entries.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	/**
	 * Sets the domain id.
	 * 
	 * @param domainId
	 *            the new domain id
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * Sets the duty describe.
	 * 
	 * @param dutyDescribe
	 *            the new duty describe
	 */
	public void setDutyDescribe(String dutyDescribe) {
		this.dutyDescribe = dutyDescribe;
	}

	public void setDutyLevel(Double dutyLevel) {
		this.dutyLevel = dutyLevel;
	}

	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Sets the scope name.
	 * 
	 * @param scopeName
	 *            the new scope name
	 */
	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	/**
	 * Sets the scope org.
	 * 
	 * @param scopeOrg
	 *            the new scope org
	 */
	public void setScopeOrg(String scopeOrg) {
		this.scopeOrg = scopeOrg;
	}

	/**
	 * This prints only the id, so logs show nothing of name, level or scope.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
