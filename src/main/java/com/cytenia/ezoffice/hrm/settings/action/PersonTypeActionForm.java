/*
 * Struts form bean for one person-type record. It is filled from the edit page and by
 * PersonTypeAction.load, and save and modify read it to build a PersonTypePO.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 人员类型设置类
 */
public class PersonTypeActionForm extends ActionForm {

	/**
	 * typeId is read only by modify; save builds its record without it.
	 */
	private Long typeId;			//人员类别ID	
	private String typeName;		//人员类别名称
	private String typeDesc;		//描述
	private Long   sortNo;			//排序号
	
	public Long getSortNo() {
		return sortNo;
	}

	public Long getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	/**
	 * Null means no validation errors, so an empty name is passed on to the action as it is.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}
	public void reset(ActionMapping mapping, HttpServletRequest request) {}

}
