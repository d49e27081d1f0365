/*
 * Holds one information record of a site: its own id, an oaInfoId, the site id, a Byte view type,
 * a String view group and a Byte infoDeleted value. As in the other PO classes, id alone decides
 * equals, hashCode and toString.
 */
package com.cytenia.site.infomanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteInformationPO implements Serializable {

	/** identifier field */
	private Long id;

	/** persistent field */
	private Long oaInfoId;

	/** persistent field */
	private Long siteId;

	/** persistent field */
	private Byte infoViewType;

	/** persistent field */
	private String infoViewGroup;

	/** persistent field */
	private Byte infoDeleted;

	/** default constructor */
	public SiteInformationPO() {
	}

	/** minimal constructor */
	public SiteInformationPO(Long oaInfoId) {
		// Only oaInfoId is set here. id, siteId, the view values and infoDeleted stay null.
		this.oaInfoId = oaInfoId;
	}

	/** all constructor */
	public SiteInformationPO(Long oaInfoId, Byte infoViewType,
			String infoViewGroup, Byte infoDeleted) {
		// siteId is not among the parameters, so it stays null until setSiteId is called. id
		// likewise stays null.
		this.oaInfoId = oaInfoId;
		this.infoViewType = infoViewType;
		this.infoViewGroup = infoViewGroup;
		this.infoDeleted = infoDeleted;
	}

	public boolean equals(Object other) {
		if (!(other instanceof SiteInformationPO))
			return false;
		SiteInformationPO castOther = (SiteInformationPO) other;
		// EqualsBuilder compares the ids, so two records with null ids are equal. Any
		// non-SiteInformationPO argument, including null, returns false.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode() {
		// A null id hashes to 629 and id 1 hashes to 630.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public Long getId() {
		return this.id;
	}

	public Byte getInfoDeleted() {
		return this.infoDeleted;
	}

	public String getInfoViewGroup() {
		return this.infoViewGroup;
	}

	public Byte getInfoViewType() {
		return this.infoViewType;
	}

	public Long getOaInfoId() {
		return this.oaInfoId;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInfoDeleted(Byte infoDeleted) {
		this.infoDeleted = infoDeleted;
	}

	public void setInfoViewGroup(String infoViewGroup) {
		this.infoViewGroup = infoViewGroup;
	}

	public void setInfoViewType(Byte infoViewType) {
		this.infoViewType = infoViewType;
	}

	public void setOaInfoId(Long oaInfoId) {
		this.oaInfoId = oaInfoId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

}
