/*
 * Records one operation on a site: the log text, the operator's name and id, the date and the site
 * id. equals, hashCode and toString read only the id. Two entries with identical text, operator
 * and date therefore stay distinct in a set as long as their ids differ.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteLogPO implements Serializable {
	
	/**
	 * 站点操作日志记录
	 */
	private String logName;//日志内容
	private String logOper;//操作人
	/**
	 * Kept apart from logOper, and nothing here checks that the name and the id refer to the same
	 * operator.
	 */
	private Long logOperid;//操作人id
	private java.util.Date logDate;//日志日期
	private Long id;
	private Long siteId;

	public SiteLogPO() {
	}

	/**
	 * Fills every field except id. Entries built this way and not yet given an id compare equal to
	 * each other, since both ids are null.
	 */
	public SiteLogPO(String logName,String logOper,Long logOperid,java.util.Date logDate,Long siteId) {
		this.logName=logName;
		this.logOper=logOper;
		this.logOperid=logOperid;
		this.logDate=logDate;
		this.siteId=siteId;
	}

	/**
	 * The instanceof test returns false for null, and it accepts a subclass instance that has the
	 * same id.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof SiteLogPO) ) return false;
		SiteLogPO castOther = (SiteLogPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public Long getId() {
		return this.id;
	}

	public java.util.Date getLogDate() {
		return logDate;
	}


	public String getLogName() {
		return logName;
	}


	public String getLogOper() {
		return logOper;
	}

	public Long getLogOperid() {
		return logOperid;
	}


	public Long getSiteId() {
		return siteId;
	}

	/**
	 * Hashes the id only, to match equals. Setting the id after the entry has been put into a
	 * HashSet changes its hash, so later lookups search a different bucket.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	public void setLogDate(java.util.Date logDate) {
		this.logDate = logDate;
	}

	
	public void setLogName(String logName) {
		this.logName = logName;
	}

	
	public void setLogOper(String logOper) {
		this.logOper = logOper;
	}

	
	public void setLogOperid(Long logOperid) {
		this.logOperid = logOperid;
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
