package com.cytenia.ezoffice.personalwork.innermailbox.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable holder whose mailHInterior field links it to one InnerMailHinteriorPO. The link is
 * a plain field, so setting it here adds nothing to that object's mailHAccessory set.
 */
public class InnerMailHaccessoryPO implements Serializable {

	/** identifier field */
	private Long accessoryid;

	/** nullable persistent field */
	private String accessoryname;

	/** nullable persistent field */
	private String accessorysavename;

	/** nullable persistent field */
	private String accessorydescribe;

	/** nullable persistent field */
	private InnerMailHinteriorPO mailHInterior;

	/**
	 * domainId is held here and also on the linked InnerMailHinteriorPO. Nothing in this class
	 * keeps the two values in step.
	 */
	private Long domainId;

	/** full constructor */
	public InnerMailHaccessoryPO(Long accessoryid, String accessoryname,
			String accessorysavename, String accessorydescribe,
			InnerMailHinteriorPO mailInterior, Long domainId) {
		// The constructor sets every field, including accessoryid. mailInterior is kept by
		// reference rather than copied, so later changes to that object show through
		// getMailHInterior.
		this.accessoryid = accessoryid;
		this.accessoryname = accessoryname;
		this.accessorysavename = accessorysavename;
		this.accessorydescribe = accessorydescribe;
		this.mailHInterior = mailInterior;
		this.domainId = domainId;
	}

	/** default constructor */
	public InnerMailHaccessoryPO() {
	}

	public boolean equals(Object other) {
		if (!(other instanceof InnerMailHaccessoryPO))
			return false;
		InnerMailHaccessoryPO castOther = (InnerMailHaccessoryPO) other;
		return new EqualsBuilder().append(this.getAccessorysavename(),
				castOther.getAccessorysavename()).isEquals();
	}

	/**
	 * @return the accessorydescribe
	 */
	public String getAccessorydescribe() {
		return accessorydescribe;
	}

	/**
	 * @return the accessoryid
	 */
	public Long getAccessoryid() {
		return accessoryid;
	}

	/**
	 * @return the accessoryname
	 */
	public String getAccessoryname() {
		return accessoryname;
	}

	/**
	 * @return the accessorysavename
	 */
	public String getAccessorysavename() {
		return accessorysavename;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the mailHInterior
	 */
	public InnerMailHinteriorPO getMailHInterior() {
		return mailHInterior;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getAccessorysavename())
				.toHashCode();
	}

	/**
	 * @param accessorydescribe
	 *            the accessorydescribe to set
	 */
	public void setAccessorydescribe(String accessorydescribe) {
		this.accessorydescribe = accessorydescribe;
	}

	/**
	 * @param accessoryid
	 *            the accessoryid to set
	 */
	public void setAccessoryid(Long accessoryid) {
		this.accessoryid = accessoryid;
	}

	/**
	 * @param accessoryname
	 *            the accessoryname to set
	 */
	public void setAccessoryname(String accessoryname) {
		this.accessoryname = accessoryname;
	}

	/**
	 * @param accessorysavename
	 *            the accessorysavename to set
	 */
	public void setAccessorysavename(String accessorysavename) {
		this.accessorysavename = accessorysavename;
	}

	/**
	 * @param domainId
	 *            the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param mailHInterior
	 *            the mailHInterior to set
	 */
	public void setMailHInterior(InnerMailHinteriorPO mailHInterior) {
		this.mailHInterior = mailHInterior;
	}

	/**
	 * Prints accessoryid only. Instances with different names or save names but the same
	 * accessoryid therefore print alike, and a null id prints as an empty marker.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("accessoryid",
				this.getAccessoryid()).toString();
	}

}
