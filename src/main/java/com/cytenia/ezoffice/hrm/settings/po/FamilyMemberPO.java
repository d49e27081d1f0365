/*
 * Serializable bean for one family member linked to an EmployeeVO, holding identity, document,
 * age, political, work and phone values and a creation Date, with no logic beyond storing and
 * returning values.
 */
package com.cytenia.ezoffice.hrm.settings.po;

import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.io.Serializable;
import java.util.Date;

public class FamilyMemberPO implements Serializable{
	/**
	 * 家庭成员ID
	 */
	private Long memberId;
	/**
	 * 名称
	 */
	private String memberName;
	/**
	 * 与本人关系
	 */
	private String relationship;
	/**
	 * 身份证号
	 */
	private String sfzNo;
	/**
	 * 其他证件
	 */
	private String otherZJ;
	/**
	 * 年龄
	 */
	private Long age;
	/**
	 * 政治面貌
	 */
	private String zzmm;
	/**
	 * 工作单位
	 */
	private String workUnit;
	/**
	 * 职务
	 */
	private String duty;
	/**
	 * 联系电话
	 */
	private String lxTel;
	/**
	 * 增加日期
	 */
	private Date createDate;
	/**
	 * The owning employee is a shared reference. A null emp leaves the member unattached, and
	 * nothing here prevents that.
	 */
	private EmployeeVO emp;
	/**
	 * age is a stored Long, never computed from sfzNo or any date, so it does not change over time
	 * unless a caller sets it again.
	 */
	public Long getAge() {
		return age;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public String getDuty() {
		return duty;
	}
	public EmployeeVO getEmp() {
		return emp;
	}
	public String getLxTel() {
		return lxTel;
	}
	public Long getMemberId() {
		return memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getOtherZJ() {
		return otherZJ;
	}
	public String getRelationship() {
		return relationship;
	}
	/**
	 * sfzNo and otherZJ are free strings with no format test here.
	 */
	public String getSfzNo() {
		return sfzNo;
	}
	public String getWorkUnit() {
		return workUnit;
	}
	public String getZzmm() {
		return zzmm;
	}
	public void setAge(Long age) {
		this.age = age;
	}
	/**
	 * createDate is not filled automatically and stays null until set; the Date passed in is kept
	 * by reference.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setDuty(String duty) {
		this.duty = duty;
	}
	public void setEmp(EmployeeVO emp) {
		this.emp = emp;
	}
	public void setLxTel(String lxTel) {
		this.lxTel = lxTel;
	}
	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setOtherZJ(String otherZJ) {
		this.otherZJ = otherZJ;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public void setSfzNo(String sfzNo) {
		this.sfzNo = sfzNo;
	}
	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}
	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}
	
}
