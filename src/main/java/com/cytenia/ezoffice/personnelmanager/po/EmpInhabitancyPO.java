/*
 * Keeps an employee's residence-permit dates and term on top of EmpRecordPO's fields. It is plain
 * storage, with no check that continueDate falls after beginDate.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.util.Date;

/**
 * 居住证: when an employee's residence permit was granted and when it must be renewed.
 */
public class EmpInhabitancyPO extends EmpRecordPO {
	private Date beginDate; // 办理日期
	private Date continueDate; // 续办日期
	/**
	 * The term is a String, so it cannot be added to beginDate without parsing it first.
	 */
	private String yearLimit; // 年限
	private String memos;

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getContinueDate() {
		return continueDate;
	}

	public void setContinueDate(Date continueDate) {
		this.continueDate = continueDate;
	}

	public String getYearLimit() {
		return yearLimit;
	}

	public void setYearLimit(String yearLimit) {
		this.yearLimit = yearLimit;
	}

	public String getMemos() {
		return memos;
	}

	public void setMemos(String memos) {
		this.memos = memos;
	}
}
