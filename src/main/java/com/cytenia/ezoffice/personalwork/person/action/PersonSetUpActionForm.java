/*
 * Struts form bean carrying a numeric id and two id/name string pairs between a request and an
 * action. Struts fills it through the setters, after calling reset.
 */
package com.cytenia.ezoffice.personalwork.person.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PersonSetUpActionForm extends ActionForm {
	/**
	 * Zero after reset, so a request without an id parameter leaves it at 0.
	 */
	private long id;
	private String innerPersonId;
	private String innerPersonName;
	private String lookPersonId;
	private String lookPersonName;
	
	
	public long getId() {
		return id;
	}
	public String getInnerPersonId() {
		return innerPersonId;
	}
	public String getInnerPersonName() {
		return innerPersonName;
	}
	public String getLookPersonId() {
		return lookPersonId;
	}
	public String getLookPersonName() {
		return lookPersonName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setInnerPersonId(String innerPersonId) {
		this.innerPersonId = innerPersonId;
	}
	public void setInnerPersonName(String innerPersonName) {
		this.innerPersonName = innerPersonName;
	}
	public void setLookPersonId(String lookPersonId) {
		this.lookPersonId = lookPersonId;
	}
	public void setLookPersonName(String lookPersonName) {
		this.lookPersonName = lookPersonName;
	}
	/**
	 * Struts calls this before populating from the request, so any field the request omits ends up
	 * as an empty string rather than null or a value from earlier use.
	 */
	public void reset(ActionMapping actionMapping, HttpServletRequest request) {
		id=0;
		innerPersonId="";
		innerPersonName="";
		lookPersonId="";
		lookPersonName="";
	}
	

}
