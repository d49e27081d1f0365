/*
 * Holds one employee's attendance for one report period as JavaBean properties. EmpId and
 * ReportDate identify the row, HasAtt and Remark summarise it, and UpdateDate records the last
 * change. Thirty-one separate String fields, d1 to d31, carry one value per day. There is no
 * indexed accessor, so code that walks a month must call getD1 to getD31 by name or through
 * reflection.
 */
package com.cytenia.hospital.checkwork.po;

/**
 * One employee's attendance row of a month (oa_checkwork_monthpersonreport): d1..d31 hold each day's leave class.
 */
public class CheckWorkMonthPersonReportPO implements java.io.Serializable {
	/**
	 * ID is the row key, distinct from EmpId; this class does not limit how many rows share one
	 * EmpId.
	 */
	private Long ID;
	private Long EmpId;
	/**
	 * ReportDate is a String, so its format is set by the code that fills it.
	 */
	private String ReportDate;
	/**
	 * UpdateDate is a full java.util.Date, unlike ReportDate, so it can carry the time of day of
	 * the last change.
	 */
	private java.util.Date UpdateDate;
	/**
	 * HasAtt is a String flag; nothing here derives it from the day fields or keeps it in step
	 * with them.
	 */
	private String HasAtt;
	private String Remark;
	/**
	 * The number in each name is the day of the month. The class does not know the month's length,
	 * so for a 30-day month d31 is whatever the caller sets, and null on a new object.
	 */
	private String d1;
	private String d2;
	private String d3;
	private String d4;
	private String d5;
	private String d6;
	private String d7;
	private String d8;
	private String d9;
	private String d10;
	private String d11;
	private String d12;
	private String d13;
	private String d14;
	private String d15;
	private String d16;
	private String d17;
	private String d18;
	private String d19;
	private String d20;
	private String d21;
	private String d22;
	private String d23;
	private String d24;
	private String d25;
	private String d26;
	private String d27;
	private String d28;
	private String d29;
	private String d30;
	private String d31;
	private Long domainId;

	public Long getID() {
		return ID;
	}

	public void setID(Long value) {
		this.ID = value;
	}

	public Long getEmpId() {
		return EmpId;
	}

	public void setEmpId(Long value) {
		this.EmpId = value;
	}

	public String getReportDate() {
		return ReportDate;
	}

	public void setReportDate(String value) {
		this.ReportDate = value;
	}

	public java.util.Date getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(java.util.Date value) {
		this.UpdateDate = value;
	}

	public String getHasAtt() {
		return HasAtt;
	}

	public void setHasAtt(String value) {
		this.HasAtt = value;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String value) {
		this.Remark = value;
	}

	/**
	 * Every day accessor follows this pattern: getDn returns dn unchanged and setDn stores the
	 * value unchanged, with no trimming and no default.
	 */
	public String getD1() {
		return d1;
	}

	public void setD1(String value) {
		this.d1 = value;
	}

	public String getD2() {
		return d2;
	}

	public void setD2(String value) {
		this.d2 = value;
	}

	public String getD3() {
		return d3;
	}

	public void setD3(String value) {
		this.d3 = value;
	}

	public String getD4() {
		return d4;
	}

	public void setD4(String value) {
		this.d4 = value;
	}

	public String getD5() {
		return d5;
	}

	public void setD5(String value) {
		this.d5 = value;
	}

	public String getD6() {
		return d6;
	}

	public void setD6(String value) {
		this.d6 = value;
	}

	public String getD7() {
		return d7;
	}

	public void setD7(String value) {
		this.d7 = value;
	}

	public String getD8() {
		return d8;
	}

	public void setD8(String value) {
		this.d8 = value;
	}

	public String getD9() {
		return d9;
	}

	public void setD9(String value) {
		this.d9 = value;
	}

	public String getD10() {
		return d10;
	}

	public void setD10(String value) {
		this.d10 = value;
	}

	public String getD11() {
		return d11;
	}

	public void setD11(String value) {
		this.d11 = value;
	}

	public String getD12() {
		return d12;
	}

	public void setD12(String value) {
		this.d12 = value;
	}

	public String getD13() {
		return d13;
	}

	public void setD13(String value) {
		this.d13 = value;
	}

	public String getD14() {
		return d14;
	}

	public void setD14(String value) {
		this.d14 = value;
	}

	public String getD15() {
		return d15;
	}

	public void setD15(String value) {
		this.d15 = value;
	}

	public String getD16() {
		return d16;
	}

	public void setD16(String value) {
		this.d16 = value;
	}

	public String getD17() {
		return d17;
	}

	public void setD17(String value) {
		this.d17 = value;
	}

	public String getD18() {
		return d18;
	}

	public void setD18(String value) {
		this.d18 = value;
	}

	public String getD19() {
		return d19;
	}

	public void setD19(String value) {
		this.d19 = value;
	}

	public String getD20() {
		return d20;
	}

	public void setD20(String value) {
		this.d20 = value;
	}

	public String getD21() {
		return d21;
	}

	public void setD21(String value) {
		this.d21 = value;
	}

	public String getD22() {
		return d22;
	}

	public void setD22(String value) {
		this.d22 = value;
	}

	public String getD23() {
		return d23;
	}

	public void setD23(String value) {
		this.d23 = value;
	}

	public String getD24() {
		return d24;
	}

	public void setD24(String value) {
		this.d24 = value;
	}

	public String getD25() {
		return d25;
	}

	public void setD25(String value) {
		this.d25 = value;
	}

	public String getD26() {
		return d26;
	}

	public void setD26(String value) {
		this.d26 = value;
	}

	public String getD27() {
		return d27;
	}

	public void setD27(String value) {
		this.d27 = value;
	}

	public String getD28() {
		return d28;
	}

	public void setD28(String value) {
		this.d28 = value;
	}

	public String getD29() {
		return d29;
	}

	public void setD29(String value) {
		this.d29 = value;
	}

	public String getD30() {
		return d30;
	}

	public void setD30(String value) {
		this.d30 = value;
	}

	public String getD31() {
		return d31;
	}

	public void setD31(String value) {
		this.d31 = value;
	}

	/**
	 * domainId is stored beside the day fields and is never checked here.
	 */
	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long value) {
		this.domainId = value;
	}
}
