/*
 * Holds an integer id, name, description and sort number for one show setting that
 * ExtensionFieldPO refers to. The accessors only store and return values, and the public fields
 * can also be set directly.
 */
package com.cytenia.ezoffice.extension.po;

import java.io.Serializable;

public class ExtensionShowPO implements Serializable {
	public String extShowDesc;
	public Integer extShowId;
	public String extShowName;
	public Integer extShowSort;

	public String getExtShowDesc() {
		return extShowDesc;
	}

	public Integer getExtShowId() {
		return extShowId;
	}

	public String getExtShowName() {
		return extShowName;
	}

	public Integer getExtShowSort() {
		return extShowSort;
	}

	public void setExtShowDesc(String extShowDesc) {
		this.extShowDesc = extShowDesc;
	}

	public void setExtShowId(Integer extShowId) {
		this.extShowId = extShowId;
	}

	public void setExtShowName(String extShowName) {
		this.extShowName = extShowName;
	}

	public void setExtShowSort(Integer extShowSort) {
		this.extShowSort = extShowSort;
	}
}
