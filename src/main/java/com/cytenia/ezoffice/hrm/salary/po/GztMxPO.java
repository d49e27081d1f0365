/*
 * Serializable bean for one detail row that points to its parent only by the gztId number, not by
 * an object reference.
 */
package com.cytenia.ezoffice.hrm.salary.po;

/**
 * 工资套明细
 */
public class GztMxPO implements java.io.Serializable {

	private Long gztMxId;
	/**
	 * Setting this id never adds the row to a GztPO's gztMx set; the two sides are kept in step by
	 * callers.
	 */
	private Long gztId;
	private String gztField;
	private String gztFieldName;
	private Integer sortNo;
	public String getGztField() {
		return gztField;
	}
	public String getGztFieldName() {
		return gztFieldName;
	}
	public Long getGztId() {
		return gztId;
	}
	public Long getGztMxId() {
		return gztMxId;
	}
	public Integer getSortNo() {
		return sortNo;
	}
	public void setGztField(String gztField) {
		this.gztField = gztField;
	}
	public void setGztFieldName(String gztFieldName) {
		this.gztFieldName = gztFieldName;
	}
	public void setGztId(Long gztId) {
		this.gztId = gztId;
	}
	public void setGztMxId(Long gztMxId) {
		this.gztMxId = gztMxId;
	}
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
	
	
	
}
