/*
 * Attachment of a GovSendFileCheckWithWorkFlowPO, holding a domain id string next to the display
 * and save names. Only hashCode and toString are overridden, and both are built from the id alone.
 * equals is the one inherited from Object.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GovSendFileCheckWithWorkFlowAccePO implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	private GovSendFileCheckWithWorkFlowPO sendFileCheck;
	// 附件显示名字
	private String displayName;
	// 附件保存名字
	private String saveName;
	// 关联域id
	private String domainId;

	public String getDisplayName() {
		return displayName;
	}

	public String getDomainId() {
		return domainId;
	}

	public Long getId() {
		return id;
	}

	public String getSaveName() {
		return saveName;
	}

	public GovSendFileCheckWithWorkFlowPO getSendFileCheck() {
		return sendFileCheck;
	}

	/**
	 * A null id always yields the same hash, so all attachments without an id share one bucket.
	 * Changing the id after the attachment is put in a hash-based collection breaks lookup.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public void setSendFileCheck(
			GovSendFileCheckWithWorkFlowPO sendFileCheck) {
		this.sendFileCheck = sendFileCheck;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
