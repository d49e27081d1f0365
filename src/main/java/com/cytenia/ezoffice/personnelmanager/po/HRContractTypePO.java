/*
 * A contract-type lookup entry holding an id, a name, a remark and a sort number. It has no domain
 * field of its own.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * 合同类型: the kinds of labour contract an employee contract points at (ContractVO.contractStyle).
 */
public class HRContractTypePO implements Serializable {
	private Long id;
	private String name; // 名称
	private String memos; // 备注
	/**
	 * Integer, so an unset sort number is null and needs an explicit place when the list is
	 * sorted.
	 */
	private Integer sortNo; // 排序号

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemos() {
		return memos;
	}

	public void setMemos(String memos) {
		this.memos = memos;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
}
