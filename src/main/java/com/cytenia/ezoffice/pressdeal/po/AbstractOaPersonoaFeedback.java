/*
 * Plain bean for one feedback row: every property is a private field behind a getter and setter
 * with no checks. The only set-up is the two status flags, which start at 0. The press field holds
 * the note object itself, alongside its id in pressId.
 */
package com.cytenia.ezoffice.pressdeal.po;

import java.sql.Timestamp;

/**
 * A receiver's answer to an urging note (table OA_PERSONOA_FEEDBACK). status 0 is live and 1
 * deleted by the sender; feedbackStatus 1 once handled. press is the note, read through PRESS_ID.
 */
public abstract class AbstractOaPersonoaFeedback {

	private Long feedbackId;
	private Long pressId;
	private Long domainId;
	private String content;
	private Timestamp feedbackTime;
	private Long feedbackUserId;
	private String userName;
	/**
	 * Both flags are built as Byte 0 at construction, so a new feedback starts live and unhandled
	 * unless a caller sets them.
	 */
	private Byte status = new Byte("0");
	private Byte feedbackStatus = new Byte("0");
	/**
	 * press and pressId refer to the same note, once as an object and once as an id; setting one
	 * does not update the other.
	 */
	private OaPersonoaPressPO press;

	public AbstractOaPersonoaFeedback() {
	}

	/**
	 * Sets only the key; every other field keeps its default, including the two zero flags.
	 */
	public AbstractOaPersonoaFeedback(Long feedbackId) {
		this.feedbackId = feedbackId;
	}

	public Long getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(Long feedbackId) {
		this.feedbackId = feedbackId;
	}

	public Long getPressId() {
		return pressId;
	}

	public void setPressId(Long pressId) {
		this.pressId = pressId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Timestamp getFeedbackTime() {
		return feedbackTime;
	}

	public void setFeedbackTime(Timestamp feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public Long getFeedbackUserId() {
		return feedbackUserId;
	}

	public void setFeedbackUserId(Long feedbackUserId) {
		this.feedbackUserId = feedbackUserId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Byte getFeedbackStatus() {
		return feedbackStatus;
	}

	public void setFeedbackStatus(Byte feedbackStatus) {
		this.feedbackStatus = feedbackStatus;
	}

	public OaPersonoaPressPO getPress() {
		return press;
	}

	public void setPress(OaPersonoaPressPO press) {
		this.press = press;
	}
}
