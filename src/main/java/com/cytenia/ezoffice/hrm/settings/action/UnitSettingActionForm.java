/*
 * Holds a unit's id, name and description as a Struts form bean, filled through the setters from
 * request parameters and read back through the getters.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * @func 单位设置Form
 *
 */
public class UnitSettingActionForm extends ActionForm {
	
	/**
	 * Stays null until set, since a Long has no primitive default.
	 */
	private Long unitId;
	private String unitName;
	private String unitDesc;

	public String getUnitName() {
		return unitName;
	}
	public String getUnitDesc() {
		return unitDesc;
	}
	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public void setUnitDesc(String unitDesc) {
		this.unitDesc = unitDesc;
	}
	public Long getUnitId() {
		return unitId;
	}
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Returning null reports no errors, so every submission passes validation.
		return null;
	}
	/**
	 * The empty body clears nothing, so fields keep any values they already held.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest req) {
		
	}

}
