/*
 * Holds one comment made on a schedule event as a serializable bean. It stores the comment's id,
 * text and issue time, who posted it (id, name and department), a domain id, and the EventPO it
 * belongs to. Each field is private and is reached only through a plain getter and setter with no
 * checks, so any field may be null until it is set.
 */
package com.cytenia.ezoffice.workmanager.event.po;

import java.io.Serializable;
import java.util.Date;

/* *
 * <p>Description: 日程事件评论信息类</p>
 */
public class EventCommentPO implements Serializable {
    /**
     * 评论Id
     */
	private Long commentId;

    /**
     * 评论内容
     */
	private String commentContent;

    /**
     * 评论发布时间
     */
    private Date commentIssueTime;

    /**
     * 评论发布人员Id
     */
	private Long commentIssuerId;

    /**
     * 评论发布人姓名
     */
	private String commentIssuerName;

    /**
     * 评论发布人部门
     */
	private String commentIssuerOrg;

    /**
     * 分区Id
     */
	private Long domainId;

    /**
     * 所评论的事件信息
     */
	private EventPO event;

    public String getCommentContent() {
        return commentContent;
    }

    public Long getCommentId() {
        return commentId;
    }

    public Date getCommentIssueTime() {
        return commentIssueTime;
    }

    public Long getCommentIssuerId() {
        return commentIssuerId;
    }

    public String getCommentIssuerName() {
        return commentIssuerName;
    }

    public String getCommentIssuerOrg() {
        return commentIssuerOrg;
    }

    public Long getDomainId() {
        return domainId;
    }

    /**
     * Returns the same EventPO instance that was passed to setEvent, so changes made through it
     * apply to that event object as well.
     */
    public EventPO getEvent() {
        return event;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that Date also change this
     * comment's issue time.
     */
    public void setCommentIssueTime(Date commentIssueTime) {
        this.commentIssueTime = commentIssueTime;
    }

    public void setCommentIssuerId(Long commentIssuerId) {
        this.commentIssuerId = commentIssuerId;
    }

    public void setCommentIssuerName(String commentIssuerName) {
        this.commentIssuerName = commentIssuerName;
    }

    public void setCommentIssuerOrg(String commentIssuerOrg) {
        this.commentIssuerOrg = commentIssuerOrg;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public void setEvent(EventPO event) {
        this.event = event;
    }
}
