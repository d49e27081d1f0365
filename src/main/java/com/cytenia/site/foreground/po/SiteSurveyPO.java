/*
 * Holds one survey row: its own id, the owning site's id, title, content, a Byte surveyMult value,
 * a start and end time, a Short status and a raw Set of items. Constructors fill the scalar fields
 * and leave id and the item set null until their setters run. equals, hashCode and toString read
 * only getId(), so the other fields never affect comparison or hashing.
 */
package com.cytenia.site.foreground.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SiteSurveyPO implements Serializable {

	/** identifier field */
	private Long id;

	/** persistent field */
	private Long siteId;

	/** persistent field */
	private String surveyTitle;

	/** persistent field */
	private String surveyContent;

	/** persistent field */
	private Byte surveyMult;

	/** persistent field */
	private Date startTime;

	/** persistent field */
	private Date endTime;

	/** persistent field */
	private Short surveyStatus;

	/** persistent field */
	private Set surveyItem;

	/** default constructor */
	public SiteSurveyPO() {
	}

	/** minimal constructor */
	public SiteSurveyPO(Long siteId, String surveyTitle) {
		this.siteId = siteId;
		this.surveyTitle = surveyTitle;
	}
	
	/**
	 * Sets every scalar field but leaves id and surveyItem null. Assign the id before putting the
	 * object in a hash-based collection, because hashCode changes with it.
	 */
	public SiteSurveyPO(Long siteId, String surveyTitle,String surveyContent,Byte surveyMult,
			Date startTime,Date endTime,Short surveyStatus) {
		this.siteId = siteId;
		this.surveyTitle = surveyTitle;
		this.surveyContent=surveyContent;
		this.surveyMult=surveyMult;
		this.startTime=startTime;
		this.endTime=endTime;
		this.surveyStatus=surveyStatus;
	}

	public boolean equals(Object other) {
		if (!(other instanceof SiteSurveyPO))
			return false;
		SiteSurveyPO castOther = (SiteSurveyPO) other;
		// EqualsBuilder treats two null ids as equal, so two instances that have no id yet compare
		// equal. A null or non-SiteSurveyPO argument has already returned false above.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

public int hashCode() {
		// HashCodeBuilder starts at 17 and multiplies by 37 per appended value. A null id gives
		// 17*37 = 629, and id 5 gives 629 + 5 = 634.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public Date getEndTime() {
		return this.endTime;
	}

	public Long getId() {
		return this.id;
	}

	public Long getSiteId() {
		return this.siteId;
	}

	public Date getStartTime() {
		return this.startTime;
	}

	public String getSurveyContent() {
		return this.surveyContent;
	}

	/**
	 * Returns the stored set itself, so changes made through it change this survey's items.
	 */
	public Set getSurveyItem() {
		return this.surveyItem;
	}

	public Byte getSurveyMult() {
		return this.surveyMult;
	}

	public Short getSurveyStatus() {
		return this.surveyStatus;
	}

	public String getSurveyTitle() {
		return this.surveyTitle;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setSurveyContent(String surveyContent) {
		this.surveyContent = surveyContent;
	}

	public void setSurveyItem(Set surveyItem) {
		this.surveyItem = surveyItem;
	}

	public void setSurveyMult(Byte surveyMult) {
		this.surveyMult = surveyMult;
	}

	public void setSurveyStatus(Short surveyStatus) {
		this.surveyStatus = surveyStatus;
	}

	public void setSurveyTitle(String surveyTitle) {
		this.surveyTitle = surveyTitle;
	}

}
