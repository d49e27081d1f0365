/*
 * Carries the VocationQulification form fields between the request and the action, with ids as
 * Long and all zg values, including the date, as text.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * @func 职业资格设置Form
 *
 */
public class VocationQulificationActionForm extends ActionForm {
	
	/**
	 * Record id: load fills it and modify uses it to choose the row.
	 */
	private Long id;
	/**
	 * Employee id: save wraps it in an EmployeeVO.
	 */
	private Long empID;
	private String zgType;
	private String zgLevel;
	/**
	 * The certificate date is kept as text and stored unchanged by save and modify.
	 */
	private String zgDate;
	
	public Long getId() {
		return id;
	}
	public Long getEmpID() {
		return empID;
	}
	public String getZgType() {
		return zgType;
	}
	public String getZgLevel() {
		return zgLevel;
	}
	public void setZgDate(String zgDate) {
		this.zgDate = zgDate;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setEmpID(Long empID) {
		this.empID = empID;
	}
	public void setZgType(String zgType) {
		this.zgType = zgType;
	}
	public void setZgLevel(String zgLevel) {
		this.zgLevel = zgLevel;
	}
	public String getZgDate() {
		return zgDate;
	}
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Returning null means Struts sees no validation errors.
		return null;
	}
	/**
	 * reset leaves all fields untouched before Struts populates the form.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest req) {
		
	}

}
