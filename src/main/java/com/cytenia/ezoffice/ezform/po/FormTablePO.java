/*
 * Serializable link record attaching one TablePO to one FormPO, with an id, a sortNo and a
 * main-table marker.
 */
package com.cytenia.ezoffice.ezform.po;

import com.cytenia.ezoffice.customdb.customdb.po.TablePO;

import java.io.Serializable;

public class FormTablePO implements Serializable {
	private FormPO formPO;

	private Long id;

	/**
	 * isMainTable is a String rather than a boolean, and no value is checked here, so which
	 * strings mean true is left to the code that sets it.
	 */
	private String isMainTable;

	private Integer sortNo;

	private TablePO tablePO;

	public FormPO getFormPO() {
		return formPO;
	}

	public Long getId() {
		return id;
	}

	public String getIsMainTable() {
		return isMainTable;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public TablePO getTablePO() {
		return tablePO;
	}

	public void setFormPO(FormPO formPO) {
		this.formPO = formPO;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsMainTable(String isMainTable) {
		this.isMainTable = isMainTable;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public void setTablePO(TablePO tablePO) {
		this.tablePO = tablePO;
	}
}
