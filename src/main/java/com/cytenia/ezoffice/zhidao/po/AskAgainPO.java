/*
 * Holds one follow-up question asked about an answer, as a serializable bean of nullable wrapper
 * fields with plain accessors. It keeps both questionId and answerId, so it can be found from
 * either the question or the answer. AnswerAgainPO points back at it through askAgainId. No field
 * is checked or derived here.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知道 follow-up question (追问) to an answer.
 */
public class AskAgainPO implements Serializable {

	/**
	 * Null until assigned; AnswerAgainPO rows cannot refer to the follow-up before it has one.
	 */
	private Long askAgainId;
	/**
	 * Both ids are kept side by side, and nothing here checks that answerId belongs to questionId.
	 */
	private Long questionId;
	private Long answerId;
	private String askAgainContent;
	private Long askAgainUserId;
	private String askAgainUserName;
	private Long askAgainOrgId;
	/**
	 * Stored as given; no default of the current time is set here.
	 */
	private Date askAgainTime;
	private Long domainId;

	public Long getAskAgainId() {
		return askAgainId;
	}

	public void setAskAgainId(Long askAgainId) {
		this.askAgainId = askAgainId;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Long getAnswerId() {
		return answerId;
	}

	public void setAnswerId(Long answerId) {
		this.answerId = answerId;
	}

	public String getAskAgainContent() {
		return askAgainContent;
	}

	public void setAskAgainContent(String askAgainContent) {
		this.askAgainContent = askAgainContent;
	}

	public Long getAskAgainUserId() {
		return askAgainUserId;
	}

	public void setAskAgainUserId(Long askAgainUserId) {
		this.askAgainUserId = askAgainUserId;
	}

	public String getAskAgainUserName() {
		return askAgainUserName;
	}

	public void setAskAgainUserName(String askAgainUserName) {
		this.askAgainUserName = askAgainUserName;
	}

	public Long getAskAgainOrgId() {
		return askAgainOrgId;
	}

	public void setAskAgainOrgId(Long askAgainOrgId) {
		this.askAgainOrgId = askAgainOrgId;
	}

	public Date getAskAgainTime() {
		return askAgainTime;
	}

	public void setAskAgainTime(Date askAgainTime) {
		this.askAgainTime = askAgainTime;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
