package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

/**
 * 资格证书: one certificate an employee holds.
 */
public class CompetenceVO implements Serializable {
	private Long id;
	private EmployeeVO employeeVO;
	private String certificateName; // 证书名称
	private Date beginDate; // 有效期开始
	private Date endDate; // 有效期结束
	private String awardUnits; // 发证单位
	private String giveDate; // 发证日期

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public EmployeeVO getEmployeeVO() {
		return employeeVO;
	}

	public void setEmployeeVO(EmployeeVO employeeVO) {
		this.employeeVO = employeeVO;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getAwardUnits() {
		return awardUnits;
	}

	public void setAwardUnits(String awardUnits) {
		this.awardUnits = awardUnits;
	}

	public String getGiveDate() {
		return giveDate;
	}

	public void setGiveDate(String giveDate) {
		this.giveDate = giveDate;
	}
}
