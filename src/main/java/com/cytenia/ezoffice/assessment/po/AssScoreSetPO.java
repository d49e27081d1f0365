/*
 * Describes a named score setting as a serializable bean scoped by a domain id. It holds four
 * Double score values and three pairs of id and name strings, for users, user groups and
 * organizations. The getters and setters do no arithmetic, so the class neither relates the score
 * values to one another nor bounds them.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;

public class AssScoreSetPO implements Serializable {
	private Long scoreSetId;
	private Long domainId;
	private String scoreSetName;
	/**
	 * The scores are Double wrappers, so any of them may be null, and summing them without a null
	 * check would throw NullPointerException on unboxing.
	 */
	private Double norAllScore;
	private Double norScore;
	private Double pointAllScore;
	private Double workSetScore;
	/**
	 * Each id string is paired with a names string below, but they are separate fields, and the
	 * class never checks that the two correspond.
	 */
	private String userIds;
	private String userNames;
	private String userGroupIds;
	private String userGroupNames;
	/**
	 * Setting the ids without the matching names, or the reverse, leaves the pair out of step, so
	 * update both together.
	 */
	private String userOrgIds;
	private String userOrgNames;
	public Long getDomainId() {
		return domainId;
	}
	public Double getNorAllScore() {
		return norAllScore;
	}
	public Double getNorScore() {
		return norScore;
	}
	public Double getPointAllScore() {
		return pointAllScore;
	}
	
	public Long getScoreSetId() {
		return scoreSetId;
	}
	public String getScoreSetName() {
		return scoreSetName;
	}
	public String getUserGroupIds() {
		return userGroupIds;
	}
	public String getUserGroupNames() {
		return userGroupNames;
	}
	public String getUserIds() {
		return userIds;
	}
	public String getUserNames() {
		return userNames;
	}
	public String getUserOrgIds() {
		return userOrgIds;
	}
	public String getUserOrgNames() {
		return userOrgNames;
	}
	public Double getWorkSetScore() {
		return workSetScore;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setNorAllScore(Double norAllScore) {
		this.norAllScore = norAllScore;
	}
	public void setNorScore(Double norScore) {
		this.norScore = norScore;
	}
	public void setPointAllScore(Double pointAllScore) {
		this.pointAllScore = pointAllScore;
	}
	
	public void setScoreSetId(Long scoreSetId) {
		this.scoreSetId = scoreSetId;
	}
	public void setScoreSetName(String scoreSetName) {
		this.scoreSetName = scoreSetName;
	}
	public void setUserGroupIds(String userGroupIds) {
		this.userGroupIds = userGroupIds;
	}
	public void setUserGroupNames(String userGroupNames) {
		this.userGroupNames = userGroupNames;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
	public void setUserOrgIds(String userOrgIds) {
		this.userOrgIds = userOrgIds;
	}
	public void setUserOrgNames(String userOrgNames) {
		this.userOrgNames = userOrgNames;
	}
	public void setWorkSetScore(Double workSetScore) {
		this.workSetScore = workSetScore;
	}

	
}
