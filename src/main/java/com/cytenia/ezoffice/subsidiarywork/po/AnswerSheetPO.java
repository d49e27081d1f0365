/*
 * Serializable bean for one submitted questionnaire answer sheet: the questionnaire, the employee
 * who answered, the time, and a domain id. It has getters and setters only and no logic.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 调查问卷答卷: 谁 (ballotEmp) 何时回答了哪份问卷; 各题的答案在 OA_ANSWERSHEETCONTENT。
 */
public class AnswerSheetPO implements Serializable {
	private Long id;
	private Long questionnaireId;
	private Long ballotEmp;
	/**
	 * ballotDate is a mutable Date kept by reference, so the setter and getter share the caller's
	 * instance rather than a copy.
	 */
	private Date ballotDate;
	private String domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getQuestionnaireId() {
		return questionnaireId;
	}

	public void setQuestionnaireId(Long questionnaireId) {
		this.questionnaireId = questionnaireId;
	}

	public Long getBallotEmp() {
		return ballotEmp;
	}

	public void setBallotEmp(Long ballotEmp) {
		this.ballotEmp = ballotEmp;
	}

	public Date getBallotDate() {
		return ballotDate;
	}

	public void setBallotDate(Date ballotDate) {
		this.ballotDate = ballotDate;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
}
