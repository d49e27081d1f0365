/*
 * Describes one extension table that ExtensionFieldPO refers to: module, name, description,
 * primary key text, id and sort number. The accessors store and return values without checks, and
 * the public fields can be set directly.
 */
package com.cytenia.ezoffice.extension.po;

import java.io.Serializable;

public class ExtensionTablePO implements Serializable {
	public String extModule;
	public String extTableDesc;
	/**
	 * Unlike the integer ids of the show and type objects, this id is a String, so compare it with
	 * equals rather than ==.
	 */
	public String extTableId;
	public String extTableName;
	public String extTablePrimaryKey;
	public Integer extTableSort;

	public String getExtModule() {
		return extModule;
	}

	public String getExtTableDesc() {
		return extTableDesc;
	}

	public String getExtTableId() {
		return extTableId;
	}

	public String getExtTableName() {
		return extTableName;
	}

	public String getExtTablePrimaryKey() {
		return extTablePrimaryKey;
	}

	public Integer getExtTableSort() {
		return extTableSort;
	}

	public void setExtModule(String extModule) {
		this.extModule = extModule;
	}

	public void setExtTableDesc(String extTableDesc) {
		this.extTableDesc = extTableDesc;
	}

	public void setExtTableId(String extTableId) {
		this.extTableId = extTableId;
	}

	public void setExtTableName(String extTableName) {
		this.extTableName = extTableName;
	}

	public void setExtTablePrimaryKey(String extTablePrimaryKey) {
		this.extTablePrimaryKey = extTablePrimaryKey;
	}

	public void setExtTableSort(Integer extTableSort) {
		this.extTableSort = extTableSort;
	}

}
