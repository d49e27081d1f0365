/*
 * Serializable bean with an id, name, relationship, phone, postcode and address strings, a
 * creation Date and the owning EmployeeVO, all stored and returned as given.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

public class EmergencyContactPO implements Serializable{
	/**
	 * 联系人id
	 */
	private Long contactId;
	/**
	 * 联系人姓名
	 */
	private String contactName;
	/**
	 * 关系
	 */
	private String relationship;
	/**
	 * 联系电话
	 */
	private String lxTel;
	/**
	 * 邮政编码
	 */
	private String postCode;
	/**
	 * 联系地址
	 */
	private String lxAddr;
	/**
	 * 增加日期
	 */
	private Date createDate;
	/**
	 * The owner is reached only through this EmployeeVO reference, since the class has no separate
	 * employee id; it is null until setEmp runs.
	 */
	private EmployeeVO emp;
	public Long getContactId() {
		return contactId;
	}
	public String getContactName() {
		return contactName;
	}
	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this bean's
	 * creation date.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public String getLxAddr() {
		return lxAddr;
	}
	public String getLxTel() {
		return lxTel;
	}
	public String getPostCode() {
		return postCode;
	}
	public String getRelationship() {
		return relationship;
	}
	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	/**
	 * Nothing fills createDate when the bean is built; it stays null until this setter runs.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setLxAddr(String lxAddr) {
		this.lxAddr = lxAddr;
	}
	public void setLxTel(String lxTel) {
		this.lxTel = lxTel;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	
}
