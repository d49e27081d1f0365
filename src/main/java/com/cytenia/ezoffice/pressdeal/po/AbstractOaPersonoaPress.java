/*
 * Bean for one urging note with plain getters and setters and no logic. Unlike the feedback bean,
 * it sets no defaults: pressStatus and isNew start as null, and feedbackNum, being an int, starts
 * at 0. The two collections are raw Sets, so callers get Object elements and must cast them to the
 * relation and feedback types themselves.
 */
package com.cytenia.ezoffice.pressdeal.po;

import java.sql.Timestamp;
import java.util.Set;

/**
 * An urging note (table OA_PERSONOA_PRESS): its text, who sent it and to whom, when, how many
 * feedbacks it has and who has read it. Its sender and receiver rows and its feedbacks are the
 * sets pressUserRelation and pressFeedback, both keyed by PRESS_ID.
 */
public abstract class AbstractOaPersonoaPress {

	private Long pressId;
	private String title;
	private String content;
	private Timestamp dispatchTime;
	private Long domainId;
	/**
	 * catorgry and subcatorgryName keep these spellings, and their getters and setters use the
	 * same spellings, so any mapping or caller must use them too.
	 */
	private String catorgry;
	private String subcatorgryName;
	private String sendUsername;
	private String sendUserDep;
	/**
	 * The receivers' names are kept as one string on the note itself, alongside the per-person
	 * rows held in pressUserRelation.
	 */
	private String receiveUsernameStr;
	/** 1 once the note has new feedback, 0 once its feedback was read. */
	private Short isNew;
	/**
	 * This field is a Byte, so it can be null; comparing it through equals with an int or Integer
	 * value never matches, so compare with a Byte.
	 */
	private Byte pressStatus;
	/** The feedbacks not deleted; a new note has none. */
	private int feedbackNum;
	/** Readers' ids, each wrapped in "$". */
	private String hadReadEmpIds;
	/**
	 * A raw Set: nothing here fixes its element type, and the field stays null until a setter
	 * fills it.
	 */
	private Set pressUserRelation;
	private Set pressFeedback;

	public AbstractOaPersonoaPress() {
	}

	/**
	 * Sets only pressId; both sets stay null and feedbackNum stays 0.
	 */
	public AbstractOaPersonoaPress(Long pressId) {
		this.pressId = pressId;
	}

	public Long getPressId() {
		return pressId;
	}

	public void setPressId(Long pressId) {
		this.pressId = pressId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Timestamp getDispatchTime() {
		return dispatchTime;
	}

	public void setDispatchTime(Timestamp dispatchTime) {
		this.dispatchTime = dispatchTime;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getCatorgry() {
		return catorgry;
	}

	public void setCatorgry(String catorgry) {
		this.catorgry = catorgry;
	}

	public String getSubcatorgryName() {
		return subcatorgryName;
	}

	public void setSubcatorgryName(String subcatorgryName) {
		this.subcatorgryName = subcatorgryName;
	}

	public String getSendUsername() {
		return sendUsername;
	}

	public void setSendUsername(String sendUsername) {
		this.sendUsername = sendUsername;
	}

	public String getSendUserDep() {
		return sendUserDep;
	}

	public void setSendUserDep(String sendUserDep) {
		this.sendUserDep = sendUserDep;
	}

	public String getReceiveUsernameStr() {
		return receiveUsernameStr;
	}

	public void setReceiveUsernameStr(String receiveUsernameStr) {
		this.receiveUsernameStr = receiveUsernameStr;
	}

	public Short getIsNew() {
		return isNew;
	}

	public void setIsNew(Short isNew) {
		this.isNew = isNew;
	}

	public Byte getPressStatus() {
		return pressStatus;
	}

	public void setPressStatus(Byte pressStatus) {
		this.pressStatus = pressStatus;
	}

	public int getFeedbackNum() {
		return feedbackNum;
	}

	public void setFeedbackNum(int feedbackNum) {
		this.feedbackNum = feedbackNum;
	}

	public String getHadReadEmpIds() {
		return hadReadEmpIds;
	}

	public void setHadReadEmpIds(String hadReadEmpIds) {
		this.hadReadEmpIds = hadReadEmpIds;
	}

	public Set getPressUserRelation() {
		return pressUserRelation;
	}

	public void setPressUserRelation(Set pressUserRelation) {
		this.pressUserRelation = pressUserRelation;
	}

	public Set getPressFeedback() {
		return pressFeedback;
	}

	public void setPressFeedback(Set pressFeedback) {
		this.pressFeedback = pressFeedback;
	}
}
