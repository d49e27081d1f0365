/*
 * Holds one leave class as JavaBean properties: a ClassName, a separate ClassDisplayName, the
 * isAtt flag, a remark and the owning domainId.
 */
package com.cytenia.hospital.checkwork.po;

/**
 * Leave / time-off class (oa_checkwork_leaveclassset); isAtt says whether it counts as attendance.
 */
public class CheckWorkLeaveClassSetPO implements java.io.Serializable {
	private Long ID;
	private String ClassName;
	private String ClassDisplayName;
	/**
	 * isAtt is a String, not a boolean, so its values are whatever callers store; nothing here
	 * checks them.
	 */
	private String isAtt;
	private String remark;
	private Long domainId;

	public Long getID() {
		return ID;
	}

	public void setID(Long value) {
		this.ID = value;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String value) {
		this.ClassName = value;
	}

	public String getClassDisplayName() {
		return ClassDisplayName;
	}

	public void setClassDisplayName(String value) {
		this.ClassDisplayName = value;
	}

	public String getIsAtt() {
		return isAtt;
	}

	public void setIsAtt(String value) {
		this.isAtt = value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String value) {
		this.remark = value;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long value) {
		this.domainId = value;
	}
}
