/*
 * Signature or comment entry on a GovSendFileCheckPO, recording who signed, when, the opinion text
 * and the signature data. Comparison, hashing and toString use only the id, and the other fields
 * are plain get/set state.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GovSendFileCheckCommentPO implements Serializable {
	/**
	 * 主键
	 */
	private long id;

	private GovSendFileCheckPO sendFile;
	//签章人名
	private String empName;
	//签章人代码
	private long empId;
	//签章日期
	private Date createdTime;
	//意见
	private String empIdea;
	//签章数据
	private String empSign;

	/**
	 * The ids are compared as primitives, so two new comments that both still have id 0 are equal.
	 * For example, a.getId()=0 and b.getId()=0 gives true, and adding both to a HashSet keeps only
	 * one.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof GovSendFileCheckCommentPO)) {
			return false;
		}
		GovSendFileCheckCommentPO castOther = (GovSendFileCheckCommentPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public long getEmpId() {
		return empId;
	}

	public String getEmpIdea() {
		return empIdea;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpSign() {
		return empSign;
	}

	public long getId() {
		return id;
	}

	public GovSendFileCheckPO getSendFile() {
		return sendFile;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	/**
	 * The caller's Date object itself is kept, so changing it later also changes what
	 * getCreatedTime returns.
	 */
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public void setEmpId(long empId) {
		this.empId = empId;
	}

	public void setEmpIdea(String empIdea) {
		this.empIdea = empIdea;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpSign(String empSign) {
		this.empSign = empSign;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSendFile(GovSendFileCheckPO sendFile) {
		this.sendFile = sendFile;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
