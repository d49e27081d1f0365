/*
 * Records one vote: the employee who cast it, when, and the chosen NetSurveyItemPO, plus the
 * survey id kept as a plain number beside the item link. Unlike the item class it overrides
 * neither equals nor hashCode, so two votes compare by object identity.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

public class NetSurveyVotePO implements Serializable {

	/** identifier field */
	private long id;
	
	/**
	 * Stored apart from item, so nothing here checks that it matches the survey the chosen item
	 * belongs to.
	 */
	private long surveyId;

	/** persistent field */
	private long employeeId;

	/** persistent field 投票时间*/
	private java.util.Date voteDate;

	/** persistent field */
	private String domainId;

	/** persistent field */
	private NetSurveyItemPO item;

	public NetSurveyVotePO() {
	}

	/**
	 * voteDate and domainId stay null after this constructor; the caller sets them separately.
	 */
	public NetSurveyVotePO(long id, NetSurveyItemPO item, long surveyId, long employeeid) {
		this.id = id;
		this.surveyId = surveyId;
		this.employeeId = employeeid;
		this.item = item;

	}

	public long getId() {
		return this.id;
	}

	public void setId(long voteid) {
		this.id = voteid;
	}

	public NetSurveyItemPO getItem() {
		return this.item;
	}

	public void setItem(NetSurveyItemPO itemid) {
		this.item = itemid;
	}

	/**
	 * 投票时间
	 */
	public java.util.Date getVoteDate() {
		return this.voteDate;
	}

	public void setVoteDate(java.util.Date votedate) {
		this.voteDate = votedate;
	}

	public long getEmployeeId() {
		return this.employeeId;
	}

	public void setEmployeeId(long empid) {
		this.employeeId = empid;
	}

	public String toString() {
		return new ToStringBuilder(this).toString();
	}

	/**
	 * @return Returns the domainid.
	 */
	public String getDomainId() {
		return domainId;
	}

	/**
	 * @param domainid
	 *            The domainid to set.
	 */
	public void setDomainId(String domainid) {
		this.domainId = domainid;
	}

	public long getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(long net_survey_itemid) {
		this.surveyId = net_survey_itemid;
	}
}
