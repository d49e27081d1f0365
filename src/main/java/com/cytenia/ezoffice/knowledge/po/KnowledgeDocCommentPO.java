/*
 * Carries one comment row as a mutable bean whose accessors only read or replace fields, with
 * nothing checked or computed.
 */
package com.cytenia.ezoffice.knowledge.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知识文档评论: a comment on a knowledge document (documentId).
 */
public class KnowledgeDocCommentPO implements Serializable {

	private Long commentId;
	/**
	 * Nothing here checks that this id names an existing document.
	 */
	private Long documentId;
	private String commentContent;
	private Long commentUserId;
	private String commentUserName;
	/**
	 * Holds an id, while commentOrgName holds a separate name that nothing here keeps matched to
	 * it.
	 */
	private Long commentOrg;
	private String commentOrgName;
	private Date commentTime;

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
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

	public Long getCommentOrg() {
		return commentOrg;
	}

	public void setCommentOrg(Long commentOrg) {
		this.commentOrg = commentOrg;
	}

	public String getCommentOrgName() {
		return commentOrgName;
	}

	public void setCommentOrgName(String commentOrgName) {
		this.commentOrgName = commentOrgName;
	}

	public Date getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(Date commentTime) {
		// Keeps the caller's Date reference, so later changes to that object also change this
		// comment's time.
		this.commentTime = commentTime;
	}

}
