/*
 * Holds the values posted by the extension-field form and carries a loaded record back to it;
 * Struts fills the fields through the setters before ExtensionAction reads them through the
 * getters. ExtensionAction reads only the id, name, length, sort, default value and the table,
 * type and show keys; on added records the creator, org and domain come from the session and the
 * creation time from the clock.
 */
package com.cytenia.ezoffice.extension.action;

import org.apache.struts.action.ActionForm;

public class ExtensionActionForm extends ActionForm{
	
    /**
     * Filled by load from the stored record and sent back as the key when the record is updated.
     */
    public Long extFieldId;				//扩展字段主健
    /**
     * A String key, unlike the Integer show and type keys; copied into an ExtensionTablePO on add
     * and update.
     */
    public String extTableId;			//所属扩展表主键
    public Integer extShowId;			//扩展显示主键  
    public Integer extTypeId;			//扩展类型主键
    public String extFieldName;			//扩展字段名称
    /**
     * A null sort is saved as null.
     */
    public Integer extFieldSort;		//排序  
    public Integer extFieldIsnull;		//是否为空
    public Integer extFieldVisible;		//是否可见
    public String extFieldDefaultValue;	//缺省值
    /**
     * A null length means no length; ExtensionAction then saves null.
     */
    public Long extFieldMaxlength;		//扩展字段长度
    public String extFieldCssClass;		//css样式
    public String extFieldCssStyle;		//css样式
    public Long empId;					//创建人编号
    public String empName;				//创建人名称
    public Long orgId;					//创建人部门编号
    public String orgName;				//创建人部门名称
    public Long domainId;				//域标志
    /**
     * Kept as text here, while add stamps the record with a Date.
     */
    public String extFieldCreateDate;	//创建时间

	public String getOrgName() {
		return orgName;
	}

	public String getExtFieldCssStyle() {
		return extFieldCssStyle;
	}

	public Long getExtFieldMaxlength() {
		return extFieldMaxlength;
	}

	public String getExtFieldCssClass() {
		return extFieldCssClass;
	}

	public String getEmpName() {
		return empName;
	}

	public Long getOrgId() {
		return orgId;
	}

	public Integer getExtFieldSort() {
		return extFieldSort;
	}

	public String getExtFieldName() {
		return extFieldName;
	}

	public Long getDomainId() {
		return domainId;
	}

	public String getExtFieldCreateDate() {
		return extFieldCreateDate;
	}

	public Long getEmpId() {
		return empId;
	}

	public String getExtTableId() {
		return extTableId;
	}

	public String getExtFieldDefaultValue() {
		return extFieldDefaultValue;
	}

	public Integer getExtFieldIsnull() {
		return extFieldIsnull;
	}

	public Integer getExtTypeId() {
		return extTypeId;
	}

	public Integer getExtShowId() {
		return extShowId;
	}

	public Long getExtFieldId() {
		return extFieldId;
	}


	
	public void setExtFieldVisible(Integer extFieldVisible) {
		this.extFieldVisible = extFieldVisible;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setExtFieldCssStyle(String extFieldCssStyle) {
		this.extFieldCssStyle = extFieldCssStyle;
	}

	public void setExtFieldMaxlength(Long extFieldMaxlength) {
		this.extFieldMaxlength = extFieldMaxlength;
	}

	public void setExtFieldCssClass(String extFieldCssClass) {
		this.extFieldCssClass = extFieldCssClass;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setExtFieldSort(Integer extFieldSort) {
		this.extFieldSort = extFieldSort;
	}

	public void setExtFieldName(String extFieldName) {
		this.extFieldName = extFieldName;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setExtFieldCreateDate(String extFieldCreateDate) {
		this.extFieldCreateDate = extFieldCreateDate;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public void setExtTableId(String extTableId) {
		this.extTableId = extTableId;
	}

	public void setExtFieldDefaultValue(String extFieldDefaultValue) {
		this.extFieldDefaultValue = extFieldDefaultValue;
	}

	public void setExtFieldIsnull(Integer extFieldIsnull) {
		this.extFieldIsnull = extFieldIsnull;
	}

	public void setExtTypeId(Integer extTypeId) {
		this.extTypeId = extTypeId;
	}

	public void setExtShowId(Integer extShowId) {
		this.extShowId = extShowId;
	}

	/**
	 * load sets the stored id here, so the form posts it back on update.
	 */
	public void setExtFieldId(Long extFieldId) {
		this.extFieldId = extFieldId;
	}

	public Integer getExtFieldVisible() {
		return extFieldVisible;
	}
	
}
