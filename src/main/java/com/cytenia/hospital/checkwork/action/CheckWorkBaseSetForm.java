/*
 * Struts form that carries one attendance base setting between the page and the action: the
 * checker by id and name, the report name and the scope pair scopView and scopId. It mirrors
 * CheckWorkBaseSetPO without domainId. It overrides neither validate nor reset, so values pass
 * through exactly as submitted.
 */
package com.cytenia.hospital.checkwork.action;

import org.apache.struts.action.ActionForm;

/**
 * 功能：考勤基本设置 (attendance base setting form)
 */
public class CheckWorkBaseSetForm extends ActionForm {

	private Long id;
	private Long checkerId;
	private String checkerName;
	private String checkWorkReportName;
	private String scopView;
	private String scopId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCheckerId() {
		return checkerId;
	}

	public void setCheckerId(Long checkerId) {
		this.checkerId = checkerId;
	}

	public String getCheckerName() {
		return checkerName;
	}

	public void setCheckerName(String checkerName) {
		this.checkerName = checkerName;
	}

	public String getCheckWorkReportName() {
		return checkWorkReportName;
	}

	public void setCheckWorkReportName(String checkWorkReportName) {
		this.checkWorkReportName = checkWorkReportName;
	}

	public String getScopView() {
		return scopView;
	}

	public void setScopView(String scopView) {
		this.scopView = scopView;
	}

	public String getScopId() {
		return scopId;
	}

	public void setScopId(String scopId) {
		this.scopId = scopId;
	}
}
