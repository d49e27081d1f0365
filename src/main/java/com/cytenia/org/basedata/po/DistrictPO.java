/*
 * Serializable bean for a district with a name, postal and phone codes, a Long parentId, a Long id
 * and a String idString. equals, hashCode and toString all key on id alone through the
 * commons-lang builders, so two districts with the same id are interchangeable in sets and maps
 * whatever their names.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class DistrictPO implements Serializable {
	private String districtName;
	private Long id;
	private String idString;
	private Long parentId;
	private String phoneCode;
	private String postalCode;

	public DistrictPO() {
	};

	/**
	 * This constructor never sets id, so an instance built here has a null id and, under equals,
	 * equals every other instance with a null id until setId is called.
	 */
	public DistrictPO(String districtName, String postalCode, String phoneCode,
			Long parentId, String idString) {
		this.districtName = districtName;
		this.postalCode = postalCode;
		this.phoneCode = phoneCode;
		this.parentId = parentId;
		this.idString = idString;
	}

	public boolean equals(Object other) {
		if (!(other instanceof DistrictPO)) {
			return false;
		}
		DistrictPO castOther = (DistrictPO) other;
		// For non-null ids EqualsBuilder calls Long.equals, so two distinct Long objects both
		// holding 5 compare equal.
		return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
	}

	public String getDistrictName() {
		return this.districtName;
	}

	public Long getId() {
		return this.id;
	}

	public String getIdString() {
		return this.idString;
	}

	public Long getParentId() {
		return this.parentId;
	}

	public String getPhoneCode() {
		return this.phoneCode;
	}

	public String getPostalCode() {
		return this.postalCode;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdString(String idString) {
		this.idString = idString;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String toString() {
		// Unlike the other beans here, the id is appended, giving text that ends in [id=5] for a
		// district with id 5.
		return new ToStringBuilder(this).append("id", getId()).toString();
	}
}
