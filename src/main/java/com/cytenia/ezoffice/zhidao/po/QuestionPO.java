/*
 * Holds one question, the central bean that the answer, follow-up, comment and invited-user beans
 * refer to by questionId. The category is held as a whole ClassPO object, and answers are held
 * only by id. The answer count, clicks and last-answer fields are stored snapshots and not
 * computed here. When an AnswerPO is added, removed or chosen as best, the code doing so must
 * update the matching fields here, or the question's view of its answers drifts from the answers
 * themselves. All fields are nullable wrappers with plain accessors.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知道 question: its category, asker, answer count, clicks, best and last answer.
 */
public class QuestionPO implements Serializable {

	/**
	 * Null until assigned; the other beans' questionId fields hold this value.
	 */
	private Long questionId;
	private String questionTitle;
	private String questionContent;
	/**
	 * A single string; nothing here splits it or links it to KeyWordPO rows.
	 */
	private String questionKeyWord;
	/**
	 * Holds the category object and not an id, so reading the category needs the ClassPO loaded
	 * with the question; null means no category was set.
	 */
	private ClassPO classPo;
	/**
	 * An Integer flag stored as given; the bean does not blank the asker fields when it is set.
	 */
	private Integer questionAnonymous;
	/**
	 * A stored count, not derived from AnswerPO rows; it has to be raised and lowered by whoever
	 * adds or deletes answers, and it reads null until first set.
	 */
	private Integer questionAnswerCount;
	/**
	 * A Long with no increment logic here; two concurrent read-add-set sequences can lose a click.
	 */
	private Long questionClicks;
	private Date questionCreateTime;
	private Long questionCreateUserId;
	private String questionCreateUserName;
	private Long questionCreateOrgId;
	/**
	 * The answerId of the chosen AnswerPO; nothing here keeps it in step with that answer's
	 * answerAccept flag, so both must be changed together.
	 */
	private Long questionGoodAnswerId;
	/**
	 * A free-text string kept with the chosen answer; it stays as set even if questionGoodAnswerId
	 * changes.
	 */
	private String questionGoodComment;
	/**
	 * questionLastAnswerId, questionLastAnswerTime, questionLastAnswerUserId and
	 * questionLastAnswerUserName are a snapshot of the newest answer; they should be set as a
	 * group, or they describe different answers.
	 */
	private Long questionLastAnswerId;
	private Date questionLastAnswerTime;
	private Long questionLastAnswerUserId;
	private String questionLastAnswerUserName;
	/**
	 * An Integer flag stored as given, with no range check.
	 */
	private Integer questionEssenceStatus;
	/**
	 * An Integer stored as given; nothing here moves points to the answerer when a best answer is
	 * chosen.
	 */
	private Integer questionPoints;
	/**
	 * questionRealFile and questionSaveFile are two independent strings, like the attachment pair
	 * on AnswerPO.
	 */
	private String questionRealFile;
	private String questionSaveFile;
	/**
	 * An Integer flag stored as given; no reminder is sent from here.
	 */
	private Integer questionRemind;
	/**
	 * An Integer stored as given, with no check of its values.
	 */
	private Integer questionStatus;
	private Long domainId;

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getQuestionKeyWord() {
		return questionKeyWord;
	}

	public void setQuestionKeyWord(String questionKeyWord) {
		this.questionKeyWord = questionKeyWord;
	}

	public ClassPO getClassPo() {
		return classPo;
	}

	public void setClassPo(ClassPO classPo) {
		this.classPo = classPo;
	}

	public Integer getQuestionAnonymous() {
		return questionAnonymous;
	}

	public void setQuestionAnonymous(Integer questionAnonymous) {
		this.questionAnonymous = questionAnonymous;
	}

	public Integer getQuestionAnswerCount() {
		return questionAnswerCount;
	}

	public void setQuestionAnswerCount(Integer questionAnswerCount) {
		this.questionAnswerCount = questionAnswerCount;
	}

	public Long getQuestionClicks() {
		return questionClicks;
	}

	public void setQuestionClicks(Long questionClicks) {
		this.questionClicks = questionClicks;
	}

	public Date getQuestionCreateTime() {
		return questionCreateTime;
	}

	public void setQuestionCreateTime(Date questionCreateTime) {
		this.questionCreateTime = questionCreateTime;
	}

	public Long getQuestionCreateUserId() {
		return questionCreateUserId;
	}

	public void setQuestionCreateUserId(Long questionCreateUserId) {
		this.questionCreateUserId = questionCreateUserId;
	}

	public String getQuestionCreateUserName() {
		return questionCreateUserName;
	}

	public void setQuestionCreateUserName(String questionCreateUserName) {
		this.questionCreateUserName = questionCreateUserName;
	}

	public Long getQuestionCreateOrgId() {
		return questionCreateOrgId;
	}

	public void setQuestionCreateOrgId(Long questionCreateOrgId) {
		this.questionCreateOrgId = questionCreateOrgId;
	}

	public Long getQuestionGoodAnswerId() {
		return questionGoodAnswerId;
	}

	public void setQuestionGoodAnswerId(Long questionGoodAnswerId) {
		this.questionGoodAnswerId = questionGoodAnswerId;
	}

	public String getQuestionGoodComment() {
		return questionGoodComment;
	}

	public void setQuestionGoodComment(String questionGoodComment) {
		this.questionGoodComment = questionGoodComment;
	}

	public Long getQuestionLastAnswerId() {
		return questionLastAnswerId;
	}

	public void setQuestionLastAnswerId(Long questionLastAnswerId) {
		this.questionLastAnswerId = questionLastAnswerId;
	}

	public Date getQuestionLastAnswerTime() {
		return questionLastAnswerTime;
	}

	public void setQuestionLastAnswerTime(Date questionLastAnswerTime) {
		this.questionLastAnswerTime = questionLastAnswerTime;
	}

	public Long getQuestionLastAnswerUserId() {
		return questionLastAnswerUserId;
	}

	public void setQuestionLastAnswerUserId(Long questionLastAnswerUserId) {
		this.questionLastAnswerUserId = questionLastAnswerUserId;
	}

	public String getQuestionLastAnswerUserName() {
		return questionLastAnswerUserName;
	}

	public void setQuestionLastAnswerUserName(String questionLastAnswerUserName) {
		this.questionLastAnswerUserName = questionLastAnswerUserName;
	}

	public Integer getQuestionEssenceStatus() {
		return questionEssenceStatus;
	}

	public void setQuestionEssenceStatus(Integer questionEssenceStatus) {
		this.questionEssenceStatus = questionEssenceStatus;
	}

	public Integer getQuestionPoints() {
		return questionPoints;
	}

	public void setQuestionPoints(Integer questionPoints) {
		this.questionPoints = questionPoints;
	}

	public String getQuestionRealFile() {
		return questionRealFile;
	}

	public void setQuestionRealFile(String questionRealFile) {
		this.questionRealFile = questionRealFile;
	}

	public String getQuestionSaveFile() {
		return questionSaveFile;
	}

	public void setQuestionSaveFile(String questionSaveFile) {
		this.questionSaveFile = questionSaveFile;
	}

	public Integer getQuestionRemind() {
		return questionRemind;
	}

	public void setQuestionRemind(Integer questionRemind) {
		this.questionRemind = questionRemind;
	}

	public Integer getQuestionStatus() {
		return questionStatus;
	}

	public void setQuestionStatus(Integer questionStatus) {
		this.questionStatus = questionStatus;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
