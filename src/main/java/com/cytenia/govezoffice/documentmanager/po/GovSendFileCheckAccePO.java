/*
 * Attachment of a GovSendFileCheckPO, holding a display name and a save name for the same file.
 * equals, hashCode and toString all use only the id. Two attachments with the same id are
 * interchangeable in sets and maps, whatever their names or parent.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GovSendFileCheckAccePO implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	private GovSendFileCheckPO sendFileCheck;
	// 附件显示名字
	private String displayName;
	// 附件保存名字
	private String saveName;

	public boolean equals(Object other) {
		if (!(other instanceof GovSendFileCheckAccePO)) {
			return false;
		}
		GovSendFileCheckAccePO castOther = (GovSendFileCheckAccePO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getDisplayName() {
		return displayName;
	}

	public Long getId() {
		return id;
	}

	public String getSaveName() {
		return saveName;
	}

	public GovSendFileCheckPO getSendFileCheck() {
		return sendFileCheck;
	}

	/**
	 * The hash comes from the id, so changing the id of an attachment already held in a HashSet or
	 * used as a HashMap key leaves it unreachable by lookup.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public void setSendFileCheck(GovSendFileCheckPO sendFileCheck) {
		this.sendFileCheck = sendFileCheck;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
