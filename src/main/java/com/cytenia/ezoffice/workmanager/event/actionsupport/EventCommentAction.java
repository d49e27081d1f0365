/*
 * Serves calendar-event comments: it returns the add and edit page results and handles save,
 * update and delete requests. Each handler first reads the domain and user ids from the session
 * and returns null without doing anything if either is missing. The edit, update and delete
 * handlers load the stored comment and go on only when isOwnComment confirms it belongs to the
 * current user in the current domain. Save, update and delete print "success" only when the
 * EventBD call returns the string "true", and they return null in every case.
 */
package com.cytenia.ezoffice.workmanager.event.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventCommentPO;

import java.util.Date;

public class EventCommentAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;

    /* 类属性 */
    private EventCommentPO comment;
    /**
     * Parsed with new Long in modiComment and deleteComment, so a non-numeric value throws
     * NumberFormatException.
     */
    private String commentId;
    private String eventId;

    public EventCommentPO getComment()
    {
        return comment;
    }

    public void setComment(EventCommentPO comment)
    {
        this.comment = comment;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public void setCommentId(String commentId)
    {
        this.commentId = commentId;
    }

    public String getEventId()
    {
        return eventId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    /* 新增日程评论页面 */
    public String addComment()
    {
        // The add page result is returned only when the session holds both a domain id and a user
        // id.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if (userId == null || "".equals(userId) || domainId == null || "".equals(domainId))
        {
            return null;
        }
        return "addComment";
    }

    /* 编辑日程评论页面 */
    public String modiComment()
    {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String userName = CommonUtils.getSessionUserName(request);
        if (userId == null || "".equals(userId) || domainId == null || "".equals(domainId) || orgId == null
                || "".equals(orgId) || userName == null || "".equals(userName))
        {
            return null;
        }
        // Without a commentId, the edit result is returned with no comment loaded and no ownership
        // check.
        if (commentId != null && !"".equals(commentId))
        {
            Long id = new Long(commentId);
            EventCommentPO po = null;
            EventBD bd = new EventBD();
            po = bd.loadComment(id);
            // isOwnComment also returns false for a null po, so an id with no stored comment
            // returns null.
            if (!isOwnComment(po, domainId, userId))
            {
                return null;
            }

            this.setComment(po);
        }
        return "modiComment";
    }

    /* 保存日程评论信息 */
    public String saveComment()
    {
        String result = "false";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if (userId == null || "".equals(userId) || domainId == null || "".equals(domainId) || eventId == null
                || "".equals(eventId))
        {
            return null;
        }
        // The domain, issuer id, name, org and time always come from the session and the clock,
        // replacing whatever the submitted comment carried.
        String userName = CommonUtils.getSessionUserName(request);
        String orgName = CommonUtils.getSessionOrgName(request);

        comment.setDomainId(domainId);
        comment.setCommentIssuerId(userId);
        comment.setCommentIssuerName(userName);
        comment.setCommentIssuerOrg(orgName);
        comment.setCommentIssueTime(new Date());

        EventBD bd = new EventBD();
        // eventId must be numeric; the loaded event is attached before saving so the comment is
        // linked to it.
        comment.setEvent(bd.loadEvent(new Long(eventId)));

        result = bd.saveComment(comment);
        if ("true".equals(result))
        {
            printResult("success");
        }
        return null;
    }

    /* 编辑日程评论 */
    public String updateComment()
    {
        String result = "false";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if (userId == null || "".equals(userId) || domainId == null || "".equals(domainId))
        {
            return null;
        }
        EventBD bd = new EventBD();
        // Ownership is checked on the stored copy found by the submitted comment's id. A null
        // comment or null id gives a null po, which fails the check. The submitted object, not the
        // stored one, is then passed to updateComment.
        EventCommentPO po = comment == null || comment.getCommentId() == null ? null : bd.loadComment(comment.getCommentId());
        if (!isOwnComment(po, domainId, userId))
        {
            return null;
        }
        result = bd.updateComment(comment);
        if ("true".equals(result))
        {
            printResult("success");
        }
        return null;
    }

    /* 删除日程评论 */
    public String deleteComment()
    {
        String result = "false";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if (userId == null || "".equals(userId) || domainId == null || "".equals(domainId) || commentId == null
                || "".equals(commentId))
        {
            return null;
        }
        Long id = new Long(commentId);
        EventBD bd = new EventBD();
        EventCommentPO po = bd.loadComment(id);
        if (!isOwnComment(po, domainId, userId))
        {
            return null;
        }
        // Deletion runs only after the stored comment passed the ownership check above.
        result = bd.deleteComment(id);
        if ("true".equals(result))
        {
            printResult("success");
        }
        return null;
    }

    /* 评论是否为本域中当前用户所发：编辑页、修改和删除同此 */
    private boolean isOwnComment(EventCommentPO po, Long domainId, Long userId)
    {
        // Callers have already rejected null session ids, so the equals calls cannot throw.
        // Long.equals compares values, so a session user id of 5 matches a stored issuer id of 5.
        return po != null && domainId.equals(po.getDomainId()) && userId.equals(po.getCommentIssuerId());
    }

    /**
     * Always returns "undone" and reads no request state.
     */
    public String undone()
    {
        // 不支持的操作
        return "undone";
    }

}
