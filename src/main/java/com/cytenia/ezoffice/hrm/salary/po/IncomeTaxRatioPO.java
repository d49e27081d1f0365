/*
 * Serializable bean holding two income bounds, a ratio and a deduction as BigDecimal, plus a sort
 * number and a domain id. Nothing checks that incomeStart is at most incomeEnd or that rows do not
 * overlap.
 */
package com.cytenia.ezoffice.hrm.salary.po;

import java.math.BigDecimal;

/**
 * 所得税率
 */
public class IncomeTaxRatioPO implements java.io.Serializable{

	private Long id;
	private BigDecimal incomeStart;
	private BigDecimal incomeEnd;
	/**
	 * BigDecimal keeps the scale it was built with, so 0.2 and 0.20 hold the same value but differ
	 * under equals; compareTo treats them as equal.
	 */
	private BigDecimal incometaxRatio;
	private BigDecimal standardDeduction;
	private Integer sortNo;
	private Long domainId;
	public Long getDomainId() {
		return domainId;
	}
	public Long getId() {
		return id;
	}
	public BigDecimal getIncomeEnd() {
		return incomeEnd;
	}
	public BigDecimal getIncomeStart() {
		return incomeStart;
	}
	public BigDecimal getIncometaxRatio() {
		return incometaxRatio;
	}
	public Integer getSortNo() {
		return sortNo;
	}
	public BigDecimal getStandardDeduction() {
		return standardDeduction;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIncomeEnd(BigDecimal incomeEnd) {
		this.incomeEnd = incomeEnd;
	}
	public void setIncomeStart(BigDecimal incomeStart) {
		this.incomeStart = incomeStart;
	}
	public void setIncometaxRatio(BigDecimal incometaxRatio) {
		this.incometaxRatio = incometaxRatio;
	}
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
	public void setStandardDeduction(BigDecimal standardDeduction) {
		this.standardDeduction = standardDeduction;
	}
	
	
	
	
}
