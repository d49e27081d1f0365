/*
 * Carries the Rzxx form fields between the request and RzxxAction. Ids are Long and the three
 * dates are plain text that the action converts in either direction.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * @func 入职信息设置Form
 *
 */
public class RzxxActionForm extends ActionForm {
	
	/**
	 * Record id: load fills it and modify uses it to pick the row to update.
	 */
	private Long id;
	/**
	 * Employee id: save wraps it in an EmployeeVO, and load fills it from the loaded record.
	 */
	private Long empID;
	private String zpSource;
	/**
	 * Date text such as "yyyy-MM-dd" or "yyyy/MM/dd"; empty or null means no date.
	 */
	private String rzDate;
	private String zzDate;
	private String ydwlzDate;
	private String ydwlzReason;
	private String archiveAddress;
	
	public Long getId() {
		return id;
	}
	public String getZzDate() {
		return zzDate;
	}
	public Long getEmpID() {
		return empID;
	}
	public String getArchiveAddress() {
		return archiveAddress;
	}
	public String getRzDate() {
		return rzDate;
	}
	public String getZpSource() {
		return zpSource;
	}
	public String getYdwlzReason() {
		return ydwlzReason;
	}
	public void setYdwlzDate(String ydwlzDate) {
		this.ydwlzDate = ydwlzDate;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setZzDate(String zzDate) {
		this.zzDate = zzDate;
	}
	public void setEmpID(Long empID) {
		this.empID = empID;
	}
	public void setArchiveAddress(String archiveAddress) {
		this.archiveAddress = archiveAddress;
	}
	public void setRzDate(String rzDate) {
		this.rzDate = rzDate;
	}
	public void setZpSource(String zpSource) {
		this.zpSource = zpSource;
	}
	public void setYdwlzReason(String ydwlzReason) {
		this.ydwlzReason = ydwlzReason;
	}
	public String getYdwlzDate() {
		return ydwlzDate;
	}
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// A null result tells Struts there are no validation errors, so every submission reaches
		// the action.
		return null;
	}
	/**
	 * reset is empty, so fields are not cleared before Struts populates the form.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest req) {
		
	}

}
