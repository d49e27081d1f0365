/*
 * Plain serializable bean recording one sign-in: which meeting, who signed, the signer's unit and
 * duty, and when. Names and ids are stored side by side (signerUnit with signerUnitId, signerDuty
 * with signerDutyId), and nothing keeps each pair matching.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 签到 (meeting sign-in), persisted in OA_BOARDROOM_MEETINGSIGN.
 */
public class BoardRoomMeetingSign implements java.io.Serializable {
    private Long id;
    /**
     * A bare Long rather than an object reference, so the meeting must be fetched separately by
     * this value.
     */
    private Long meetingId;
    private Long signerId;
    private String signerName;
    private String signerUnit;
    /**
     * Unlike signerId, the unit and duty ids are Strings.
     */
    private String signerUnitId;
    private String signerDuty;
    private String signerDutyId;
    /**
     * java.util.Date is mutable and the getter returns the stored object, so a caller that changes
     * it also changes this sign-in.
     */
    private java.util.Date signDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public Long getSignerId() {
        return signerId;
    }

    public void setSignerId(Long signerId) {
        this.signerId = signerId;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getSignerUnit() {
        return signerUnit;
    }

    public void setSignerUnit(String signerUnit) {
        this.signerUnit = signerUnit;
    }

    public String getSignerUnitId() {
        return signerUnitId;
    }

    public void setSignerUnitId(String signerUnitId) {
        this.signerUnitId = signerUnitId;
    }

    public String getSignerDuty() {
        return signerDuty;
    }

    public void setSignerDuty(String signerDuty) {
        this.signerDuty = signerDuty;
    }

    public String getSignerDutyId() {
        return signerDutyId;
    }

    public void setSignerDutyId(String signerDutyId) {
        this.signerDutyId = signerDutyId;
    }

    public java.util.Date getSignDate() {
        return signDate;
    }

    public void setSignDate(java.util.Date signDate) {
        this.signDate = signDate;
    }
}
