package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;

/**
 * Modules form a chain through parentPO. Because parentPO is not transient, serializing a module
 * also writes its whole parent chain.
 */
public class FormModulePO implements Serializable {
	// Fields
	private Long moduleId;
	private String moduleName;
	private String moduleCode;
	private FormModulePO parentPO;
	private String moduleDesc;
	/**
	 * delFlag is a plain String, and nothing here limits or interprets its values.
	 */
	private String delFlag;
	private Integer sortNo;
	private Long domainId;
	private Long wfModuleId;//流程模块id

	// Property accessors
	/**
	 * @return the parentPO
	 */
	public FormModulePO getParentPO() {
		return parentPO;
	}

	/**
	 * @return the delFlag
	 */
	public String getDelFlag() {
		return delFlag;
	}

	/**
	 * @return the moduleDesc
	 */
	public String getModuleDesc() {
		return moduleDesc;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the moduleId
	 */
	public Long getModuleId() {
		return moduleId;
	}

	/**
	 * @return the sortNo
	 */
	public Integer getSortNo() {
		return sortNo;
	}

	/**
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	/**
	 * @param parentPO
	 *            the parentPO to set
	 */
	public void setParentPO(FormModulePO parentPO) {
		// The setter accepts any reference, including this object itself. Code that walks up the
		// parents needs its own stop condition.
		this.parentPO = parentPO;
	}

	/**
	 * @param delFlag
	 *            the delFlag to set
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	/**
	 * @param moduleDesc
	 *            the moduleDesc to set
	 */
	public void setModuleDesc(String moduleDesc) {
		this.moduleDesc = moduleDesc;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param moduleId
	 *            the moduleId to set
	 */
	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * @param sortNo
	 *            the sortNo to set
	 */
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	/**
	 * @param moduleName
	 *            the moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * @return the moduleCode
	 */
	public String getModuleCode() {
		return moduleCode;
	}

	/**
	 * wfModuleId is independent of moduleId, and neither setter updates the other.
	 */
	public Long getWfModuleId() {
		return wfModuleId;
	}

	public void setWfModuleId(Long wfModuleId) {
		this.wfModuleId = wfModuleId;
	}

}
