/*
 * Carries one prior-employment entry as five plain String fields layered on EmployeeHistoryVO.
 * Each accessor passes values through unchanged, so null, empty or untrimmed text is kept exactly
 * as set.
 */
package com.cytenia.org.vo.usermanager;

/**
 * 工作经历: one employment before this company (unit, duty, a person who can prove it).
 */
public class WorkVO extends EmployeeHistoryVO {
	private String workunit; // 工作单位
	private String workduty; // 职务
	private String proveperson; // 证明人
	private String telephone; // 证明人电话
	private String workMemo; // 备注

	public String getWorkunit() {
		return workunit;
	}

	public void setWorkunit(String workunit) {
		this.workunit = workunit;
	}

	public String getWorkduty() {
		return workduty;
	}

	public void setWorkduty(String workduty) {
		this.workduty = workduty;
	}

	public String getProveperson() {
		return proveperson;
	}

	public void setProveperson(String proveperson) {
		this.proveperson = proveperson;
	}

	public String getTelephone() {
		return telephone;
	}

	/**
	 * Accepts any text, so a number with spaces, dashes or no digits at all is stored without a
	 * check.
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getWorkMemo() {
		return workMemo;
	}

	public void setWorkMemo(String workMemo) {
		this.workMemo = workMemo;
	}
}
