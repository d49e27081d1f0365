/*
 * Records one recipient's receipt for a notice: the notice id, the receiving user, the person
 * attending, a status, a remark and two time stamps. All fields are independent values with plain
 * getters and setters and no checks.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 回执 of a notice (receipt / RSVP), persisted in OA_BOARDROOM_RECEIPT.
 */
public class BoardroomMeetingReceiptPO implements java.io.Serializable {
    private Long id;
    /**
     * The notice link is a bare Long id rather than a BoardroomMeetingNoticePO reference.
     */
    private Long noticeId;
    private String userId;
    private String userName;
    /**
     * The attending person is stored separately from the receiving user above, so the two can
     * differ; nothing here copies one into the other.
     */
    private String attendId;
    private String attendName;
    private String status;
    private String remark;
    /**
     * The receipt time is a mutable Date returned by reference, while lookdate just below is a
     * String, so the two time stamps have different forms.
     */
    private java.util.Date receiptDate;
    private String lookdate;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public String getAttendName() {
        return attendName;
    }

    public void setAttendName(String attendName) {
        this.attendName = attendName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public java.util.Date getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(java.util.Date receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getLookdate() {
        return lookdate;
    }

    public void setLookdate(String lookdate) {
        this.lookdate = lookdate;
    }
}
