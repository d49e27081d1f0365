/*
 * Holds one duty entry: its name, level and description, the operator user and organization
 * recorded with it, a validity flag and a creation time. It offers a full constructor, an empty
 * one and matching getters and setters. Nothing here enforces a range for the level or the flag.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.po;

import java.io.Serializable;
import java.util.Date;

public class PerfEmpDutySetPO implements Serializable{
	/**
	 * dutyId is the one field the full constructor skips, so it stays null until setDutyId is
	 * called.
	 */
	private Long dutyId;//职务ID
	private String dutyName;//职务名称
	private Long dutyLevel;// 职务级别
	private Long userId;//操作人用户ID号
	private String userName; //操作人用户名称
	private Long orgId;//机构ID
	private String orgName;//机构名称
	private Long validFlag; //有效标记
	private Date createDate;//创建时间
	private String dutyDesc;//工作职务描述
	/**
	 * Arguments are positional: dutyLevel and userId are adjacent Longs and userName and orgName
	 * are Strings of the same shape, so a misordering is not caught by the compiler.
	 */
	public PerfEmpDutySetPO(String dutyName, Long dutyLevel, Long userId,
			String userName, Long orgId, String orgName, Long validFlag,
			Date createDate, String dutyDesc) {
		super();
		this.dutyName = dutyName;
		this.dutyLevel = dutyLevel;
		this.userId = userId;
		this.userName = userName;
		this.orgId = orgId;
		this.orgName = orgName;
		this.validFlag = validFlag;
		this.createDate = createDate;
		this.dutyDesc = dutyDesc;
	}
	public PerfEmpDutySetPO() {
		super();
	}
	/**
	 * Hands out the stored Date by reference, so a caller that changes it alters this object's
	 * value.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public String getDutyDesc() {
		return dutyDesc;
	}
	public Long getDutyId() {
		return dutyId;
	}
	public Long getDutyLevel() {
		return dutyLevel;
	}
	public String getDutyName() {
		return dutyName;
	}
	public Long getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public Long getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public Long getValidFlag() {
		return validFlag;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setDutyDesc(String dutyDesc) {
		this.dutyDesc = dutyDesc;
	}
	public void setDutyId(Long dutyId) {
		this.dutyId = dutyId;
	}
	public void setDutyLevel(Long dutyLevel) {
		this.dutyLevel = dutyLevel;
	}
	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setValidFlag(Long validFlag) {
		this.validFlag = validFlag;
	}
	
}
