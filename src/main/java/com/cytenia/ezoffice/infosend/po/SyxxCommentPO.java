/*
 * Serializable record for one comment, holding a Long commentId, an xxid string, the content,
 * issuer name, id and org, an issue time and a domainId. xxid is a String, the same type KwxxPO
 * uses for its xxid. Without an equals or hashCode override, two objects with the same commentId
 * are still distinct in sets.
 */
package com.cytenia.ezoffice.infosend.po;

import java.io.Serializable;
import java.util.Date;

public class SyxxCommentPO implements Serializable {

	/**
	 * Boxed Long that stays null until setCommentId is called.
	 */
	private Long commentId;
	private String xxid;
	private String commentContent;
	private String commentIssuerName;  //评论人姓名
	private Long commentIssuerId;  //评论人ID
	private String commentIssuerOrg;  //评论人单位
	private Date commentIssueTime;  //评论时间
	private Long domainId;
	
	
	public String getCommentContent() {
		return commentContent;
	}
	public String getCommentIssuerOrg() {
		return commentIssuerOrg;
	}
	public Long getDomainId() {
		return domainId;
	}
	public String getCommentIssuerName() {
		return commentIssuerName;
	}
	public Long getCommentIssuerId() {
		return commentIssuerId;
	}
	/**
	 * Returns the stored Date reference, so changing the result also changes commentIssueTime.
	 */
	public Date getCommentIssueTime() {
		return commentIssueTime;
	}
	public void setCommentId(Long commentId){
		this.commentId=commentId;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public void setCommentIssuerOrg(String commentIssuerOrg) {
		this.commentIssuerOrg = commentIssuerOrg;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setCommentIssuerName(String commentIssuerName) {
		this.commentIssuerName = commentIssuerName;
	}
	public void setCommentIssuerId(Long commentIssuerId) {
		this.commentIssuerId = commentIssuerId;
	}
	public void setCommentIssueTime(Date commentIssueTime) {
		this.commentIssueTime = commentIssueTime;
	}
	public void setXxid(String xxid) {
		this.xxid = xxid;
	}
	public Long getCommentId() {
		return commentId;
	}
	public String getXxid() {
		return xxid;
	}
}
