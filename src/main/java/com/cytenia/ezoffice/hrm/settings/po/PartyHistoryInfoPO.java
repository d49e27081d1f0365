/*
 * Serializable bean repeating every field of PartyInfoPO by name and type, and adding two
 * end-period strings, an out Date, a destination and two contact strings. Neither class extends
 * the other, so a field change in one must be made by hand in the other, and copying between them
 * is field by field. All values are stored and returned as given.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import java.io.Serializable;
import java.util.Date;

public class PartyHistoryInfoPO implements Serializable{
	
	private Long empId;
	private String empName;
	/**
	 * empSex is a primitive byte, so an unset value reads 0, which is also the first code in the
	 * field's comment; code cannot tell "never set" from that code.
	 */
	private byte empSex;//0女1男9未知
	private String empIdCard;
	private String empPolity;//政治面貌
	private Date empBirth;
	private String education;
	private Date inDate;
	private Date joinDate;
	/**
	 * setParty keeps the PartySettingPO passed in, not a copy.
	 */
	private PartySettingPO party;
	private String memos;
	private String status;
	/**
	 * userIsDeleted is a primitive int, so it defaults to 0 and can never be null, unlike the
	 * wrapper-typed fields.
	 */
	private int userIsDeleted;
	/**
	 * endYear and endMonth are independent strings; lexical comparison orders "12" before "9", so
	 * months need padding or numeric comparison.
	 */
	private String endYear;//结束年度
	private String endMonth;//结束月份
	/**
	 * Nothing ties outDate to endYear and endMonth; setting one leaves the others as they were.
	 */
	private Date outDate; //退党时间
	private String destination;//去向
	private String jsjcdwJbr;//介绍(监察)单位人
	private String jbrLxTel; //经办人联系电话
	
	public String getDestination() {
		return destination;
	}
	public String getEducation() {
		return education;
	}
	public String getEndMonth() {
		return endMonth;
	}
	public String getEndYear() {
		return endYear;
	}
	public Date getInDate() {
		return inDate;
	}
	public String getJbrLxTel() {
		return jbrLxTel;
	}
	public Date getJoinDate() {
		return joinDate;
	}
	public String getJsjcdwJbr() {
		return jsjcdwJbr;
	}
	public String getMemos() {
		return memos;
	}
	public Date getOutDate() {
		return outDate;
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
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}
	public void setInDate(Date inDate) {
		this.inDate = inDate;
	}
	public void setJbrLxTel(String jbrLxTel) {
		this.jbrLxTel = jbrLxTel;
	}
	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}
	public void setJsjcdwJbr(String jsjcdwJbr) {
		this.jsjcdwJbr = jsjcdwJbr;
	}
	public void setMemos(String memos) {
		this.memos = memos;
	}
	public void setOutDate(Date outDate) {
		this.outDate = outDate;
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
