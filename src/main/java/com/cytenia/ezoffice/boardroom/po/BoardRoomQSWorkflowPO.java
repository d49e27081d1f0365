/*
 * Holds one sign-off flow row as a mutable bean: an id, the owning notice's id, a status text and
 * a domain id. Each accessor only reads or writes its field, with no checks or defaults, so every
 * value stays null until set.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 签收流程 state of a notice (sign-off flow record), persisted in OA_BOARDROOM_QSWORKFLOW.
 */
public class BoardRoomQSWorkflowPO implements java.io.Serializable {
    private Long id;
    /**
     * The notice is held by its numeric id, not by a BoardroomMeetingNoticePO reference, so
     * callers must look the notice up themselves.
     */
    private Long noticeId;
    private String status;
    private String domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(Long noticeId) {
        this.noticeId = noticeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
