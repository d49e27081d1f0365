/*
 * Form bean that carries one welfare type's fields between the pages and WelfareTypeAction. load
 * fills it from a stored record, and save and modify read it to build a new WelfareTypePO. The id
 * is only meaningful for modify; save ignores it.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class WelfareTypeActionForm extends ActionForm {

	/**
	 * 主键
	 */
	 private Long id;
	 
	 
	 /**
	  * 福利名称
	 */	
	private String welfareTypeName;	
	
	
	
	/**
	  * 福利类型编号
	 */
	private String typeCode;
	
	
	
	/**
	  * 备注
	 */
	private String memos;
	
	
	
	
	/**
	  * 序号
	 */
	private Long sortNo;
	
	/**
	  * 福利类型
	 */
	private String welfareT;
	
	/**
	 * 得到 主键
	 * @return Long
	 */
	public Long getId() {
		return id;
	}
	public String getMemos() {
		return memos;
	}
	public String getWelfareTypeName() {
		return welfareTypeName;
	}
	public Long getSortNo() {
		return sortNo;
	}

	public String getTypeCode() {
		return typeCode;
	}
	public String getWelfareT() {
		return welfareT;
	}
	/**
	 * 设置 主键
	 * @param id
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setMemos(String memos) {
		this.memos = memos;
	}
	public void setWelfareTypeName(String welfareTypeName) {
		this.welfareTypeName = welfareTypeName;
	}
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}	
	public void setWelfareT(String welfareT) {
		this.welfareT = welfareT;
	}
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Returning null means Struts never reports validation errors for this form, so any checks
		// on the input happen only in WelfareTypeBD.
		return null;
	}
	/**
	 * Fields are not cleared here, so a form instance kept in session scope keeps earlier values
	 * for any field absent from the next request.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}
	 
}
