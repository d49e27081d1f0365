/*
 * Struts form bean holding one ratio setting: its id, its name, company and personal ratios as
 * BigDecimal, and a sort number. The pay base list orders its rows by the ratio's sortNo. validate
 * returns null, so no validation errors are raised for this form, and reset leaves every field as
 * it was.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class RatioSettingActionForm extends ActionForm{
	
	private java.lang.Long ratioId;
	private java.lang.String name;
	private java.math.BigDecimal companyRatio;
	private java.math.BigDecimal personalRatio;
	private java.lang.Long sortNo;


	public java.lang.String getName() {
		return name;
	}


	public java.math.BigDecimal getCompanyRatio() {
		return companyRatio;
	}


	public java.math.BigDecimal getPersonalRatio() {
		return personalRatio;
	}


	public java.lang.Long getSortNo() {
		return sortNo;
	}


	public void setRatioId(java.lang.Long ratioId) {
		this.ratioId = ratioId;
	}


	public void setName(java.lang.String name) {
		this.name = name;
	}


	public void setCompanyRatio(java.math.BigDecimal companyRatio) {
		this.companyRatio = companyRatio;
	}


	public void setPersonalRatio(java.math.BigDecimal personalRatio) {
		this.personalRatio = personalRatio;
	}


	public void setSortNo(java.lang.Long sortNo) {
		this.sortNo = sortNo;
	}


	public java.lang.Long getRatioId() {
		return ratioId;
	}


	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}


	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}

}
