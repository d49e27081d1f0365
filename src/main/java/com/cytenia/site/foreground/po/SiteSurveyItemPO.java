/*
 * Holds one option of a survey: its content, sort order, a direct reference to the owning
 * SiteSurveyPO, and a raw Set of vote records. Equality and hashing use only the id, so the survey
 * link and the votes never affect comparison. toString also never reads them.
 */
package com.cytenia.site.foreground.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 投票项
 */
public class SiteSurveyItemPO implements Serializable {

	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 投票内容
	 */
	private String itemContent;

	/**
	 * 投票排序
	 */
	private Integer itemSort;

	/**
	 * 包含的调查
	 */
	private SiteSurveyPO survey;

	/**
	 * 投票记录
	 */
	private Set surveyVote;

	public SiteSurveyItemPO() {
	}

	/**
	 * Leaves the id and surveyVote null, so getSurveyVote returns null until setSurveyVote is
	 * called.
	 */
	public SiteSurveyItemPO(SiteSurveyPO survey, String itemContent, Integer itemSort) {
		this.itemContent = itemContent;
		this.itemSort = itemSort;
		this.survey = survey;
	}

	public boolean equals(Object other) {
		if (!(other instanceof SiteSurveyItemPO))
			return false;
		SiteSurveyItemPO castOther = (SiteSurveyItemPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public Long getId() {
		return this.id;
	}

	public String getItemContent() {
		return this.itemContent;
	}

	public Integer getItemSort() {
		return this.itemSort;
	}

	public SiteSurveyPO getSurvey() {
		return this.survey;
	}

	/**
	 * Returns the stored set itself, not a copy, so changes made by the caller alter this item's
	 * votes.
	 */
	public Set getSurveyVote() {
		return surveyVote;
	}

	/**
	 * Hashes the id alone, matching equals; all items without an id share one hash value.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setItemContent(String itemContent) {
		this.itemContent = itemContent;
	}

	public void setItemSort(Integer itemSort) {
		this.itemSort = itemSort;
	}

	public void setSurvey(SiteSurveyPO survey) {
		this.survey = survey;
	}

	public void setSurveyVote(Set surveyVote) {
		this.surveyVote = surveyVote;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
