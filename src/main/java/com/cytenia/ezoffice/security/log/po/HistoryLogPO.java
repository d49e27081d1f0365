package com.cytenia.ezoffice.security.log.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Carries the same fields as LogPO but is a separate type. Neither class extends the other, so a
 * HistoryLogPO never equals a LogPO, even when both hold the same logId.
 */
public class HistoryLogPO implements Serializable {

	private String domainId;
	private String empId;
	private String empName;
	private String empOrgName;
	private String logIP;
	private Long logId;
	private String moduleSerial;
	private String oprContent;
	private Date oprEndTime;
	private Date oprStartTime;
	private String oprSubModule;
	private String oprType;
	private   String status;
	private String sysFlag;

	public HistoryLogPO() {
	}

	/**
	 * Sets only the key pair. Every other field, including status and sysFlag, stays null until
	 * its setter is called.
	 */
	public HistoryLogPO(Long logid, String domainid) {
		this.logId = logid;
		this.domainId = domainid;

	}

	/**
	 * Fills every field except status and sysFlag, which stay null here.
	 */
	public HistoryLogPO(Long logId, String empId, String empName, String empOrgName, String moduleSerial, Date oprStartTime, Date oprEndTime, String oprSubModule, String oprType, String oprContent, String logIP, String domainId) {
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
	 * Identity rests on logId alone, and all other fields are ignored. A null argument fails the
	 * instanceof check and returns false. Two records whose logId is still null compare equal, so
	 * unsaved records collapse into one inside a set.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof HistoryLogPO)) {
			return false;
		}
		HistoryLogPO castOther = (HistoryLogPO) other;
		return new EqualsBuilder().append(this.getLogId(), castOther.getLogId()).isEquals();
	}

	/**
     * @return the domainId
     */
	public String getDomainId() {
		return domainId;
	}

	/**
     * @return the empId
     */
	public String getEmpId() {
		return empId;
	}

	/**
     * @return the empName
     */
	public String getEmpName() {
		return empName;
	}

	/**
     * @return the empOrgName
     */
	public String getEmpOrgName() {
		return empOrgName;
	}

	/**
     * @return the logIP
     */
	public String getLogIP() {
		return logIP;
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
		return moduleSerial;
	}

	/**
     * @return the oprContent
     */
	public String getOprContent() {
		return oprContent;
	}

	/**
     * @return the oprEndTime
     */
	public Date getOprEndTime() {
		return oprEndTime;
	}

	/**
     * @return the oprStartTime
     */
	public Date getOprStartTime() {
		return oprStartTime;
	}

	/**
     * @return the oprSubModule
     */
	public String getOprSubModule() {
		return oprSubModule;
	}

	/**
     * @return the oprType
     */
	public String getOprType() {
		return oprType;
	}

	public String getStatus() {
		return status;
	}

	public String getSysFlag() {
		return sysFlag;
	}

	/**
	 * Hashes logId only, to stay consistent with equals. With the builder's default seeds of 17
	 * and 37, a null logId hashes to 17 * 37 = 629. Changing logId after the object is placed in a
	 * hash set or used as a map key leaves it under its old bucket.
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
		// Only the id is printed, so name, IP and content never appear in the output.
		return new ToStringBuilder(this).append("id", this.getLogId()).toString();
	}

}
