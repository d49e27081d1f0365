package com.cytenia.ezoffice.security.log.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 日志对象
 */
public class LogPO implements Serializable {

	/**
	 * 登陆帐号
	 */
	private String empId;
	/**
	 * 登陆人名称
	 */
	private String empName;
	/**
	 * 登陆人部门
	 */
	private String empOrgName;
	/**
	 * 模块名
	 */
	private String moduleSerial;

	/**
	 * 操作开始时间
	 */
	private Date oprStartTime;
	/**
	 * 操作结束时间
	 */
	private Date oprEndTime;
	/**
	 * 操作子模块
	 */
	private String oprSubModule;
	/**
	 * 操作定义类型
	 */
	private String oprType;
	/**
	 * 操作内容
	 */
	private String oprContent;
	/**
	 * 操作人IP
	 */
	private String logIP;
	/**
	 * 日志ID
	 */
	private Long logId;
	/**
	 * 域ID
	 */
	private String domainId;

	/**
	 * 操作状态
	 */
	private String   status;
	/**
	 * 对应模块接口标识
	 */
	private String sysFlag;

	public LogPO() {
	}

	/**
	 * Sets just the id and domain. Employee data, times, status and sysFlag remain null until the
	 * setters run.
	 */
	public LogPO(Long logid, String domainid) {
		this.logId = logid;
		this.domainId = domainid;

	}

	/**
	 * Takes every field except status and sysFlag, so those two need their setters afterwards.
	 */
	public LogPO(Long logId, String empId, String empName, String empOrgName, String moduleSerial, Date oprStartTime, Date oprEndTime, String oprSubModule, String oprType, String oprContent, String logIP, String domainId) {
		this.logId = logId;
		this.empId = empId;
		this.empName = empName;
		this.empOrgName = empOrgName;
		this.moduleSerial = moduleSerial;
		this.oprStartTime = oprStartTime;
		this.oprEndTime = oprEndTime;
		this.oprSubModule = oprSubModule;
		this.oprType = oprType;
		this.oprContent = oprContent;
		this.logIP = logIP;
		this.domainId = domainId;
	}

	/**
	 * Equality uses logId and nothing else, so two entries with different content but the same id
	 * are treated as the same log. A null argument returns false through the instanceof test. Two
	 * unsaved entries with null logId are equal to each other.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof LogPO)) {
			return false;
		}
		LogPO castOther = (LogPO) other;
		return new EqualsBuilder().append(this.getLogId(), castOther.getLogId()).isEquals();
	}

	/**
	 * @return the domainId
	 */
	public String getDomainId() {
		return this.domainId;
	}

	/**
	 * @return the empId
	 */
	public String getEmpId() {
		return this.empId;
	}

	/**
	 * @return the empName
	 */
	public String getEmpName() {
		return this.empName;
	}

	/**
	 * @return the empOrgName
	 */
	public String getEmpOrgName() {
		return this.empOrgName;
	}

	/**
	 * @return the logIP
	 */
	public String getLogIP() {
		return this.logIP;
	}

	/**
	 * @return the logId
	 */
	public Long getLogId() {
		return this.logId;
	}

	/**
	 * @return the moduleSerial
	 */
	public String getModuleSerial() {
		return this.moduleSerial;
	}

	/**
	 * @return the oprContent
	 */
	public String getOprContent() {
		return this.oprContent;
	}

	/**
	 * @return the oprEndTime
	 */
	public Date getOprEndTime() {
		return this.oprEndTime;
	}

	/**
	 * @return the oprStartTime
	 */
	public Date getOprStartTime() {
		return this.oprStartTime;
	}

	/**
	 * @return the oprSubModule
	 */
	public String getOprSubModule() {
		return this.oprSubModule;
	}

	/**
	 * @return the oprType
	 */
	public String getOprType() {
		return this.oprType;
	}

	public String getStatus() {
		return status;
	}

	public String getSysFlag() {
		return sysFlag;
	}

	/**
	 * Must hash the same field that equals compares. For a null logId the builder yields 629,
	 * which is 17 * 37 with the default seeds. Resetting logId through setLogId while the object
	 * sits in a hash-based collection makes it unreachable there.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.getLogId()).toHashCode();
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param empId
	 *            the empId to set
	 */
	public void setEmpId(String empId) {
		this.empId = empId;
	}

	/**
	 * @param empName
	 *            the empName to set
	 */
	public void setEmpName(String empName) {
		this.empName = empName;
	}

	/**
	 * @param empOrgName
	 *            the empOrgName to set
	 */
	public void setEmpOrgName(String empOrgName) {
		this.empOrgName = empOrgName;
	}

	/**
	 * @param logIP
	 *            the logIP to set
	 */
	public void setLogIP(String logIP) {
		this.logIP = logIP;
	}

	/**
	 * @param logid
	 *            the logId to set
	 */
	public void setLogId(Long logid) {
		this.logId = logid;
	}

	/**
	 * @param moduleSerial
	 *            the moduleSerial to set
	 */
	public void setModuleSerial(String moduleSerial) {
		this.moduleSerial = moduleSerial;
	}

	/**
	 * @param oprContent
	 *            the oprContent to set
	 */
	public void setOprContent(String oprContent) {
		this.oprContent = oprContent;
	}

	/**
	 * @param oprEndTime
	 *            the oprEndTime to set
	 */
	public void setOprEndTime(Date oprEndTime) {
		this.oprEndTime = oprEndTime;
	}

	/**
	 * @param oprStartTime
	 *            the oprStartTime to set
	 */
	public void setOprStartTime(Date oprStartTime) {
		this.oprStartTime = oprStartTime;
	}

	/**
	 * @param oprSubModule
	 *            the oprSubModule to set
	 */
	public void setOprSubModule(String oprSubModule) {
		this.oprSubModule = oprSubModule;
	}

	/**
	 * @param oprType
	 *            the oprType to set
	 */
	public void setOprType(String oprType) {
		this.oprType = oprType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSysFlag(String syFlag) {
		this.sysFlag = syFlag;
	}

	/**
	 * @see org.apache.commons.lang.builder.ToStringBuilder#toString()
	 */
	@Override
	public String toString() {
		// The output carries only the id, and the other fields are left out.
		return new ToStringBuilder(this).append("id", this.getLogId()).toString();
	}

}
