/*
 * Holds one seal record: its name, the file name given and the saved file, a remark, a set of
 * heads and a domain id. Equality, hash code and string form depend only on the id, so records
 * with the same id match whatever their other fields hold.
 */
package com.cytenia.org.redhead.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InformationSealPO implements Serializable {
	/**
	 * Stays 0 until setId is called, so all instances whose id was never set are equal to one
	 * another.
	 */
	private long id;
	private String sealName;
	private String sealFileName;
	private String sealSaveFile;
	private String sealRemark;
	private Set heads;
	private String domainId;
	/** default constructor */
	public InformationSealPO() {
	}

	/** full constructor */
	public InformationSealPO(String sealFileName, String sealName,String sealSaveFile,
			String sealRemark, Set heads) {
		// Parameters arrive as sealFileName then sealName, but the name is assigned last; id and
		// domainId are left unset and the heads set is kept by reference.
		this.sealFileName = sealFileName;
		this.sealSaveFile = sealSaveFile;
		this.sealRemark = sealRemark;
		this.heads = heads;
		this.sealName = sealName;
	}

	public boolean equals(Object other) {
		if (!(other instanceof InformationSealPO))
			return false;
		InformationSealPO castOther = (InformationSealPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public String getDomainId() {
		return domainId;
	}

	public Set getHeads() {
		return this.heads;
	}

	public long getId() {
		return this.id;
	}

	public String getSealFileName() {
		return this.sealFileName;
	}

	public String getSealName() {
		return this.sealName;
	}

	public String getSealRemark() {
		return this.sealRemark;
	}

	public String getSealSaveFile() {
		return this.sealSaveFile;
	}

	public int hashCode() {
		// Uses the same key as equals: an id of 0 hashes to 17 * 37 = 629.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setHeads(Set heads) {
		this.heads = heads;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSealFileName(String sealFileName) {
		this.sealFileName = sealFileName;
	}

	public void setSealName(String sealName) {
		this.sealName = sealName;
	}

	public void setSealRemark(String sealRemark) {
		this.sealRemark = sealRemark;
	}

	public void setSealSaveFile(String sealSaveFile) {
		this.sealSaveFile = sealSaveFile;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
