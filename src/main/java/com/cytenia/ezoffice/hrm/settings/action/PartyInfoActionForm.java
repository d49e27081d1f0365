/*
 * Struts form bean that carries one person's party-membership record: identity fields, the party
 * record's id and name, join, transfer-in and transfer-out dates, destination, the handling
 * contact and an end year and month. Struts fills it through the setters and reads it back through
 * the getters. Every value except the two Long ids stays a raw string, so no date, age or phone
 * format is checked or converted here.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PartyInfoActionForm extends ActionForm {
	/**
	 * empId and partyId are Long, so Struts converts their request parameters to numbers; the
	 * other fields are bound as text exactly as submitted.
	 */
	private Long empId;          // 人员ID
	private String empName;      // 人员名称
	private String sex;          //性别
	private String age;          //年龄
	private String birthDate;    //出生日期
	private String idCard;       //身份证号
	private Long	partyId;		//党派信息ID
	private String  partyName;      //党派名称
	private String	joinDate;		//入党日期
	private String	education;		//学历
	private String inDate;	//转入日期
	private String	memos;		//备注
	private String outDate; //转出日期
	private String destination; //目的地
	/**
	 * The end of the period is kept as two separate strings, a year and a month, rather than as
	 * one date value.
	 */
	private String endYear; //结束年
	private String endMonth; //结束月
	private String  jsjcdwJbr; //接收经承单位经办人
	private String  jbrLxTel; //经办人联系电话
	public String getPartyName() {
		return partyName;
	}
	public String getEmpName() {
		return empName;
	}
	public String getIdCard() {
		return idCard;
	}
	
	public String getAge() {
		return age;
	}
	public String getSex() {
		return sex;
	}
	public String getBirthDate() {
		return birthDate;
	}
	
	
	public String getMemos() {
		return memos;
	}
	public String getInDate() {
		return inDate;
	}
	public String getEducation() {
		return education;
	}
	public String getJoinDate() {
		return joinDate;
	}
	public Long getEmpId() {
		return empId;
	}
	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	
	public void setAge(String age) {
		this.age = age;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public void setMemos(String memos) {
		this.memos = memos;
	}
	public void setInDate(String inDate) {
		this.inDate = inDate;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	
	

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}
	public void setJsjcdwJbr(String jsjcdwJbr) {
		this.jsjcdwJbr = jsjcdwJbr;
	}
	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}
	public void setJbrLxTel(String jbrLxTel) {
		this.jbrLxTel = jbrLxTel;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public Long getPartyId() {
		return partyId;
	}
	public String getOutDate() {
		return outDate;
	}
	public String getJsjcdwJbr() {
		return jsjcdwJbr;
	}
	public String getEndMonth() {
		return endMonth;
	}
	public String getEndYear() {
		return endYear;
	}
	public String getJbrLxTel() {
		return jbrLxTel;
	}
	public String getDestination() {
		return destination;
	}
	/**
	 * Returning null tells Struts there are no errors, so every submission reaches the action
	 * without any field checks.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}

	
	/**
	 * Does nothing, so an instance reused across requests keeps any property that the next request
	 * does not send.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {}

}
