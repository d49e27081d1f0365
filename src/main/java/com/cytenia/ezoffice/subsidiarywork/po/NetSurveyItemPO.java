/*
 * Holds one answer option of a survey: its text, its domain, the owning NetSurveyPO and the set of
 * votes cast for it. Identity rests on the numeric id alone, through equals and hashCode.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NetSurveyItemPO implements Serializable {

	/** identifier field */
	private long id;

	/** persistent field */
	private String itemContent;

	/** persistent field */
	private String domainId;
	
	private NetSurveyPO survey;

	/**
	 * Raw Set; the constructor and setter store the caller's reference as given, without copying
	 * it.
	 */
	private Set itemVotes;

	public NetSurveyItemPO() {}

	/**
	 * Leaves domainId null, so it has to be assigned afterwards through setDomainId.
	 */
	public NetSurveyItemPO(long id, com.cytenia.ezoffice.subsidiarywork.po.NetSurveyPO survey, Set itemVotes,String itemcontent) {
		this.id = id;		
		this.itemContent = itemcontent;
		this.survey = survey;
		this.itemVotes = itemVotes;
	}

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getItemContent() {
		return this.itemContent;
	}

	public void setItemContent(String itemcontent) {
		this.itemContent = itemcontent;
	}

	public String getDomainId() {
		return this.domainId;
	}

	public void setDomainId(String domainid) {
		this.domainId = domainid;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	/**
	 * Compares only ids, so content, survey and votes play no part; two items that both still hold
	 * the default id 0 count as equal, and null fails the instanceof test.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof NetSurveyItemPO))
			return false;
		NetSurveyItemPO castOther = (NetSurveyItemPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	/**
	 * Built from the id alone to agree with equals; changing the id after adding the item to a
	 * hash-based set changes its hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public NetSurveyPO getSurvey() {
		return survey;
	}

	public void setSurvey(NetSurveyPO survey) {
		this.survey = survey;
	}

	public Set getItemVotes() {
		return itemVotes;
	}

	public void setItemVotes(Set itemvotes) {
		this.itemVotes = itemvotes;
	}
}
