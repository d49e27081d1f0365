/*
 * Carries the same nine-field pattern as the party setting bean, with typeId, typeName and
 * typeDesc in place of the party fields. Each accessor only reads or writes its own field, and
 * nothing is validated, so null, empty or duplicate names pass through unchanged.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import java.io.Serializable;
import java.util.Date;

public class PersonTypePO implements Serializable{
	
	private Long typeId;
	private String typeName;
    private String typeDesc;
    private Long sortNo;   
    /**
     * setCreateDate stores the caller's own Date object, so changing that Date afterwards also
     * changes what getCreateDate returns here.
     */
    private Date createDate;   
    private Long createOrg;   
    private Long createUser;       
    /**
     * Kept as an unchecked String, like the other setting beans.
     */
    private String delFlag;    
    private Long domainId;
	
	public Date getCreateDate() {
		return createDate;
	}
	public Long getCreateOrg() {
		return createOrg;
	}
	public Long getCreateUser() {
		return createUser;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getSortNo() {
		return sortNo;
	}
	public String getTypeDesc() {
		return typeDesc;
	}
	public Long getTypeId() {
		return typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}
	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setSortNo(Long sortNo) {
		this.sortNo = sortNo;
	}
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
