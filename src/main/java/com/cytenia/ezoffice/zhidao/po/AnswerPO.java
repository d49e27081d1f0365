/*
 * Carries one answer to a question as a serializable bean of nullable wrapper fields with plain
 * accessors. The answer links to its question only by questionId. QuestionPO links back through
 * questionGoodAnswerId and questionLastAnswerId. The flags and counters (answerAccept, answerGood,
 * answerBad, answerScore) are stored values only: no method here increments, bounds or recomputes
 * them, so whoever changes one must read it, change it and set it back.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知道 answer to a question; answerAccept 1 marks the best answer, answerGood counts the votes.
 */
public class AnswerPO implements Serializable {

	/**
	 * Null until assigned, so a fresh bean cannot yet be referenced from QuestionPO or AskAgainPO.
	 */
	private Long answerId;
	/**
	 * Matches QuestionPO.questionId; the bean does not check that the question exists.
	 */
	private Long questionId;
	private String answerContent;
	private Long answerUserId;
	private String answerUserName;
	private Long answerOrgId;
	private Date answerTime;
	/**
	 * An Integer, so an unset flag reads null and not 0; unboxing it into an int, as in a
	 * comparison with 1, throws NullPointerException.
	 */
	private Integer answerAccept;
	/**
	 * Like answerBad and answerScore, a stored Long with no increment or range logic here; two
	 * writers that each read, add one and set can lose a count.
	 */
	private Long answerGood;
	private Long answerBad;
	private Long answerScore;
	/**
	 * Integer flag stored as given; the bean neither reads it nor hides answerUserName when it is
	 * set.
	 */
	private Integer anonymity;
	private String answerCkzl;
	/**
	 * answerRealFile and answerSaveFile are two independent strings; nothing here keeps one in
	 * step with the other.
	 */
	private String answerRealFile;
	private String answerSaveFile;
	private Long domainId;

	public Long getAnswerId() {
		return answerId;
	}

	public void setAnswerId(Long answerId) {
		this.answerId = answerId;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public Long getAnswerUserId() {
		return answerUserId;
	}

	public void setAnswerUserId(Long answerUserId) {
		this.answerUserId = answerUserId;
	}

	public String getAnswerUserName() {
		return answerUserName;
	}

	public void setAnswerUserName(String answerUserName) {
		this.answerUserName = answerUserName;
	}

	public Long getAnswerOrgId() {
		return answerOrgId;
	}

	public void setAnswerOrgId(Long answerOrgId) {
		this.answerOrgId = answerOrgId;
	}

	public Date getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(Date answerTime) {
		this.answerTime = answerTime;
	}

	public Integer getAnswerAccept() {
		return answerAccept;
	}

	public void setAnswerAccept(Integer answerAccept) {
		this.answerAccept = answerAccept;
	}

	public Long getAnswerGood() {
		return answerGood;
	}

	public void setAnswerGood(Long answerGood) {
		this.answerGood = answerGood;
	}

	public Long getAnswerBad() {
		return answerBad;
	}

	public void setAnswerBad(Long answerBad) {
		this.answerBad = answerBad;
	}

	public Long getAnswerScore() {
		return answerScore;
	}

	public void setAnswerScore(Long answerScore) {
		this.answerScore = answerScore;
	}

	public Integer getAnonymity() {
		return anonymity;
	}

	public void setAnonymity(Integer anonymity) {
		this.anonymity = anonymity;
	}

	public String getAnswerCkzl() {
		return answerCkzl;
	}

	public void setAnswerCkzl(String answerCkzl) {
		this.answerCkzl = answerCkzl;
	}

	public String getAnswerRealFile() {
		return answerRealFile;
	}

	public void setAnswerRealFile(String answerRealFile) {
		this.answerRealFile = answerRealFile;
	}

	public String getAnswerSaveFile() {
		return answerSaveFile;
	}

	public void setAnswerSaveFile(String answerSaveFile) {
		this.answerSaveFile = answerSaveFile;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
