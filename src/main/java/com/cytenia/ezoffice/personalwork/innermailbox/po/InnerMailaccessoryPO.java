/*
 * Holds one attachment of an internal mail: its id, display name, saved file name, description,
 * domain id and the mail body it belongs to. Equality and hashing use accessorysavename rather
 * than the id, while toString prints the id. As a result, two objects with the same saved name but
 * different ids are equal and collapse to one entry in a HashSet.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InnerMailaccessoryPO implements Serializable {

	/** 附件ID */
	private Long accessoryid;

	/** 附件名称 */
	private String accessoryname;

	/** 附件保存名称 */
	private String accessorysavename;

	/** 附件描述 */
	private String accessorydescribe;


	/**
	 * Link to the owning mail body; equals and hashCode do not consult it.
	 */
	private InnerMailinteriorPO mailInterior;

	private Long domainId;

	/** default constructor */
	public InnerMailaccessoryPO() {
	}

	/** full constructor */
	public InnerMailaccessoryPO(Long _accessoryid, String _accessoryname,
			String _accessorysavename, String _accessorydescribe,
			InnerMailinteriorPO _mailInterior, Long _domainId) {
		accessoryid = _accessoryid;
		accessoryname = _accessoryname;
		accessorysavename = _accessorysavename;
		accessorydescribe = _accessorydescribe;
		mailInterior = _mailInterior;
		domainId = _domainId;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		if (!(other instanceof InnerMailaccessoryPO))
			return false;
		InnerMailaccessoryPO castOther = (InnerMailaccessoryPO) other;
		// Two attachments whose save names are both null compare equal, since EqualsBuilder treats
		// matching nulls as equal.
		return new EqualsBuilder().append(this.getAccessorysavename(),
				castOther.getAccessorysavename()).isEquals();
	}

	/**
	 * @return String
	 */
	public String getAccessorydescribe() {
		return accessorydescribe;
	}

	/**
	 * @return Long
	 */
	public Long getAccessoryid() {
		return accessoryid;
	}

	/**
	 * @return String
	 */
	public String getAccessoryname() {
		return accessoryname;
	}

	/**
	 * @return String
	 */
	public String getAccessorysavename() {
		return accessorysavename;
	}

	/**
	 * @return Long
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return InnerMailinteriorPO
	 */
	public InnerMailinteriorPO getMailInterior() {
		return mailInterior;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the same field that equals compares. Changing the saved name through
		// setAccessorysavename after insertion into a hash-based set leaves the object under its
		// old hash, where lookups no longer find it.
		return new HashCodeBuilder()
				.append(this.getAccessorysavename()).toHashCode();
	}

	/**
	 * @param accessorydescribe
	 */
	public void setAccessorydescribe(String accessorydescribe) {
		this.accessorydescribe = accessorydescribe;
	}

	/**
	 * @param accessoryid
	 */
	public void setAccessoryid(Long accessoryid) {
		this.accessoryid = accessoryid;
	}

	/**
	 * @param accessoryname
	 */
	public void setAccessoryname(String accessoryname) {
		this.accessoryname = accessoryname;
	}

	/**
	 * @param accessorysavename
	 */
	public void setAccessorysavename(String accessorysavename) {
		this.accessorysavename = accessorysavename;
	}

	/**
	 * @param domainId
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param mailInterior
	 */
	public void setMailInterior(InnerMailinteriorPO mailInterior) {
		this.mailInterior = mailInterior;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Shows only accessoryid, which is not the field equality uses, so two printed objects
		// with different ids may still be equal.
		return new ToStringBuilder(this)
				.append("accessoryid", this.getAccessoryid()).toString();
	}
}
