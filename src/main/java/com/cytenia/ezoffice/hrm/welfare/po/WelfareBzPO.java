/*
 * Links one EmployeeVO and one WelfareTypePO to a String year, two Integer months and three
 * BigDecimal fields. No field is computed from the others: ffMonths, yearZj and bz are stored
 * exactly as they are set, so keeping them consistent is left to callers.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.math.BigDecimal;

public class WelfareBzPO implements Serializable{
	private Long id;
	private EmployeeVO emp;
	/**
	 * The year is a String while the two month fields are Integers, so the year gets no numeric
	 * checks.
	 */
	private String ffYear;
	private Integer ffMonth1;
	private Integer ffMonth2;
	private WelfareTypePO welfareType;
	/**
	 * A BigDecimal rather than an Integer, so it can hold a fractional count if a caller sets one.
	 */
	private BigDecimal ffMonths;
	private BigDecimal yearZj;
	private BigDecimal bz;
	public BigDecimal getBz() {
		return bz;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public Integer getFfMonth1() {
		return ffMonth1;
	}
	public Integer getFfMonth2() {
		return ffMonth2;
	}
	public BigDecimal getFfMonths() {
		return ffMonths;
	}
	public String getFfYear() {
		return ffYear;
	}
	public Long getId() {
		return id;
	}
	public WelfareTypePO getWelfareType() {
		return welfareType;
	}
	public BigDecimal getYearZj() {
		return yearZj;
	}
	public void setBz(BigDecimal bz) {
		this.bz = bz;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setFfMonth1(Integer ffMonth1) {
		this.ffMonth1 = ffMonth1;
	}
	public void setFfMonth2(Integer ffMonth2) {
		this.ffMonth2 = ffMonth2;
	}
	public void setFfMonths(BigDecimal ffMonths) {
		this.ffMonths = ffMonths;
	}
	public void setFfYear(String ffYear) {
		this.ffYear = ffYear;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setWelfareType(WelfareTypePO welfareType) {
		this.welfareType = welfareType;
	}
	public void setYearZj(BigDecimal yearZj) {
		this.yearZj = yearZj;
	}
	
}
