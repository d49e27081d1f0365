/*
 * Links a user (glUserId) and an answer of a question to a glType value. Unlike the other beans
 * here, it has no domainId. Nothing in it enforces one record per user and answer, so that rule
 * rests with whoever stores it.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;

/**
 * 知道 a user's vote on an answer (glType), one per user and answer.
 */
public class GlPO implements Serializable {

	private Long glId;
	private Long questionId;
	/**
	 * The answer id, kept next to questionId with no check that the two agree.
	 */
	private Long answerId;
	private Long glUserId;
	/**
	 * A Long stored as given, with no range check.
	 */
	private Long glType;

	public Long getGlId() {
		return glId;
	}

	public void setGlId(Long glId) {
		this.glId = glId;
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

	public Long getGlUserId() {
		return glUserId;
	}

	public void setGlUserId(Long glUserId) {
		this.glUserId = glUserId;
	}

	public Long getGlType() {
		return glType;
	}

	public void setGlType(Long glType) {
		this.glType = glType;
	}
}
