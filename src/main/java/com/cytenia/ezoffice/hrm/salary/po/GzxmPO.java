/*
 * Serializable bean for one item definition: an id, field, name and type strings, two string
 * flags, a sort number, a formula with its calc type, a status, a delete flag and a domain id, all
 * stored and returned without checks.
 */
package com.cytenia.ezoffice.hrm.salary.po;

/**
 * 工资项目
 */
public class GzxmPO implements java.io.Serializable {

	private Long id;

	private String itemField;
	private String itemName;
	private String itemType;
	private String isInput;
	private String isModify;
	private Integer sortNo;
	/**
	 * The formula is held as an opaque string; nothing here parses or validates it.
	 */
	private String calcFormula;
	private String calcType;
	private String status;
	/**
	 * delFlag is separate from status, and setting one leaves the other unchanged, so a row's
	 * delete state and status can disagree unless callers keep them in step.
	 */
	private String delFlag;
	/**
	 * domainId, like id and delFlag, has no counterpart in GzxmBakMxPO, so a backup row built from
	 * this item cannot carry it.
	 */
	private Long domainId;

	public String getCalcFormula() {
		return calcFormula;
	}

	public String getCalcType() {
		return calcType;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public Long getDomainId() {
		return domainId;
	}

	public Long getId() {
		return id;
	}

	public String getIsInput() {
		return isInput;
	}

	public String getIsModify() {
		return isModify;
	}

	public String getItemField() {
		return itemField;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public String getStatus() {
		return status;
	}

	public void setCalcFormula(String calcFormula) {
		this.calcFormula = calcFormula;
	}

	public void setCalcType(String calcType) {
		this.calcType = calcType;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsInput(String isInput) {
		this.isInput = isInput;
	}

	public void setIsModify(String isModify) {
		this.isModify = isModify;
	}

	public void setItemField(String itemField) {
		this.itemField = itemField;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	

}
