/*
 * Links a question to one user invited to answer it, one bean per question and user, with no check
 * against duplicates.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;

/**
 * 知道 user a question asks for help (邀请回答).
 */
public class QuestionUserPO implements Serializable {

	private Long id;
	private Long questionId;
	/**
	 * The invited user's id, as a Long; no name or organisation is kept with it.
	 */
	private Long toEmpId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Long getToEmpId() {
		return toEmpId;
	}

	public void setToEmpId(Long toEmpId) {
		this.toEmpId = toEmpId;
	}
}
