/*
 * Holds one comment on an answer as a serializable bean of nullable wrapper fields with plain
 * accessors. It keeps both the question id and the answer id. Nothing here checks that the two ids
 * agree, and nothing sets commentTime.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知道 comment on an answer.
 */
public class CommentPO implements Serializable {

	/**
	 * Null until assigned.
	 */
	private Long commentId;
	/**
	 * Kept next to answerId so that a question's comments can be found without going through its
	 * answers; the bean does not check that the two match.
	 */
	private Long questionId;
	private Long answerId;
	private String commentContent;
	private Long commentUserId;
	private String commentUserName;
	private Long commentOrgId;
	/**
	 * A java.util.Date stored as given; no default time is set here.
	 */
	private Date commentTime;
	private Long domainId;

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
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

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public Long getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(Long commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public Long getCommentOrgId() {
		return commentOrgId;
	}

	public void setCommentOrgId(Long commentOrgId) {
		this.commentOrgId = commentOrgId;
	}

	public Date getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
