/*
 * Struts form bean carrying one pay base record between the pay base pages and PayBaseAction: save
 * and modify read it into a PayBasePO, and load fills it from one. scopeId holds users, orgs and
 * groups as one combined string, while scopeName holds the text kept for that scope. validate
 * returns null, so Struts reports no errors for this form, and reset changes nothing.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PayBaseActionForm extends ActionForm{
	
	/**
	 * Read by modify to say which record to change; save does not use it.
	 */
	private java.lang.Long baseId;
	/**
	 * Only the id of the chosen ratio setting is kept; save and modify wrap it in a
	 * RatioSettingPO.
	 */
	private java.lang.Long ratioId;
	private java.math.BigDecimal payBase;
	private java.lang.String sxYear;
	private java.lang.String sxMonth;
	private java.lang.String scopeName;
	private java.lang.String scopeId;


	public java.lang.String getSxMonth() {
		return sxMonth;
	}


	public java.lang.String getScopeId() {
		return scopeId;
	}


	public java.lang.String getSxYear() {
		return sxYear;
	}


	public java.lang.String getScopeName() {
		return scopeName;
	}


	public java.lang.Long getBaseId() {
		return baseId;
	}


	public java.lang.Long getRatioId() {
		return ratioId;
	}


	public void setPayBase(java.math.BigDecimal payBase) {
		this.payBase = payBase;
	}


	public void setSxMonth(java.lang.String sxMonth) {
		this.sxMonth = sxMonth;
	}


	public void setScopeId(java.lang.String scopeId) {
		this.scopeId = scopeId;
	}


	public void setSxYear(java.lang.String sxYear) {
		this.sxYear = sxYear;
	}


	public void setScopeName(java.lang.String scopeName) {
		this.scopeName = scopeName;
	}


	public void setBaseId(java.lang.Long baseId) {
		this.baseId = baseId;
	}


	public void setRatioId(java.lang.Long ratioId) {
		this.ratioId = ratioId;
	}


	public java.math.BigDecimal getPayBase() {
		return payBase;
	}


	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}


	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}

}
