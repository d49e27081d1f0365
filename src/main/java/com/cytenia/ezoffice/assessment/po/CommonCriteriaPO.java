/*
 * Holds one scoring criterion: project name, content, score, a handling status and the id of its
 * group. Equality and hash code depend on id alone, through commons-lang EqualsBuilder and
 * HashCodeBuilder, so two instances with the same id count as the same criterion whatever their
 * other fields hold.
 */
package com.cytenia.ezoffice.assessment.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CommonCriteriaPO implements Serializable {

	/**
	 * 《主键》
	 */
	private Long id;

	/**
	 * 《项目名称》    名称
	 */
	private String projectName;

	/**
	 * 《考核内容》    考核内容
	 */
	private String criteriaContent;

	/**
	 * 《分值》    考核分值
	 */
	private Double criteriaScore;

	/**
	 * 《办理状态》
	 */
	private Long dealstatus;

	/**
	 * 《分值计划组ID》
	 */
	private Long groupId;

	// Constructors

	/** default constructor */
	public CommonCriteriaPO() {
	}
	/**
	 * Any argument that is not a CommonCriteriaPO, null included, gives false; otherwise only ids
	 * are compared, and two instances whose ids are both null count as equal, so a hash set keeps
	 * just one unsaved criterion.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof CommonCriteriaPO) ) return false;
		CommonCriteriaPO castOther = (CommonCriteriaPO) other;
		return new EqualsBuilder()
			.append(this.getId(), castOther.getId())
			.isEquals();
	}
	
	public String getCriteriaContent() {
		return criteriaContent;
	}

	public Double getCriteriaScore() {
		return criteriaScore;
	}

	public Long getDealstatus() {
		return dealstatus;
	}

	public Long getGroupId() {
		return groupId;
	}

	public Long getId() {
		return id;
	}

	public String getProjectName() {
		return projectName;
	}

	/**
	 * Built from id only, to agree with equals. With the builder's defaults an id of 5 gives 17 *
	 * 37 + 5 = 634 and a null id gives 629. Changing id while the object sits in a hash set moves
	 * its hash, and the set no longer finds it.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getId())
		.toHashCode();
	}

	public void setCriteriaContent(String criteriaContent) {
		this.criteriaContent = criteriaContent;
	}

	public void setCriteriaScore(Double criteriaScore) {
		this.criteriaScore = criteriaScore;
	}

	public void setDealstatus(Long dealstatus) {
		this.dealstatus = dealstatus;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
