/*
 * Adds a certificate's name, issuing unit and issue date to the shared history fields it inherits,
 * all held as plain Strings.
 */
package com.cytenia.org.vo.usermanager;

import java.util.Date;

/**
 * 资格证书: one certificate an employee holds.
 */
public class CompetenceVO extends EmployeeHistoryVO {
	private String certificateName; // 证书名称
	private String awardUnits; // 发证单位
	/**
	 * giveDate is text, not a Date like the inherited beginDate and endDate, so nothing here can
	 * parse or compare it as a date.
	 */
	private String giveDate; // 发证日期

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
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
