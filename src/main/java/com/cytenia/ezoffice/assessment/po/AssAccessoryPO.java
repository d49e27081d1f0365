/*
 * Holds one attachment record as a serializable bean. Its seven wrapper-typed fields are each read
 * and written only through their own getter and setter, with no validation, defaults or logic
 * linking them.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;

public class AssAccessoryPO implements Serializable{
	/**
	 * Both letters after "get" are capitals, so JavaBeans introspection reports this property as
	 * ACCESSORYID rather than a camel-cased name, and reflective mappings must use that spelling.
	 */
	private Long ACCESSORYID;
	private String accessoryName;
	private String accessorySaveName;
	/**
	 * Every field is a wrapper type, so an unset value reads back as null rather than zero, and
	 * unboxing it without a check throws NullPointerException.
	 */
	private Integer accessoryType;
	private Integer domainId;
	private Long dossierId;
	private String tableName;
	
	
	
	public Long getACCESSORYID() {
		return ACCESSORYID;
	}
	public String getAccessoryName() {
		return accessoryName;
	}
	public String getAccessorySaveName() {
		return accessorySaveName;
	}
	public Integer getAccessoryType() {
		return accessoryType;
	}
	public Integer getDomainId() {
		return domainId;
	}
	public Long getDossierId() {
		return dossierId;
	}
	public String getTableName() {
		return tableName;
	}
	public void setACCESSORYID(Long accessoryid) {
		ACCESSORYID = accessoryid;
	}
	public void setAccessoryName(String accessoryName) {
		this.accessoryName = accessoryName;
	}
	public void setAccessorySaveName(String accessorySaveName) {
		this.accessorySaveName = accessorySaveName;
	}
	public void setAccessoryType(Integer accessoryType) {
		this.accessoryType = accessoryType;
	}
	public void setDomainId(Integer domainId) {
		this.domainId = domainId;
	}
	public void setDossierId(Long dossierId) {
		this.dossierId = dossierId;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	
	

}
