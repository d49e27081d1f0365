package com.cytenia.ezoffice.hrm.report.po;

import java.io.Serializable;

/**
 * Describes one reportable field. It covers the source table (show, real and alias names), the
 * column (showName, realName), its fieldType, inputType and valSource, and sort numbers for the
 * table and the field. delFlag is a String rather than a boolean, and this class gives its values
 * no meaning.
 */
public class RptInitFieldPO implements Serializable {

    private Long fieldId;
    private String methodName;
    private String module;
    private String tblShowName;
    private String tblRealName;
    /**
     * Nothing here ties tblAliasName to tblRealName, or showName to realName. Each setter changes
     * one value only, so related names must be updated together by the caller.
     */
    private String tblAliasName;
    private String showName;
    private String realName;
    private String fieldType;
    private String inputType;
    private String valSource;
    private String delFlag;
    /**
     * Both sort numbers are boxed Long and may be null, so ordering by them needs a null check.
     * Compare them with equals or compareTo, because == compares references outside the cached
     * range.
     */
    private Long tblSortNo;
    private Long fieldSortNo;
	/**
	 * @return the delFlag
	 */
	public String getDelFlag() {
		return delFlag;
	}
	/**
	 * @return the fieldId
	 */
	public Long getFieldId() {
		return fieldId;
	}
	/**
	 * @return the fieldSortNo
	 */
	public Long getFieldSortNo() {
		return fieldSortNo;
	}
	/**
	 * @return the fieldType
	 */
	public String getFieldType() {
		return fieldType;
	}
	/**
	 * @return the inputType
	 */
	public String getInputType() {
		return inputType;
	}
	/**
	 * @return the methodName
	 */
	public String getMethodName() {
		return methodName;
	}
	/**
	 * @return the module
	 */
	public String getModule() {
		return module;
	}
	/**
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}
	/**
	 * @return the showName
	 */
	public String getShowName() {
		return showName;
	}
	/**
	 * @return the tblAliasName
	 */
	public String getTblAliasName() {
		return tblAliasName;
	}
	/**
	 * @return the tblRealName
	 */
	public String getTblRealName() {
		return tblRealName;
	}
	/**
	 * @return the tblShowName
	 */
	public String getTblShowName() {
		return tblShowName;
	}
	/**
	 * @return the tblSortNo
	 */
	public Long getTblSortNo() {
		return tblSortNo;
	}
	/**
	 * @return the valSource
	 */
	public String getValSource() {
		return valSource;
	}
	/**
	 * @param delFlag the delFlag to set
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	/**
	 * @param fieldId the fieldId to set
	 */
	public void setFieldId(Long fieldId) {
		this.fieldId = fieldId;
	}
	/**
	 * @param fieldSortNo the fieldSortNo to set
	 */
	public void setFieldSortNo(Long fieldSortNo) {
		this.fieldSortNo = fieldSortNo;
	}
	/**
	 * @param fieldType the fieldType to set
	 */
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	/**
	 * @param inputType the inputType to set
	 */
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	/**
	 * @param methodName the methodName to set
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	/**
	 * @param module the module to set
	 */
	public void setModule(String module) {
		this.module = module;
	}
	/**
	 * @param realName the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}
	/**
	 * @param showName the showName to set
	 */
	public void setShowName(String showName) {
		this.showName = showName;
	}
	/**
	 * @param tblAliasName the tblAliasName to set
	 */
	public void setTblAliasName(String tblAliasName) {
		this.tblAliasName = tblAliasName;
	}
	/**
	 * @param tblRealName the tblRealName to set
	 */
	public void setTblRealName(String tblRealName) {
		this.tblRealName = tblRealName;
	}
	/**
	 * @param tblShowName the tblShowName to set
	 */
	public void setTblShowName(String tblShowName) {
		this.tblShowName = tblShowName;
	}
	/**
	 * @param tblSortNo the tblSortNo to set
	 */
	public void setTblSortNo(Long tblSortNo) {
		this.tblSortNo = tblSortNo;
	}
	/**
	 * @param valSource the valSource to set
	 */
	public void setValSource(String valSource) {
		this.valSource = valSource;
	}

}
