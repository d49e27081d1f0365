/*
 * Holds one model record as a mutable bean whose getters and setters store and return values as
 * given, with every property null until set. A TablePO holds a ModelPO by reference, so a table
 * and its model share this object. FieldPO keeps only a separate modelId.
 */
package com.cytenia.ezoffice.customdb.customdb.po;

import java.io.Serializable;
import java.util.Date;

public class ModelPO implements Serializable {
	private Long modelId;  //模型ID
	private String modelCode;  //模型标识
	private String modelName;  //模型名称
	private String modelDis;  //模型描述
	private String modelOwner; //创建人
	private Date modelDate;  //创建日期
	private Long domainId;  //域id
	/**
	 * Kept apart from modelOwner: one is a numeric user id, the other a string, and nothing here
	 * keeps them consistent.
	 */
	private Long createUserId; //创建用户
	private Long createOrgId; //创建用户部门
	private String sysAttr;
	private Long wfModuleId;//流程模块ID

	
	/**
	 * Returns the stored Date itself, so edits through it change this model's creation date.
	 */
	public Date getModelDate() {
		return modelDate;
	}
	public String getModelDis() {
		return modelDis;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getCreateOrgId() {
		return createOrgId;
	}
	public Long getModelId() {
		return modelId;
	}
	public Long getCreateUserId() {
		return createUserId;
	}
	public String getModelCode() {
		return modelCode;
	}
	public String getModelName() {
		return modelName;
	}
	public String getModelOwner() {
		return modelOwner;
	}
	/**
	 * sysAttr has only this setter and getSysAttr; no other member here reads it.
	 */
	public void setSysAttr(String sysAttr) {
		this.sysAttr = sysAttr;
	}
	public void setModelDate(Date modelDate) {
		this.modelDate = modelDate;
	}
	public void setModelDis(String modelDis) {
		this.modelDis = modelDis;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}
	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setModelOwner(String modelOwner) {
		this.modelOwner = modelOwner;
	}
	public String getSysAttr() {
		return sysAttr;
	}
	public Long getWfModuleId() {
		return wfModuleId;
	}
	public void setWfModuleId(Long wfModuleId) {
		this.wfModuleId = wfModuleId;
	}
	
}
