/*
 * Carries one workflow channel record as a serializable bean: a name, an order value, issuer ids,
 * a domain and several string fields describing readers. Equality and hashing are keyed on
 * wfChannelId only.
 */
package com.cytenia.ezoffice.workflow.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WFChannelPO implements Serializable{
	  /**
	   * These fields have no access modifier, so other classes in this package can read or write
	   * them directly without going through the setters.
	   */
	  Long domainId;
	  Long wfChannelId;
	  Long wfChannelIssueId;
	  Long wfChannelIssueOrgId;
	  String wfChannelName;
	  /**
	   * Order is kept as a String, so when compared as text "10" orders before "9".
	   */
	  String wfChannelOrder;
	  String wfChannelReadGroup;
	  String wfChannelReadId;
	  String wfChannelReadName;
	  String wfChannelReadOrg;
	  String wfChannelReadUser;
	/**
	 * Uses wfChannelId alone via EqualsBuilder. Two channels that both lack an id are equal
	 * whatever their other fields hold, and a null or other-type argument returns false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof WFChannelPO) ) return false;
		WFChannelPO castOther = (WFChannelPO) other;		
		return new EqualsBuilder().append(this.getWfChannelId(), castOther.getWfChannelId()).isEquals();
	}
	public Long getDomainId() {
		return domainId;
	}
	public Long getWfChannelId() {
		return wfChannelId;
	}
	public Long getWfChannelIssueId() {
		return wfChannelIssueId;
	}
	public Long getWfChannelIssueOrgId() {
		return wfChannelIssueOrgId;
	}
	public String getWfChannelName() {
		return wfChannelName;
	}
	public String getWfChannelOrder() {
		return wfChannelOrder;
	}
	public String getWfChannelReadGroup() {
		return wfChannelReadGroup;
	}
	public String getWfChannelReadId() {
		return wfChannelReadId;
	}
	public String getWfChannelReadName() {
		return wfChannelReadName;
	}
	public String getWfChannelReadOrg() {
		return wfChannelReadOrg;
	}
	public String getWfChannelReadUser() {
		return wfChannelReadUser;
	}
	/**
	 * Hashes the same single field that equals compares, so equal channels always share a hash
	 * code.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getWfChannelId()).toHashCode();
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * Changing the id after the object is put in a hash set or used as a map key changes its hash
	 * and leaves it unreachable there.
	 */
	public void setWfChannelId(Long wfChannelId) {
		this.wfChannelId = wfChannelId;
	}
	public void setWfChannelIssueId(Long wfChannelIssueId) {
		this.wfChannelIssueId = wfChannelIssueId;
	}
	public void setWfChannelIssueOrgId(Long wfChannelIssueOrgId) {
		this.wfChannelIssueOrgId = wfChannelIssueOrgId;
	}
	public void setWfChannelName(String wfChannelName) {
		this.wfChannelName = wfChannelName;
	}
	public void setWfChannelOrder(String wfChannelOrder) {
		this.wfChannelOrder = wfChannelOrder;
	}
	public void setWfChannelReadGroup(String wfChannelReadGroup) {
		this.wfChannelReadGroup = wfChannelReadGroup;
	}
	public void setWfChannelReadId(String wfChannelReadId) {
		this.wfChannelReadId = wfChannelReadId;
	}
	public void setWfChannelReadName(String wfChannelReadName) {
		this.wfChannelReadName = wfChannelReadName;
	}
	public void setWfChannelReadOrg(String wfChannelReadOrg) {
		this.wfChannelReadOrg = wfChannelReadOrg;
	} 
	public void setWfChannelReadUser(String wfChannelReadUser) {
		this.wfChannelReadUser = wfChannelReadUser;
	}
}
