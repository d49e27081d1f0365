/*
 * Serializable bean holding an org id and name, a month/year pair as strings, a creation Date and
 * a raw Set of detail rows, with no logic beyond storing and returning them.
 */
package com.cytenia.ezoffice.hrm.salary.po;

import java.util.Date;
import java.util.Set;

/**
 * 工资套
 */
public class GztPO implements java.io.Serializable{

	private Long gztId;
	private Long orgId;
	private String orgName;
	private String ffMonth;
	private String ffYear;
	/**
	 * The Date is kept by reference, so a caller that mutates it afterwards changes this bean's
	 * value too.
	 */
	private Date createDate;

	public Date getCreateDate() {
		return createDate;
	}
	public String getFfMonth() {
		return ffMonth;
	}
	public String getFfYear() {
		return ffYear;
	}
	public Long getGztId() {
		return gztId;
	}
	
	public Long getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setFfMonth(String ffMonth) {
		this.ffMonth = ffMonth;
	}
	public void setFfYear(String ffYear) {
		this.ffYear = ffYear;
	}
	public void setGztId(Long gztId) {
		this.gztId = gztId;
	}
	
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	//工资套明细
	private Set gztMx;
	/**
	 * The Set is raw, with no element type: nothing stops other objects from entering it, and
	 * readers must cast each element.
	 */
	public Set getGztMx() {
		return gztMx;
	}
	public void setGztMx(Set gztMx) {
		this.gztMx = gztMx;
	}
	
	
	
}
