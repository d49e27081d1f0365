/*
 * Holds one comment on a work log as a serializable bean of getters and setters with no logic of
 * its own. WorkLogEJBBean never reads these objects; it deletes them by query, matching
 * po.worklog.logId, before it deletes the log they belong to.
 */
package com.cytenia.ezoffice.workmanager.worklog.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作日志点评
 */
public class WorkLogCommentPO implements Serializable {
    private Long commentId;
    /**
     * The HQL delete in WorkLogEJBBean navigates worklog.logId, so renaming this property or the
     * log's logId breaks that query.
     */
    private WorkLogPO worklog;
    private Long domainId;
    private String commentContent;
    /**
     * The issuer's name, id and organisation are set independently, and no code here checks that
     * they agree.
     */
    private String commentIssuerName;
    private Long commentIssuerId;
    private String commentIssuerOrg;
    private Date commentIssueTime;

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public WorkLogPO getWorklog() {
        return worklog;
    }

    public void setWorklog(WorkLogPO worklog) {
        this.worklog = worklog;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentIssuerName() {
        return commentIssuerName;
    }

    public void setCommentIssuerName(String commentIssuerName) {
        this.commentIssuerName = commentIssuerName;
    }

    public Long getCommentIssuerId() {
        return commentIssuerId;
    }

    public void setCommentIssuerId(Long commentIssuerId) {
        this.commentIssuerId = commentIssuerId;
    }

    public String getCommentIssuerOrg() {
        return commentIssuerOrg;
    }

    public void setCommentIssuerOrg(String commentIssuerOrg) {
        this.commentIssuerOrg = commentIssuerOrg;
    }

    public Date getCommentIssueTime() {
        return commentIssueTime;
    }

    public void setCommentIssueTime(Date commentIssueTime) {
        this.commentIssueTime = commentIssueTime;
    }
}
