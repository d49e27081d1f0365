/*
 * Serializable bean holding an emp id, name, sex code, ID string, polity, birth Date, education,
 * two further Dates, a PartySettingPO, memos, status and a deleted marker. Every field is set and
 * read without checks.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import java.io.Serializable;
import java.util.Date;

public class PartyInfoPO implements Serializable{
	private Long empId;
	private String empName;
	/**
	 * empSex is a primitive byte: a new instance reads 0 until setEmpSex runs, the same as the
	 * first code listed on this field.
	 */
	private byte empSex;//0女1男9未知
	private String empIdCard;
	private String empPolity;//政治面貌
	private Date empBirth;
	private String education;
	private Date inDate;
	/**
	 * inDate and joinDate are separate mutable Date objects kept by reference, with no check on
	 * their order.
	 */
	private Date joinDate;
	/**
	 * The PartySettingPO passed in is held by reference.
	 */
	private PartySettingPO party;
	private String memos;
	private String status;
	/**
	 * userIsDeleted is an int rather than an Integer, so it defaults to 0 and a missing value
	 * cannot be represented.
	 */
	private int userIsDeleted;
	
	public String getEducation() {
		return education;
	}
	public Date getInDate() {
		return inDate;
	}
	public Date getJoinDate() {
		return joinDate;
	}
	public String getMemos() {
		return memos;
	}
	public PartySettingPO getParty() {
		return party;
	}
	public String getStatus() {
		return status;
	}
	public int getUserIsDeleted() {
		return userIsDeleted;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setInDate(Date inDate) {
		this.inDate = inDate;
	}
	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}
	public void setMemos(String memos) {
		this.memos = memos;
	}
	public void setParty(PartySettingPO party) {
		this.party = party;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUserIsDeleted(int userIsDeleted) {
		this.userIsDeleted = userIsDeleted;
	}
	public Long getEmpId() {
		return empId;
	}
	public String getEmpName() {
		return empName;
	}
	public byte getEmpSex() {
		return empSex;
	}
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setEmpSex(byte empSex) {
		this.empSex = empSex;
	}
	public String getEmpIdCard() {
		return empIdCard;
	}
	public void setEmpIdCard(String empIdCard) {
		this.empIdCard = empIdCard;
	}
	public String getEmpPolity() {
		return empPolity;
	}
	public void setEmpPolity(String empPolity) {
		this.empPolity = empPolity;
	}
	public Date getEmpBirth() {
		return empBirth;
	}
	public void setEmpBirth(Date empBirth) {
		this.empBirth = empBirth;
	}
	
}
