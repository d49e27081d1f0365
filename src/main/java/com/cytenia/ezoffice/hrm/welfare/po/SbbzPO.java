/*
 * Stores a Long empId and a Long payItemId as bare ids, along with a BigDecimal amount, a String
 * status and two dates, each behind a trivial accessor pair. Nothing here checks that the ids
 * refer to existing records.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SbbzPO implements Serializable{
	
	private Long    id;               
	private Long    empId;            
	private Long    payItemId;        
	/**
	 * Exact decimal; null until set.
	 */
	private BigDecimal  payBase;           
	/**
	 * Free text; this class enforces no set of allowed status values.
	 */
	private String  payStatus;        
	/**
	 * Both dates are stored as the caller's own Date objects, not copies.
	 */
	private Date    changeDate;       
	private Date    createDate; 
	private Long    domainId; 
	
	public Date getChangeDate() {
		return changeDate;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getEmpId() {
		return empId;
	}
	public Long getId() {
		return id;
	}
	public BigDecimal getPayBase() {
		return payBase;
	}
	public Long getPayItemId() {
		return payItemId;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setPayBase(BigDecimal payBase) {
		this.payBase = payBase;
	}
	public void setPayItemId(Long payItemId) {
		this.payItemId = payItemId;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}    
}
