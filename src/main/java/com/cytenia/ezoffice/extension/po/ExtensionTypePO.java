/*
 * Holds an integer id, name, description and sort number for one extension type that
 * ExtensionFieldPO refers to. The accessors only store and return values, and the public fields
 * can be set directly.
 */
package com.cytenia.ezoffice.extension.po;

import java.io.Serializable;

public class ExtensionTypePO implements Serializable {
	public String extTypeDesc;
	public Integer extTypeId;
	public String extTypeName;
	public Integer extTypeSort;

	public String getExtTypeDesc() {
		return extTypeDesc;
	}

	public Integer getExtTypeId() {
		return extTypeId;
	}

	public String getExtTypeName() {
		return extTypeName;
	}

	public Integer getExtTypeSort() {
		return extTypeSort;
	}

	public void setExtTypeDesc(String extTypeDesc) {
		this.extTypeDesc = extTypeDesc;
	}

	public void setExtTypeId(Integer extTypeId) {
		this.extTypeId = extTypeId;
	}

	public void setExtTypeName(String extTypeName) {
		this.extTypeName = extTypeName;
	}

	public void setExtTypeSort(Integer extTypeSort) {
		this.extTypeSort = extTypeSort;
	}

}
