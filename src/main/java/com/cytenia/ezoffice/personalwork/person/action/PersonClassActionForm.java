/*
 * Struts form bean that carries the request values used to create or edit a person class. Struts
 * fills it through the setters, and actions read it through the getters. Every value is kept as a
 * raw String, so callers must do any parsing. validate reports no errors, and reset clears only
 * part of the state between requests.
 */
package com.cytenia.ezoffice.personalwork.person.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PersonClassActionForm extends ActionForm {

	private String classDescribe;
	private String className;
	private String done;
	
private String editId;
	
	/**
	 * Parent id, level and order code stay unparsed request text, and no numeric or range check
	 * happens here.
	 */
	private String classParentId;
	private String classLevel;
	private String classOrderCode;
	
	private String classIdString;

	/**
	 * Get classDescribe
	 * @return String
	 */
	public String getClassDescribe() {
		return classDescribe;
	}

	/**
	 * Set classDescribe
	 * @param <code>String</code>
	 */
	public void setClassDescribe(String classDescribe) {
		this.classDescribe = classDescribe;
	}

	/**
	 * Get className
	 * @return String
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Set className
	 * @param <code>String</code>
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Get done
	 * @return String
	 */
	public String getDone() {
		return done;
	}

	/**
	 * Set done
	 * @param <code>String</code>
	 */
	public void setDone(String done) {
		this.done = done;
	}

	/**
	 * Method validate
	 * @param ActionMapping mapping
	 * @param HttpServletRequest request
	 * @return ActionErrors
	 */
	public ActionErrors validate(
		ActionMapping mapping,
		HttpServletRequest request) {
		// A null result tells Struts that there are no errors, so this form never sends the
		// request back to its input page.
		return null;
	}

	/**
	 * Method reset
	 * @param ActionMapping mapping
	 * @param HttpServletRequest request
	 * 
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Only these three fields are cleared. If Struts reuses the same form instance, editId,
		// classParentId, classLevel, classOrderCode and classIdString keep their old values
		// whenever a request leaves them out.
		classDescribe = null;
		className = null;
		done = null;
	}

	public String getEditId() {
		return editId;
	}

	public String getClassLevel() {
		return classLevel;
	}

	public String getClassOrderCode() {
		return classOrderCode;
	}

	public String getClassParentId() {
		return classParentId;
	}

	public String getClassIdString() {
		return classIdString;
	}

	public void setEditId(String editId) {
		this.editId = editId;
	}

	public void setClassLevel(String classLevel) {
		this.classLevel = classLevel;
	}

	public void setClassOrderCode(String classOrderCode) {
		this.classOrderCode = classOrderCode;
	}

	public void setClassParentId(String classParentId) {
		this.classParentId = classParentId;
	}

	public void setClassIdString(String classIdString) {
		this.classIdString = classIdString;
	}
	
}
