/*
 * Serializable bean for a unit record with an Integer unitId, a name, two image name strings and a
 * String domainId. Identity is unitId alone: equals and hashCode both feed only unitId to the
 * commons-lang builders, so they agree with each other, and two units with different names but the
 * same id compare equal. The constructors build an empty instance, one keyed only by id, or one
 * with every field set.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class UnitInfoPO implements Serializable
{
	/**
	 * The only field used by equals and hashCode; changing it while the object sits in a HashSet
	 * or serves as a HashMap key leaves it filed under its old hash.
	 */
	private Integer unitId;
	private String unitName;
	private String unitImgName;
	private String unitImgSaveName;
	private String domainId;
	
	public UnitInfoPO() {
    }

    public UnitInfoPO(Integer unitId) {
        this.unitId = unitId;
    }

    public UnitInfoPO(Integer unitId, String unitName, String unitImgName,String unitImgSaveName,String domainId) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitImgName=unitImgName;
        this.unitImgSaveName=unitImgSaveName;
        this.domainId=domainId;
    }

    // indicates whether some other object is "equal to" this one.
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false; two instances whose unitId
        // is null compare equal, since EqualsBuilder treats two nulls as equal.
        if (!(other instanceof UnitInfoPO)) {
            return false;
        }
        UnitInfoPO castOther = (UnitInfoPO) other;
        return new EqualsBuilder().append(this.getUnitId(), 
                    castOther.getUnitId()).isEquals();
    }

	public String getDomainId() {
		return domainId;
	}

	public Integer getUnitId() {
		return unitId;
	}
	
	public String getUnitImgName() {
		return unitImgName;
	}

	public String getUnitImgSaveName() {
		return unitImgSaveName;
	}

	public String getUnitName() {
		return unitName;
	}

	public int hashCode() {
        return new HashCodeBuilder().append(this.getUnitId()).toHashCode();
    }

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setUnitId(Integer unitId) {
		this.unitId = unitId;
	}

	public void setUnitImgName(String unitImgName) {
		this.unitImgName = unitImgName;
	}

	public void setUnitImgSaveName(String unitImgSaveName) {
		this.unitImgSaveName = unitImgSaveName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String toString() {
        // Nothing is appended, so the text carries only the class name and identity hash, no field
        // values.
        return new ToStringBuilder(this).toString();
    }
}
