/*
 * Attachment record tied to one GovFileReadPO, with one name for display and a separate name for
 * storage. Identity rests on the id alone: equals, hashCode and toString all read only getId().
 * The names and the parent never affect comparison or logging.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GovFileReadAccePO implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * The setter stores exactly the object passed in, including null, with no back-link to the
	 * parent.
	 */
	private GovFileReadPO fileRead;
	
	private String displayName;
	
	private String saveName;

	/**
	 * Two attachments whose ids are both null compare equal, because EqualsBuilder treats a pair
	 * of nulls as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof GovFileReadAccePO)) {
			return false;
		}
		GovFileReadAccePO castOther = (GovFileReadAccePO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getDisplayName() {
		return displayName;
	}

	public GovFileReadPO getFileRead() {
		return fileRead;
	}

	public Long getId() {
		return id;
	}

	public String getSaveName() {
		return saveName;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFileRead(GovFileReadPO fileRead) {
		this.fileRead = fileRead;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId())
				.toString();
	}
}
