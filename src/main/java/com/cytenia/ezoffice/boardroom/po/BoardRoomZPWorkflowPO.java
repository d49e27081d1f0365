/*
 * Holds one paper-flow row for a booking as a mutable bean: an id, the booking's id, a status text
 * and a domain id. No accessor validates, converts or defaults anything, so unset fields read back
 * as null.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 纸质流程 state of a booking (paper-flow record), persisted in OA_BOARDROOM_ZPWORKFLOW.
 */
public class BoardRoomZPWorkflowPO implements java.io.Serializable {
    private Long id;
    /**
     * The booking is kept only as a Long id, not as a BoardRoomApplyPO object, so nothing here
     * follows the link.
     */
    private Long boardroomApplyId;
    private String status;
    /**
     * A String here, while the notice and tag classes keep their domain id as a Long.
     */
    private String domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBoardroomApplyId() {
        return boardroomApplyId;
    }

    public void setBoardroomApplyId(Long boardroomApplyId) {
        this.boardroomApplyId = boardroomApplyId;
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
