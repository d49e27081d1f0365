/*
 * Holds one position record as a serializable bean; each field is read and written only through
 * its getter and setter, with no validation, so any field may be null.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * Equals and hashCode are not overridden, so two instances with the same positionId are still
 * distinct in collections.
 */
public class PersonalPositionPO implements Serializable {
	private Long domainId;//机构ID
	private String positionDescription;//职务描述
	private Long positionId;//职务ID
	private String positionName;//职务名称
	/**
	 * A boxed Integer, so an unset sort order reads back as null, not zero.
	 */
	private Integer positionSort;//排序
	
	public Long getDomainId() {
		return domainId;
	}

	public String getPositionDescription() {
		return positionDescription;
	}

	public Long getPositionId() {
		return positionId;
	}

	public String getPositionName() {
		return positionName;
	}

	public Integer getPositionSort() {
		return positionSort;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setPositionDescription(String positionDescription) {
		this.positionDescription = positionDescription;
	}

	public void setPositionId(Long positionId) {
		this.positionId = positionId;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setPositionSort(Integer positionSort) {
		this.positionSort = positionSort;
	}
}
