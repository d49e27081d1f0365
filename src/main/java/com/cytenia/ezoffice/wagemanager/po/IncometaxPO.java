/*
 * Describes one income band row: a start and end income, a standard deduction, a tax ratio and a
 * sort number, tied to a domain ID and its own ID. It is a serializable bean whose accessors only
 * read and write fields. Nothing here checks that incomeStart does not exceed incomeEnd, or that
 * rows are ordered by sortNo.
 */
package com.cytenia.ezoffice.wagemanager.po;

import java.io.Serializable;

/**
 * @模块:	薪资管理
 * @描述:	IncometaxPO类
 */
@SuppressWarnings("serial")
public class IncometaxPO implements Serializable {
	
	private Double incomeEnd;			//工资薪金截至数
	private Double incomeStart;			//工资薪金起始数
	private Double standardDeduction;	//标准扣除
	private Double incometaxRatio;		//個人所得稅比例
	/**
	 * Integer rather than int, so a row whose sort number was never set reports null, not zero.
	 */
	private Integer sortNo;			//序号
	private Long domainId;			//域ID
	private Long id;					//唯一性约束	
	
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}
	public Double getIncomeEnd() {
		return incomeEnd;
	}
	public Double getIncomeStart() {
		return incomeStart;
	}
	public Double getIncometaxRatio() {
		return incometaxRatio;
	}
	public Integer getSortNo() {
		return sortNo;
	}
	
	public Double getStandardDeduction() {
		return standardDeduction;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIncomeEnd(Double incomeEnd) {
		this.incomeEnd = incomeEnd;
	}
	public void setIncomeStart(Double incomeStart) {
		this.incomeStart = incomeStart;
	}
	public void setIncometaxRatio(Double incometaxRatio) {
		this.incometaxRatio = incometaxRatio;
	}
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
	public void setStandardDeduction(Double standardDeduction) {
		this.standardDeduction = standardDeduction;
	}
	

}
