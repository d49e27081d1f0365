/*
 * Holds one reply to a follow-up question as a plain serializable bean. Every field is a nullable
 * wrapper with a getter and setter. Nothing here checks, defaults or derives a value, so the code
 * that fills the bean decides which fields are set. The reply points back at its follow-up only by
 * id, through askAgainId, and holds no object references.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知道 answer to a follow-up question (追答).
 */
public class AnswerAgainPO implements Serializable {

	/**
	 * Stays null until something assigns it; a new instance has no id of its own.
	 */
	private Long answerAgainId;
	/**
	 * Carries the askAgainId of the AskAgainPO being answered; nothing here checks that such a
	 * follow-up exists.
	 */
	private Long askAgainId;
	private String answerAgainContent;
	private Long answerAgainUserId;
	private String answerAgainUserName;
	private Long answerAgainOrgId;
	private Date answerAgainTime;
	/**
	 * The same domain key the other beans in this package carry; it is stored as given.
	 */
	private Long domainId;

	public Long getAnswerAgainId() {
		return answerAgainId;
	}

	public void setAnswerAgainId(Long answerAgainId) {
		this.answerAgainId = answerAgainId;
	}

	public Long getAskAgainId() {
		return askAgainId;
	}

	public void setAskAgainId(Long askAgainId) {
		this.askAgainId = askAgainId;
	}

	public String getAnswerAgainContent() {
		return answerAgainContent;
	}

	public void setAnswerAgainContent(String answerAgainContent) {
		this.answerAgainContent = answerAgainContent;
	}

	public Long getAnswerAgainUserId() {
		return answerAgainUserId;
	}

	public void setAnswerAgainUserId(Long answerAgainUserId) {
		this.answerAgainUserId = answerAgainUserId;
	}

	public String getAnswerAgainUserName() {
		return answerAgainUserName;
	}

	public void setAnswerAgainUserName(String answerAgainUserName) {
		this.answerAgainUserName = answerAgainUserName;
	}

	public Long getAnswerAgainOrgId() {
		return answerAgainOrgId;
	}

	public void setAnswerAgainOrgId(Long answerAgainOrgId) {
		this.answerAgainOrgId = answerAgainOrgId;
	}

	public Date getAnswerAgainTime() {
		return answerAgainTime;
	}

	public void setAnswerAgainTime(Date answerAgainTime) {
		this.answerAgainTime = answerAgainTime;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
