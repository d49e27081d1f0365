/*
 * Serializable bean for a type record holding a code, a name, a welfareT value, free-text memos, a
 * delete flag, a sort number, a domain id and the creating organisation, user and date. The
 * getters and setters pass values straight through without validation, so every field may be null.
 */
package com.cytenia.ezoffice.hrm.welfare.po;

import java.io.Serializable;
import java.util.Date;

public class WelfareTypePO implements Serializable {
   private Long id;
   private String typeCode;
   private String welfareTypeName;
   private String welfareT;
   private Date createDate;
   private String memos;
   /**
    * This is stored as a String, and nothing here restricts which values it may take.
    */
   private String delFlag;
   /**
    * This is a Long wrapper rather than a long, so an unset sort number is null and any code that
    * sorts on it must handle that.
    */
   private Long sortNo;
   private Long domainId;
   private Long createOrg;
   private Long createUser;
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
public Long getId() {
	return id;
}
public String getMemos() {
	return memos;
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
public String getWelfareTypeName() {
	return welfareTypeName;
}
/**
 * The Date is kept by reference, not copied, so mutating it afterwards alters this record.
 */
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
public void setId(Long id) {
	this.id = id;
}
public void setMemos(String memos) {
	this.memos = memos;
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
public void setWelfareTypeName(String welfareTypeName) {
	this.welfareTypeName = welfareTypeName;
}


}
