package com.cytenia.ezoffice.workmanager.persononduty.po;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Duty record identified only by id. equals, hashCode and toString read no other field, so two
 * records with different dates or statuses but the same id compare equal.
 */
public class PersonondutyPO implements java.io.Serializable {
	private Long id;
	private Long domainId;
	private Long orgId;
	private Long empId;
	private Date dutyDate;
	private String dutyStatus;
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false. A PersonondutyVO with the
		// same id is never equal to this object.
		if ( !(other instanceof PersonondutyPO) ) return false;
		PersonondutyPO castOther = (PersonondutyPO) other;
		return new EqualsBuilder().append(this.getId(),
				castOther.getId()).isEquals();
	}
	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}
	/**
	 * @return the dutyDate
	 */
	public Date getDutyDate() {
		return dutyDate;
	}
	/**
	 * @return the dutyStatus
	 */
	public String getDutyStatus() {
		return dutyStatus;
	}
	/**
	 * @return the empId
	 */
	public Long getEmpId() {
		return empId;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @return the orgId
	 */
	public Long getOrgId() {
		return orgId;
	}
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same single field as equals, which keeps the two consistent. Changing id while
		// the object sits in a hash-based collection leaves it in the wrong bucket.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}
	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * @param dutyDate the dutyDate to set
	 */
	public void setDutyDate(Date dutyDate) {
		this.dutyDate = dutyDate;
	}
	/**
	 * @param dutyStatus the dutyStatus to set
	 */
	public void setDutyStatus(String dutyStatus) {
		this.dutyStatus = dutyStatus;
	}
	/**
	 * @param empId the empId to set
	 */
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @param orgId the orgId to set
	 */
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("id", getId())
			.toString();
	}
}
