/*
 * Carries one comment on an information entry: its id as a string, the issuer's name and
 * organisation, the text and the issue time. There are only plain getters and setters and no
 * equals override, so instances compare by reference and every field starts as null.
 */
package com.cytenia.site.infomanager.vo;

import java.util.Date;

public class InformationCommentVO {
	private String commentId;
	private String commentIssuerName;
	private String commentIssuerOrg;
	private String commentContent;
	private Date commentIssueTime;

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentId() {
		return commentId;
	}

	public Date getCommentIssueTime() {
		return commentIssueTime;
	}

	public String getCommentIssuerName() {
		return commentIssuerName;
	}

	public String getCommentIssuerOrg() {
		return commentIssuerOrg;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentIssueTime(Date commentIssueTime) {
		this.commentIssueTime = commentIssueTime;
	}

	public void setCommentIssuerName(String commentIssuerName) {
		this.commentIssuerName = commentIssuerName;
	}

	public void setCommentIssuerOrg(String commentIssuerOrg) {
		this.commentIssuerOrg = commentIssuerOrg;
	}

}
