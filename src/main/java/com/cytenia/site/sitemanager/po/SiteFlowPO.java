/*
 * Holds one site visit as a serializable bean: the visitor IP, the visit date and the site id. Its
 * identity is its id alone. equals and hashCode pass only the id to the commons-lang builders, so
 * two visits with different IPs or dates but the same id are equal. toString also shows only the
 * id.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteFlowPO implements Serializable {

	/**
	 * 流量持久对象
	 */
	private String flowIp;//访问ip
	private java.util.Date flowDate;//访问日期
	private Long id;
	private Long siteId;

	public SiteFlowPO() {
	}

	/**
	 * Sets every field except id, which stays null until setId is called. Until then this record
	 * equals any other SiteFlowPO whose id is null, because EqualsBuilder treats two nulls as
	 * equal.
	 */
	public SiteFlowPO(String flowIp,java.util.Date flowDate,Long siteId) {
		this.flowIp=flowIp;
		this.flowDate=flowDate;
		this.siteId=siteId;
	}

	public boolean equals(Object other) {
		if ( !(other instanceof SiteFlowPO) ) return false;
		SiteFlowPO castOther = (SiteFlowPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public java.util.Date getFlowDate() {
		return flowDate;
	}

	public String getFlowIp() {
		return flowIp;
	}

	public Long getId() {
		return this.id;
	}

	public Long getSiteId() {
		return siteId;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public void setFlowDate(java.util.Date flowDate) {
		this.flowDate = flowDate;
	}


	public void setFlowIp(String flowIp) {
		this.flowIp = flowIp;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public String toString() {
		return new ToStringBuilder(this)
		.append("id", getId())
		.toString();
	}
}
