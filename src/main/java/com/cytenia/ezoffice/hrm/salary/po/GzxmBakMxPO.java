/*
 * Serializable bean carrying the same nine item fields as GzxmPO, by name and type, plus its own
 * id and a reference to its owning GzxmBakPO. Copying between the two classes is field by field,
 * so a field added to one must be added to the other by hand.
 */
package com.cytenia.ezoffice.hrm.salary.po;

/**
 * 工资项目备份明细
 */
public class GzxmBakMxPO implements java.io.Serializable{
	private Long bakMxId;
	private String itemField;
	private String itemName;
	private String itemType;
	/**
	 * These flags are Strings, not booleans; no allowed values are enforced here.
	 */
	private String isInput;
	private String isModify;
	/**
	 * sortNo is an Integer and may be null; unboxing a null sortNo while sorting throws
	 * NullPointerException.
	 */
	private Integer sortNo;
	private String calcFormula;
	private String calcType;
	private String status;
	/**
	 * setBak does not touch the owner's bakMx set, so the caller must set both sides to keep the
	 * link consistent in both directions.
	 */
	private GzxmBakPO bak;
	
	
	public GzxmBakPO getBak() {
		return bak;
	}
	public Long getBakMxId() {
		return bakMxId;
	}
	public String getCalcFormula() {
		return calcFormula;
	}
	public String getCalcType() {
		return calcType;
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
	public void setBak(GzxmBakPO bak) {
		this.bak = bak;
	}
	public void setBakMxId(Long bakMxId) {
		this.bakMxId = bakMxId;
	}
	public void setCalcFormula(String calcFormula) {
		this.calcFormula = calcFormula;
	}
	public void setCalcType(String calcType) {
		this.calcType = calcType;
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
