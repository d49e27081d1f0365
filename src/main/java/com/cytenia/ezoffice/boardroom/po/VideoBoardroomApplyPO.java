/*
 * Plain serializable bean for one video-room booking: the room, the applicant and their
 * organisation, the staff involved, the meeting's timing and reminders, and its workflow state. It
 * also holds two raw sets, meetingTime and videoBdRoomAppAccessory, whose element type is not
 * checked at compile time, so every read needs a cast. A VideoBoardroomTimePO points back to a
 * booking through its videoId field. Accessors pass values and set references through unchanged,
 * with no copying or checks, so a set returned by a getter is the very object that later changes
 * affect.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 视频会议室申请 (video-room booking), persisted in OA_NEW_VIDEOBOARDROOMAPPLY.
 */
public class VideoBoardroomApplyPO implements java.io.Serializable {
    /**
     * videoApplyId is the Long key, while every other id in this bean is a String.
     */
    private Long videoApplyId;
    /**
     * videoBoardroomId is a String while VideoBoardRoomPO.id is a Long, so lookups between them
     * must convert.
     */
    private String videoBoardroomId;
    private String boardroomCode;
    private String boardroomNumber;
    /**
     * Stored independently of videoBoardroomId, boardroomCode and boardroomNumber; nothing here
     * keeps these consistent.
     */
    private String qzboardroomid;
    private String motif;
    /**
     * applyEmp and applyOrg each sit beside a name field set separately; updating an id leaves its
     * name as it was.
     */
    private String applyEmp;
    private String applyEmpName;
    private String applyOrg;
    private String applyOrgName;
    /**
     * applyDate is a Date, whereas startTime and endTime below are Strings; nothing here converts
     * between the two kinds.
     */
    private java.util.Date applyDate;
    private String administrator;
    /**
     * The administrator, support and attendee-leader pairs are independent id and name fields,
     * like the applicant's.
     */
    private String administratorName;
    private String supportId;
    private String supportName;
    private String attendeeLeaderId;
    private String attendeeLeaderName;
    /**
     * Free text; no phone format is checked.
     */
    private String linkTelePhone;
    private String mainVenue;
    private String venueLevel;
    private String dqModule;
    /**
     * isRegularMeeting, isResend and isSendDirect are string flags, not booleans, so callers
     * compare them by their exact text.
     */
    private String isRegularMeeting;
    /**
     * repeatApply and repeatApplyData are separate strings; nothing here parses the data or ties
     * it to the flag.
     */
    private String repeatApply;
    private String repeatApplyData;
    private String remindType;
    private String isResend;
    private String isSendDirect;
    private String otherNeeds;
    private String specialNeeds;
    /**
     * startTime and endTime are text; no check is made that the end follows the start.
     */
    private String startTime;
    private String endTime;
    /**
     * The formEcho dates are Date fields kept apart from startTime and endTime; nothing here keeps
     * them in step.
     */
    private java.util.Date formEchoBeginDate;
    private java.util.Date formEchoEndDate;
    private String meetingId;
    /**
     * status is a String here but an Integer in VideoBoardroomTimePO and EquipmentPO.
     */
    private String status;
    /**
     * processDefinitionKey and processId are separate strings with no link checked between them.
     */
    private String processDefinitionKey;
    private String processId;
    /**
     * Boxed Long, null until set.
     */
    private Long domainId;
    /**
     * Raw Set, null until set.
     */
    private java.util.Set meetingTime;
    /**
     * Raw Set of this booking's attachments, null until set.
     */
    private java.util.Set videoBdRoomAppAccessory;

    public Long getVideoApplyId() {
        return videoApplyId;
    }

    public void setVideoApplyId(Long videoApplyId) {
        this.videoApplyId = videoApplyId;
    }

    public String getVideoBoardroomId() {
        return videoBoardroomId;
    }

    public void setVideoBoardroomId(String videoBoardroomId) {
        this.videoBoardroomId = videoBoardroomId;
    }

    public String getBoardroomCode() {
        return boardroomCode;
    }

    public void setBoardroomCode(String boardroomCode) {
        this.boardroomCode = boardroomCode;
    }

    public String getBoardroomNumber() {
        return boardroomNumber;
    }

    public void setBoardroomNumber(String boardroomNumber) {
        this.boardroomNumber = boardroomNumber;
    }

    public String getQzboardroomid() {
        return qzboardroomid;
    }

    public void setQzboardroomid(String qzboardroomid) {
        this.qzboardroomid = qzboardroomid;
    }

    public String getMotif() {
        return motif;
    }

    public void setMotif(String motif) {
        this.motif = motif;
    }

    public String getApplyEmp() {
        return applyEmp;
    }

    public void setApplyEmp(String applyEmp) {
        this.applyEmp = applyEmp;
    }

    public String getApplyEmpName() {
        return applyEmpName;
    }

    public void setApplyEmpName(String applyEmpName) {
        this.applyEmpName = applyEmpName;
    }

    public String getApplyOrg() {
        return applyOrg;
    }

    public void setApplyOrg(String applyOrg) {
        this.applyOrg = applyOrg;
    }

    public String getApplyOrgName() {
        return applyOrgName;
    }

    public void setApplyOrgName(String applyOrgName) {
        this.applyOrgName = applyOrgName;
    }

    public java.util.Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(java.util.Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getAdministrator() {
        return administrator;
    }

    public void setAdministrator(String administrator) {
        this.administrator = administrator;
    }

    public String getAdministratorName() {
        return administratorName;
    }

    public void setAdministratorName(String administratorName) {
        this.administratorName = administratorName;
    }

    public String getSupportId() {
        return supportId;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public String getSupportName() {
        return supportName;
    }

    public void setSupportName(String supportName) {
        this.supportName = supportName;
    }

    public String getAttendeeLeaderId() {
        return attendeeLeaderId;
    }

    public void setAttendeeLeaderId(String attendeeLeaderId) {
        this.attendeeLeaderId = attendeeLeaderId;
    }

    public String getAttendeeLeaderName() {
        return attendeeLeaderName;
    }

    public void setAttendeeLeaderName(String attendeeLeaderName) {
        this.attendeeLeaderName = attendeeLeaderName;
    }

    public String getLinkTelePhone() {
        return linkTelePhone;
    }

    public void setLinkTelePhone(String linkTelePhone) {
        this.linkTelePhone = linkTelePhone;
    }

    public String getMainVenue() {
        return mainVenue;
    }

    public void setMainVenue(String mainVenue) {
        this.mainVenue = mainVenue;
    }

    public String getVenueLevel() {
        return venueLevel;
    }

    public void setVenueLevel(String venueLevel) {
        this.venueLevel = venueLevel;
    }

    public String getDqModule() {
        return dqModule;
    }

    public void setDqModule(String dqModule) {
        this.dqModule = dqModule;
    }

    public String getIsRegularMeeting() {
        return isRegularMeeting;
    }

    public void setIsRegularMeeting(String isRegularMeeting) {
        this.isRegularMeeting = isRegularMeeting;
    }

    public String getRepeatApply() {
        return repeatApply;
    }

    public void setRepeatApply(String repeatApply) {
        this.repeatApply = repeatApply;
    }

    public String getRepeatApplyData() {
        return repeatApplyData;
    }

    public void setRepeatApplyData(String repeatApplyData) {
        this.repeatApplyData = repeatApplyData;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getIsResend() {
        return isResend;
    }

    public void setIsResend(String isResend) {
        this.isResend = isResend;
    }

    public String getIsSendDirect() {
        return isSendDirect;
    }

    public void setIsSendDirect(String isSendDirect) {
        this.isSendDirect = isSendDirect;
    }

    public String getOtherNeeds() {
        return otherNeeds;
    }

    public void setOtherNeeds(String otherNeeds) {
        this.otherNeeds = otherNeeds;
    }

    public String getSpecialNeeds() {
        return specialNeeds;
    }

    public void setSpecialNeeds(String specialNeeds) {
        this.specialNeeds = specialNeeds;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public java.util.Date getFormEchoBeginDate() {
        return formEchoBeginDate;
    }

    public void setFormEchoBeginDate(java.util.Date formEchoBeginDate) {
        this.formEchoBeginDate = formEchoBeginDate;
    }

    public java.util.Date getFormEchoEndDate() {
        return formEchoEndDate;
    }

    public void setFormEchoEndDate(java.util.Date formEchoEndDate) {
        this.formEchoEndDate = formEchoEndDate;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    /**
     * Returns the stored set itself, not a copy, so adding to it changes this booking's times; it
     * is null if never set.
     */
    public java.util.Set getMeetingTime() {
        return meetingTime;
    }

    /**
     * Replaces the whole reference: the caller's set becomes this booking's set, so later changes
     * to it show here.
     */
    public void setMeetingTime(java.util.Set meetingTime) {
        this.meetingTime = meetingTime;
    }

    /**
     * Returns the stored attachment set itself, or null if it was never set.
     */
    public java.util.Set getVideoBdRoomAppAccessory() {
        return videoBdRoomAppAccessory;
    }

    /**
     * Stores the caller's set as is, without copying.
     */
    public void setVideoBdRoomAppAccessory(java.util.Set videoBdRoomAppAccessory) {
        this.videoBdRoomAppAccessory = videoBdRoomAppAccessory;
    }
}
