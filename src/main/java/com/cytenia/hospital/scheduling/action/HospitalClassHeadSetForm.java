/*
 * Struts form bean that carries one shift-header setting between a request and the scheduling
 * code: a header name with its date/time text, a display flag, a visibility scope with its target
 * id, and creator, organisation, domain and query values. It only holds state; each getter returns
 * exactly what its setter last stored, with no checks or conversion.
 */
package com.cytenia.hospital.scheduling.action;

import org.apache.struts.action.ActionForm;

/**
 * 功能：班次主表设置
 */

public class HospitalClassHeadSetForm extends ActionForm {

	/**
	 * All fields are wrapper or String types, so any value never set stays null rather than 0 or
	 * empty.
	 */
	private java.lang.Long id;//班次主键ID 
	private java.lang.String headName;//首项名称
	private java.lang.String headTimeSet;//首项日期、时间等
	private java.lang.String displayset;//是否显示(YES;NO)
	private java.lang.String scopView;//可视范围(0:公司、1:科室、2:人员)
	private java.lang.String scopId;//可视范围(id)
	private java.lang.Long createId;//创建人ID
	private java.lang.Long createOrg;//创建人所属机构
	private java.lang.Long domainId;//企业ID
	private String queryItem;//机构ID
	@SuppressWarnings("unchecked")
	public java.lang.Long getId() {
		return id;
	}
	public void setId(java.lang.Long id) {
		this.id = id;
	}
	public java.lang.String getHeadName() {
		return headName;
	}
	public void setHeadName(java.lang.String headName) {
		this.headName = headName;
	}
	public java.lang.String getHeadTimeSet() {
		return headTimeSet;
	}
	public void setHeadTimeSet(java.lang.String headTimeSet) {
		this.headTimeSet = headTimeSet;
	}
	public java.lang.String getDisplayset() {
		return displayset;
	}
	/**
	 * Any string is stored as given; nothing here limits displayset to YES or NO.
	 */
	public void setDisplayset(java.lang.String displayset) {
		this.displayset = displayset;
	}
	public java.lang.String getScopView() {
		return scopView;
	}
	public void setScopView(java.lang.String scopView) {
		this.scopView = scopView;
	}
	public java.lang.String getScopId() {
		return scopId;
	}
	public void setScopId(java.lang.String scopId) {
		this.scopId = scopId;
	}
	public java.lang.Long getCreateId() {
		return createId;
	}
	public void setCreateId(java.lang.Long createId) {
		this.createId = createId;
	}
	public java.lang.Long getCreateOrg() {
		return createOrg;
	}
	public void setCreateOrg(java.lang.Long createOrg) {
		this.createOrg = createOrg;
	}
	public java.lang.Long getDomainId() {
		return domainId;
	}
	public void setDomainId(java.lang.Long domainId) {
		this.domainId = domainId;
	}
	public String getQueryItem() {
		return queryItem;
	}
	public void setQueryItem(String queryItem) {
		this.queryItem = queryItem;
	}
}
