/*
 * Serializable holder for one record's id, creator employee and organisation ids, text, image
 * string and a byte status, whose identity is decided by id alone. Callers fill it either through
 * the full constructor or through the setters, and equals, hashCode and toString all read only
 * getId, so the other fields never affect comparison, hashing or printing.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AdagePO implements Serializable {

	// Fields

	private long id;

	private long createdEmp;

	private long createdOrg;

	private String gnomeContent;

	private String gnomeImage;

	/**
	 * Held as a byte, so any status value must fit in the range -128 to 127.
	 */
	private byte gnomeStatus;

	// Constructors

	/** default constructor */
	public AdagePO() {
	}

	/** full constructor */
	public AdagePO(long createdEmp, long createdOrg, String gnomecontent,
			String gnomeimage, byte gnomestatus) {
		// The full constructor never assigns id, so it stays at the primitive default 0 until
		// setId is called.
		this.gnomeContent = gnomecontent;
		this.gnomeImage = gnomeimage;
		this.gnomeStatus = gnomestatus;
		this.createdEmp = createdEmp;
		this.createdOrg = createdOrg;
	}

	// Property accessors

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCreatedEmp() {
		return this.createdEmp;
	}

	public void setCreatedEmp(long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public long getCreatedOrg() {
		return this.createdOrg;
	}

	public void setCreatedOrg(long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public String getGnomeContent() {
		return this.gnomeContent;
	}

	public void setGnomeContent(String gnomecontent) {
		this.gnomeContent = gnomecontent;
	}

	public String getGnomeImage() {
		return this.gnomeImage;
	}

	public void setGnomeImage(String gnomeimage) {
		this.gnomeImage = gnomeimage;
	}

	public byte getGnomeStatus() {
		return this.gnomeStatus;
	}

	public void setGnomeStatus(byte gnomestatus) {
		this.gnomeStatus = gnomestatus;
	}

	/**
	 * Prints only the id, for example a field value of 7 shows as id=7 inside the builder's
	 * default format.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public boolean equals(Object other) {
		// A null argument fails instanceof and returns false here, as does any object that is not
		// an AdagePO.
		if (!(other instanceof AdagePO))
			return false;
		AdagePO castOther = (AdagePO) other;
		// Because id is a primitive long, two instances whose id was never set both hold 0 and
		// compare equal.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
			.isEquals();
	}

	public int hashCode() {
		// The hash comes from id only, so changing id after the object is placed in a hash-based
		// collection changes its hash.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

}
