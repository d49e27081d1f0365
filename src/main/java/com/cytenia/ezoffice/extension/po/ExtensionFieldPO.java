/*
 * Holds the settings of one extension field, such as name, default value, CSS class and style,
 * maximum length, sort and visibility numbers, owner and organisation data, together with
 * references to its show, table and type objects. Each getter returns its field and each setter
 * stores its argument as given, with no checks, conversion or copying. The fields are public, so
 * other code can read or write them directly and skip the accessors. The object is serializable,
 * and so is its whole reference graph.
 */
package com.cytenia.ezoffice.extension.po;

import java.io.Serializable;
import java.util.Date;

public class ExtensionFieldPO implements Serializable {
	public Long domainId;
	public Long empId;
	public String empName;
	/**
	 * The getter hands out this same Date instance, so a caller that changes it also changes the
	 * value stored here.
	 */
	public Date extFieldCreateDate;
	public String extFieldCssClass;
	public String extFieldCssStyle;
	public String extFieldDefaultValue;
	public Long extFieldId;
	/**
	 * These Integer and Long wrappers may be null. Unboxing a null into an int or long, for
	 * example in a numeric comparison, throws NullPointerException.
	 */
	public Integer extFieldIsnull;
	public Long extFieldMaxlength;
	public String extFieldName;
	public String extFieldRealName;
	public Integer extFieldSort;
	public Integer extFieldVisible;
	/**
	 * These three references are kept as given, so one show, table or type object can be shared by
	 * many fields, and an edit to it shows up in all of them. Serializing this object also writes
	 * these three, since each of their classes is Serializable.
	 */
	public ExtensionShowPO extShow;
	public ExtensionTablePO extTable;
	public ExtensionTypePO extType;
	public Long orgId;
	public String orgName;

	public Long getDomainId() {
		return domainId;
	}

	public Long getEmpId() {
		return empId;
	}

	public String getEmpName() {
		return empName;
	}

	public Date getExtFieldCreateDate() {
		return extFieldCreateDate;
	}

	public String getExtFieldCssClass() {
		return extFieldCssClass;
	}

	public String getExtFieldCssStyle() {
		return extFieldCssStyle;
	}

	public String getExtFieldDefaultValue() {
		return extFieldDefaultValue;
	}

	public Long getExtFieldId() {
		return extFieldId;
	}

	public Integer getExtFieldIsnull() {
		return extFieldIsnull;
	}

	public Long getExtFieldMaxlength() {
		return extFieldMaxlength;
	}

	public String getExtFieldName() {
		return extFieldName;
	}

	public String getExtFieldRealName() {
		return extFieldRealName;
	}

	public Integer getExtFieldSort() {
		return extFieldSort;
	}

	public Integer getExtFieldVisible() {
		return extFieldVisible;
	}

	public ExtensionShowPO getExtShow() {
		return extShow;
	}

	public ExtensionTablePO getExtTable() {
		return extTable;
	}

	public ExtensionTypePO getExtType() {
		return extType;
	}

	public Long getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	/**
	 * Stores the caller's Date object itself, so later changes the caller makes to it show up
	 * here.
	 */
	public void setExtFieldCreateDate(Date extFieldCreateDate) {
		this.extFieldCreateDate = extFieldCreateDate;
	}

	public void setExtFieldCssClass(String extFieldCssClass) {
		this.extFieldCssClass = extFieldCssClass;
	}

	public void setExtFieldCssStyle(String extFieldCssStyle) {
		this.extFieldCssStyle = extFieldCssStyle;
	}

	public void setExtFieldDefaultValue(String extFieldDefaultValue) {
		this.extFieldDefaultValue = extFieldDefaultValue;
	}

	public void setExtFieldId(Long extFieldId) {
		this.extFieldId = extFieldId;
	}

	public void setExtFieldIsnull(Integer extFieldIsnull) {
		this.extFieldIsnull = extFieldIsnull;
	}

	public void setExtFieldMaxlength(Long extFieldMaxlength) {
		this.extFieldMaxlength = extFieldMaxlength;
	}

	public void setExtFieldName(String extFieldName) {
		this.extFieldName = extFieldName;
	}

	public void setExtFieldRealName(String extFieldRealName) {
		this.extFieldRealName = extFieldRealName;
	}

	public void setExtFieldSort(Integer extFieldSort) {
		this.extFieldSort = extFieldSort;
	}

	public void setExtFieldVisible(Integer extFieldVisible) {
		this.extFieldVisible = extFieldVisible;
	}

	public void setExtShow(ExtensionShowPO extShow) {
		this.extShow = extShow;
	}

	/**
	 * No check ties this table to extFieldRealName or any other field; callers must keep them
	 * consistent.
	 */
	public void setExtTable(ExtensionTablePO extTable) {
		this.extTable = extTable;
	}

	public void setExtType(ExtensionTypePO extType) {
		this.extType = extType;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	

}
