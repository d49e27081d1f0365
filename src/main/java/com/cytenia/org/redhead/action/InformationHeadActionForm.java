/*
 * Struts form bean that carries a head record's fields between the pages and
 * InformationHeadAction. The page does not fill createdEmp and createdOrg; the action sets them
 * from the session before saving.
 */
package com.cytenia.org.redhead.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class InformationHeadActionForm extends ActionForm {
	private String headFile = null;	//头文件

	private String headRemark = null;	//简短描述

	private String headTitle = null;	//头标题

	private String myseal;			//关联印章

	private String userId;			//登陆用户Id

	private String headUseName;		//适用范围名

	private String headUseId;		//适用范围Id

	private String headSaveFile;	//存放要修改的头文件的路径

	/**
	 * The update path parses it from the request, while the load path copies it from the stored
	 * record.
	 */
	private Integer headType;

	private Long createdEmp;

	private Long createdOrg;

	public String getHeadFile() {
		return headFile;
	}

	public void setHeadFile(String headFile) {
		this.headFile = headFile;
	}

	public String getHeadRemark() {
		return headRemark;
	}

	public void setHeadRemark(String headRemark) {
		this.headRemark = headRemark;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public void setHeadTitle(String headTitle) {
		this.headTitle = headTitle;
	}

	/**
	 * Returns null, so Struts reports no validation errors and input is never rejected here.
	 */
	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
		return null;
	}
	/**
	 * Clears only title, file and remark before each population; scope, seals, type and creator
	 * fields keep earlier values unless the request supplies them.
	 */
	public void reset(ActionMapping actionMapping,
			HttpServletRequest httpServletRequest){
		headFile = null;
		headRemark = null;
		headTitle = null;
	}

	public String getMyseal() {
		return myseal;
	}

	public void setMyseal(String myseal) {
		this.myseal = myseal;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeadUseName() {
		return headUseName;
	}

	public void setHeadUseName(String headUseName) {
		this.headUseName = headUseName;
	}

	public String getHeadUseId() {
		return headUseId;
	}

	public void setHeadUseId(String headUseId) {
		this.headUseId = headUseId;
	}

	public String getHeadSaveFile() {
		return headSaveFile;
	}

	public void setHeadSaveFile(String headSaveFile) {
		this.headSaveFile = headSaveFile;
	}

	public Integer getHeadType() {
		return headType;
	}

	public void setHeadType(Integer headType) {
		this.headType = headType;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}


}
