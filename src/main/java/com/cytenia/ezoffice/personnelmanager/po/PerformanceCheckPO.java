/*
 * One employee's monthly assessment on top of EmpRecordPO: a base mark, marks added and deducted
 * each with a reason, a note on rewards and punishments, and the domain id. No total is stored or
 * computed here, so any final score is worked out by callers.
 */
package com.cytenia.ezoffice.personnelmanager.po;

/**
 * 绩效考核: one employee's marks for a year and month.
 */
public class PerformanceCheckPO extends EmpRecordPO {
	private Long domainId;
	/**
	 * Year and month are separate Strings, unlike EmpAttendancePO's single yearMonth, so "3" and
	 * "03" count as different values when matching.
	 */
	private String checkYear;
	private String checkMonth;
	private Float checkMark; // 考核分
	private Float addMark; // 加分
	private String addReason;
	private Float deductMark; // 减分
	private String deductReason;
	private String jcqk; // 奖惩情况

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getCheckYear() {
		return checkYear;
	}

	public void setCheckYear(String checkYear) {
		this.checkYear = checkYear;
	}

	public String getCheckMonth() {
		return checkMonth;
	}

	public void setCheckMonth(String checkMonth) {
		this.checkMonth = checkMonth;
	}

	public Float getCheckMark() {
		return checkMark;
	}

	public void setCheckMark(Float checkMark) {
		this.checkMark = checkMark;
	}

	public Float getAddMark() {
		return addMark;
	}

	public void setAddMark(Float addMark) {
		this.addMark = addMark;
	}

	public String getAddReason() {
		return addReason;
	}

	public void setAddReason(String addReason) {
		this.addReason = addReason;
	}

	public Float getDeductMark() {
		return deductMark;
	}

	public void setDeductMark(Float deductMark) {
		this.deductMark = deductMark;
	}

	public String getDeductReason() {
		return deductReason;
	}

	public void setDeductReason(String deductReason) {
		this.deductReason = deductReason;
	}

	public String getJcqk() {
		return jcqk;
	}

	public void setJcqk(String jcqk) {
		this.jcqk = jcqk;
	}
}
