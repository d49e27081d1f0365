/*
 * Serializable bean for one online survey. It holds the question text, choice type, status, open
 * period, participant range, result-viewing scope, creator, domain and a set of items. It stores
 * state only: the status and type codes and the range markers listed in the class comment are not
 * enforced here.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.util.Date;
import java.util.Set;

/**
 * 网上调查 (OA_NETSURVEY): surveyStatus 0 为进行中; surveyType 1 单选, 2 多选;
 * 范围中 *部门id*、$人员id$、@组id@。
 */
public class NetSurveyPO implements java.io.Serializable {
	private Long id;
	private String surveyContent;
	/**
	 * surveyType and surveyStatus are primitives, so a freshly built bean starts at 0 for both. By
	 * the class comment, a status of 0 already reads as in progress.
	 */
	private byte surveyType;
	private int surveyStatus;
	private Date surveyBeginTime;
	private Date surveyEndTime;
	/**
	 * surveyRange is the one string that carries the marker format. surveyRangeName,
	 * surveyRangUserIds and surveyRangGroupIds sit beside it, and nothing here keeps them in step
	 * with it.
	 */
	private String surveyRange;
	private String surveyRangeName;
	private String surveyRangUserIds;
	private String surveyRangGroupIds;
	/**
	 * The result scope is stored apart from the participant range, as a name plus separate user,
	 * organisation and group strings. This lets the people who can see results differ from the
	 * people who take part.
	 */
	private String surveyResultScopeName;
	private String surveyResultScopeUser;
	private String surveyResultScopeOrg;
	private String surveyResultScopeGroup;
	private Long createdEmp;
	private Long createdOrg;
	/**
	 * domainId is a Long here but a String in the other beans of this package, so code copying it
	 * between them must convert.
	 */
	private Long domainId;
	/**
	 * surveyItems is a raw Set with no declared element type. The getter returns the stored Set
	 * itself, so callers modify it in place.
	 */
	private Set surveyItems;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSurveyContent() {
		return surveyContent;
	}

	public void setSurveyContent(String surveyContent) {
		this.surveyContent = surveyContent;
	}

	public byte getSurveyType() {
		return surveyType;
	}

	public void setSurveyType(byte surveyType) {
		this.surveyType = surveyType;
	}

	public int getSurveyStatus() {
		return surveyStatus;
	}

	public void setSurveyStatus(int surveyStatus) {
		this.surveyStatus = surveyStatus;
	}

	public Date getSurveyBeginTime() {
		return surveyBeginTime;
	}

	public void setSurveyBeginTime(Date surveyBeginTime) {
		this.surveyBeginTime = surveyBeginTime;
	}

	public Date getSurveyEndTime() {
		return surveyEndTime;
	}

	public void setSurveyEndTime(Date surveyEndTime) {
		this.surveyEndTime = surveyEndTime;
	}

	public String getSurveyRange() {
		return surveyRange;
	}

	public void setSurveyRange(String surveyRange) {
		this.surveyRange = surveyRange;
	}

	public String getSurveyRangeName() {
		return surveyRangeName;
	}

	public void setSurveyRangeName(String surveyRangeName) {
		this.surveyRangeName = surveyRangeName;
	}

	public String getSurveyRangUserIds() {
		return surveyRangUserIds;
	}

	public void setSurveyRangUserIds(String surveyRangUserIds) {
		this.surveyRangUserIds = surveyRangUserIds;
	}

	public String getSurveyRangGroupIds() {
		return surveyRangGroupIds;
	}

	public void setSurveyRangGroupIds(String surveyRangGroupIds) {
		this.surveyRangGroupIds = surveyRangGroupIds;
	}

	public String getSurveyResultScopeName() {
		return surveyResultScopeName;
	}

	public void setSurveyResultScopeName(String surveyResultScopeName) {
		this.surveyResultScopeName = surveyResultScopeName;
	}

	public String getSurveyResultScopeUser() {
		return surveyResultScopeUser;
	}

	public void setSurveyResultScopeUser(String surveyResultScopeUser) {
		this.surveyResultScopeUser = surveyResultScopeUser;
	}

	public String getSurveyResultScopeOrg() {
		return surveyResultScopeOrg;
	}

	public void setSurveyResultScopeOrg(String surveyResultScopeOrg) {
		this.surveyResultScopeOrg = surveyResultScopeOrg;
	}

	public String getSurveyResultScopeGroup() {
		return surveyResultScopeGroup;
	}

	public void setSurveyResultScopeGroup(String surveyResultScopeGroup) {
		this.surveyResultScopeGroup = surveyResultScopeGroup;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Set getSurveyItems() {
		return surveyItems;
	}

	public void setSurveyItems(Set surveyItems) {
		this.surveyItems = surveyItems;
	}
}
