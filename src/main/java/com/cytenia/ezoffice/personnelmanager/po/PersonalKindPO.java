/*
 * A personnel-kind lookup entry for one domain, with a name, a description and a sort number.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * 人员类别: a kind of personnel (formal, temporary, ...) an employee belongs to.
 */
public class PersonalKindPO implements Serializable {
	/**
	 * The id property is called kindId, not id, so queries and mappings must use that name.
	 */
	private Long kindId;
	private String kindName; // 名称
	private String kindDescription; // 描述
	/**
	 * Integer, so an unset sort number is null and ordering needs a rule for missing numbers.
	 */
	private Integer kindSort; // 排序号
	private Long domainId; // 单位

	public Long getKindId() {
		return kindId;
	}

	public void setKindId(Long kindId) {
		this.kindId = kindId;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getKindDescription() {
		return kindDescription;
	}

	public void setKindDescription(String kindDescription) {
		this.kindDescription = kindDescription;
	}

	public Integer getKindSort() {
		return kindSort;
	}

	public void setKindSort(Integer kindSort) {
		this.kindSort = kindSort;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
