/*
 * Holds one stored value of an extension field: its own id, the id of its field, and separate
 * slots for text, large text, date, floating-point and integer values. Identity rests on the two
 * ids alone, and equals and hashCode ignore every value slot.
 */
package com.cytenia.ezoffice.extension.po;

import java.io.Serializable;
import java.util.Date;

public class ExtensionInfoPO implements Serializable {
	public Long extFieldId;
	public String extInfoClobVal;
	public Date extInfoDateVal;
	public Double extInfoDoubleVal;
	public Long extInfoId;
	public Long extInfoIntVal;
	public String extInfoStringVal;

	/**
	 * Returns true when the argument is an ExtensionInfoPO, or a subclass passing instanceof, with
	 * the same extInfoId and extFieldId, even if the stored values differ. A null id on the
	 * argument throws NullPointerException, so set both ids before comparing.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ExtensionInfoPO))
			return false;

		final ExtensionInfoPO extensionInfoPo = (ExtensionInfoPO) o;
		if (!extensionInfoPo.getExtInfoId().equals(getExtInfoId()))
			return false;
		if (!extensionInfoPo.getExtFieldId().equals(getExtFieldId()))
			return false;

		return true;
	}

	public Long getExtFieldId() {
		return extFieldId;
	}

	public String getExtInfoClobVal() {
		return extInfoClobVal;
	}

	public Date getExtInfoDateVal() {
		return extInfoDateVal;
	}

	public Double getExtInfoDoubleVal() {
		return extInfoDoubleVal;
	}

	public Long getExtInfoId() {
		return extInfoId;
	}

	public Long getExtInfoIntVal() {
		return extInfoIntVal;
	}

	public String getExtInfoStringVal() {
		return extInfoStringVal;
	}

	/**
	 * Combines the ids as 29 times the hash of extInfoId plus the hash of extFieldId. For ids 1
	 * and 2 this gives 29 * 1 + 2 = 31. A null id throws, and changing an id while the object is
	 * in a hash set or used as a map key leaves it unfindable.
	 */
	public int hashCode() {
		int result;
		result = getExtInfoId().hashCode();
		result = 29 * result + getExtFieldId().hashCode();
		return result;
	}

	public void setExtFieldId(Long extFieldId) {
		this.extFieldId = extFieldId;
	}

	public void setExtInfoClobVal(String extInfoClobVal) {
		this.extInfoClobVal = extInfoClobVal;
	}

	public void setExtInfoDateVal(Date extInfoDateVal) {
		this.extInfoDateVal = extInfoDateVal;
	}

	public void setExtInfoDoubleVal(Double extInfoDoubleVal) {
		this.extInfoDoubleVal = extInfoDoubleVal;
	}

	public void setExtInfoId(Long extInfoId) {
		this.extInfoId = extInfoId;
	}

	public void setExtInfoIntVal(Long extInfoIntVal) {
		this.extInfoIntVal = extInfoIntVal;
	}

	public void setExtInfoStringVal(String extInfoStringVal) {
		this.extInfoStringVal = extInfoStringVal;
	}
}
