package com.cytenia.org.basedata.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class UnitInfoPO implements Serializable {

	private Integer unitId;

	private String unitName;

	private String unitImgName;

	private String unitImgSaveName;

	/**
	 * UnitSetEJBBean matches on this string when it looks up or upserts a unit.
	 */
	private String domainId;
	
	private String copyRights;

	public UnitInfoPO(Integer unitId, String unitName, String unitImgName,
			String unitImgSaveName, String domainId) {
		this.unitId = unitId;
		this.unitName = unitName;
		this.unitImgName = unitImgName;
		this.unitImgSaveName = unitImgSaveName;
		this.domainId = domainId;
	}

	public UnitInfoPO(Integer unitId) {
		this.unitId = unitId;
	}

	public UnitInfoPO() {
	}

	public Integer getUnitId() {
		return this.unitId;
	}

	public void setUnitId(Integer unitId) {
		this.unitId = unitId;
	}

	/**
	 * No fields are appended, so the text holds only the class name and identity hash, not the
	 * field values.
	 */
	public String toString() {
		return new ToStringBuilder(this).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof UnitInfoPO))
			return false;
		UnitInfoPO castOther = (UnitInfoPO) other;
		return new EqualsBuilder().append(this.getUnitId(),
				castOther.getUnitId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getUnitId()).toHashCode();
	}

	// getter,setter

	public String getUnitImgName() {
		return this.unitImgName;
	}
	

	public String getUnitImgSaveName() {
		return unitImgSaveName;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setUnitImgSaveName(String unitImgSaveName) {
		this.unitImgSaveName = unitImgSaveName;
	}

	public void setUnitImgName(String unitImgName) {
		this.unitImgName = unitImgName;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public String getCopyRights() {
		return copyRights;
	}

	public void setCopyRights(String copyRights) {
		this.copyRights = copyRights;
	}
}
