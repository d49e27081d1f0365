/*
 * Holds one record's ids, an EmployeeVO, two month/year pairs kept as strings, two BigDecimal
 * amounts, a status string and an Integer count. Each setter stores its argument as given, with no
 * null, range or format check, and each getter returns the stored reference.
 */
package com.cytenia.ezoffice.hrm.salary.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.math.BigDecimal;

/**
 * 工资记录
 */
public class GzjlPO implements java.io.Serializable{

	private Long gzjlId;
	private Long domainId;
	/**
	 * orgId and orgName are set on their own; changing one never updates the other, so callers
	 * must keep the pair in step.
	 */
	private Long orgId;
	private String orgName;
	/**
	 * setEmp keeps the caller's EmployeeVO object itself, so later changes to that object show
	 * through getEmp.
	 */
	private EmployeeVO emp;
	/**
	 * Month and year are strings, so any ordering on them is lexical: "10" sorts before "9" unless
	 * padded as "09".
	 */
	private String jsMonth;
	private String jsYear;
	private String ffMonth;
	private String ffYear;
	/**
	 * BigDecimal equals also compares scale, so 100 and 100.00 are not equal, while compareTo
	 * returns 0 for them. Nothing here derives one amount from the other.
	 */
	private BigDecimal sfgzhj;
	private BigDecimal yfgzhj;
	private String status;
	private Integer ffcs;
	public Long getDomainId() {
		return domainId;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public String getFfMonth() {
		return ffMonth;
	}
	public String getFfYear() {
		return ffYear;
	}
	public Integer getFfcs() {
		return ffcs;
	}
	public Long getGzjlId() {
		return gzjlId;
	}
	public String getJsMonth() {
		return jsMonth;
	}
	public String getJsYear() {
		return jsYear;
	}
	public Long getOrgId() {
		return orgId;
	}
	
	public String getOrgName() {
		return orgName;
	}
	public BigDecimal getSfgzhj() {
		return sfgzhj;
	}
	public String getStatus() {
		return status;
	}
	public BigDecimal getYfgzhj() {
		return yfgzhj;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setFfMonth(String ffMonth) {
		this.ffMonth = ffMonth;
	}
	public void setFfYear(String ffYear) {
		this.ffYear = ffYear;
	}
	public void setFfcs(Integer ffcs) {
		this.ffcs = ffcs;
	}
	public void setGzjlId(Long gzjlId) {
		this.gzjlId = gzjlId;
	}
	public void setJsMonth(String jsMonth) {
		this.jsMonth = jsMonth;
	}
	public void setJsYear(String jsYear) {
		this.jsYear = jsYear;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setSfgzhj(BigDecimal sfgzhj) {
		this.sfgzhj = sfgzhj;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setYfgzhj(BigDecimal yfgzhj) {
		this.yfgzhj = yfgzhj;
	}
	
	
	
}
