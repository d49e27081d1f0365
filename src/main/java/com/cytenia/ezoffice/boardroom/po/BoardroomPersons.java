/*
 * Records one attendee of a booking and that person's reply: the booking reference, employee and
 * org ids with names, a reply status, reply text and reply date. Fields are plain, nullable and
 * unchecked.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 参会人员 of a booking (attendee and reply), persisted in OA_BOARDROOM_PERSONS.
 */
public class BoardroomPersons implements java.io.Serializable {
    private Long id;
    /**
     * Points to the booking object itself, not to its id; setting it adds nothing to the booking.
     */
    private BoardRoomApplyPO apply;
    /**
     * Employee and org ids are Longs here, unlike the String ids used for people on the notice
     * classes, so copying between them needs conversion.
     */
    private Long empId;
    private String empName;
    private Long orgId;
    private String orgName;
    private String status;
    private String content;
    /**
     * A mutable Date returned by reference; it stays null until a reply is stored.
     */
    private java.util.Date replyDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BoardRoomApplyPO getApply() {
        return apply;
    }

    public void setApply(BoardRoomApplyPO apply) {
        this.apply = apply;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(java.util.Date replyDate) {
        this.replyDate = replyDate;
    }
}
