/*
 * Carries every field of a meeting notice as a plain mutable bean. It covers content, tag,
 * contacts, attendees, creator, target room, send flags, process and form keys, and summary upload
 * data. It has two unchecked collections for the notice's times and attachments. Getters hand back
 * the stored reference itself, so a caller that changes a returned Date or Set changes this
 * notice. No method validates input, derives one field from another or fills defaults, so the code
 * that builds or loads a notice must keep paired fields consistent.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议通知 (meeting notice), persisted in OA_BOARDROOM_MEETINGNOTICE.
 */
public class BoardroomMeetingNoticePO implements java.io.Serializable {
    private Long id;
    private String meetingMotif;
    private String meetingAddress;
    private String meetingContent;
    private String meetingRemark;
    /**
     * java.util.Date is mutable, and getMeetingDate returns this same instance, so calling setTime
     * on the result alters the notice's date.
     */
    private java.util.Date meetingDate;
    /**
     * The type is a Long, unlike the tag and most other references here, which are Strings; a
     * missing type reads back as null.
     */
    private Long meetingType;
    /**
     * The tag id and the tag name below are stored side by side, and neither is derived from the
     * other. Setting one without the other leaves them out of step.
     */
    private String meetingTagId;
    private String meetingTagName;
    private String meetingLinkman;
    private String meetingLinkphone;
    private String meetingEvent;
    private String meetingSign;
    private String meetingReceipt;
    private String meetingRemindType;
    /**
     * The attender id and name strings and attenderIdForUser are three independent values. Nothing
     * here splits, joins or matches them, so their formats must agree by convention of the
     * callers.
     */
    private String meetingattenderId;
    private String meetingattenderName;
    private String attenderIdForUser;
    /**
     * The creator's id, name, org id and org name are four separate strings, not a reference to a
     * user or org object.
     */
    private String meetingcreateId;
    private String meetingcreateName;
    private String meetingcreateOrgId;
    private String meetingcreateOrgName;
    private String meetingreceiptId;
    /**
     * Despite its name this field holds a whole BoardRoomPO reference, not an id; reading an id
     * requires going through that object and handling null.
     */
    private BoardRoomPO meetingId;
    /**
     * A second room reference kept as a plain String, independent of meetingId above; nothing ties
     * the two together.
     */
    private String normalBoardroomId;
    private String templateId;
    private String eventId;
    /**
     * These send flags are Strings with no allowed values enforced here, so any text, including
     * null, is accepted and returned unchanged.
     */
    private String isResend;
    private String isDirectlySend;
    private String sendToEnd;
    /**
     * Status is free text here, while the time rows use an Integer status; the two are not
     * converted into each other.
     */
    private String status;
    private java.util.Date completeDate;
    /**
     * The form code, form id, process key and process id are stored as opaque strings; this class
     * never starts, reads or checks a process.
     */
    private String formCode;
    private String formId;
    private String processDefinitionKey;
    private String processId;
    /**
     * The summary text, word, send flag, upload flag, upload date and uploader name are separate
     * fields, so marking a summary uploaded does not set the date or user by itself.
     */
    private String meetingSummary;
    private String summaryWord;
    private String sendSummary;
    private String isUploadSummary;
    private java.util.Date uploadDate;
    private String uploadUserName;
    private String sendToOtherDeal;
    private String hysj;
    private String ytId;
    /**
     * A Long here, whereas the workflow and equipment classes keep domain id as a String; code
     * copying between them must convert.
     */
    private Long domainId;
    /**
     * Raw Set with no element type, so callers must cast each element. The notice-side link to
     * BoardroomMeetingNoticeTimePO is not kept in step with that class's notice field by anything
     * here.
     */
    private java.util.Set meetingTime;
    /**
     * Also a raw Set. It starts null rather than empty, so iteration must check for null first.
     */
    private java.util.Set bdRoomAppAccessory;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMeetingMotif() {
        return meetingMotif;
    }

    public void setMeetingMotif(String meetingMotif) {
        this.meetingMotif = meetingMotif;
    }

    public String getMeetingAddress() {
        return meetingAddress;
    }

    public void setMeetingAddress(String meetingAddress) {
        this.meetingAddress = meetingAddress;
    }

    public String getMeetingContent() {
        return meetingContent;
    }

    public void setMeetingContent(String meetingContent) {
        this.meetingContent = meetingContent;
    }

    public String getMeetingRemark() {
        return meetingRemark;
    }

    public void setMeetingRemark(String meetingRemark) {
        this.meetingRemark = meetingRemark;
    }

    public java.util.Date getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(java.util.Date meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Long getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(Long meetingType) {
        this.meetingType = meetingType;
    }

    public String getMeetingTagId() {
        return meetingTagId;
    }

    public void setMeetingTagId(String meetingTagId) {
        this.meetingTagId = meetingTagId;
    }

    public String getMeetingTagName() {
        return meetingTagName;
    }

    public void setMeetingTagName(String meetingTagName) {
        this.meetingTagName = meetingTagName;
    }

    public String getMeetingLinkman() {
        return meetingLinkman;
    }

    public void setMeetingLinkman(String meetingLinkman) {
        this.meetingLinkman = meetingLinkman;
    }

    public String getMeetingLinkphone() {
        return meetingLinkphone;
    }

    public void setMeetingLinkphone(String meetingLinkphone) {
        this.meetingLinkphone = meetingLinkphone;
    }

    public String getMeetingEvent() {
        return meetingEvent;
    }

    public void setMeetingEvent(String meetingEvent) {
        this.meetingEvent = meetingEvent;
    }

    public String getMeetingSign() {
        return meetingSign;
    }

    public void setMeetingSign(String meetingSign) {
        this.meetingSign = meetingSign;
    }

    public String getMeetingReceipt() {
        return meetingReceipt;
    }

    public void setMeetingReceipt(String meetingReceipt) {
        this.meetingReceipt = meetingReceipt;
    }

    public String getMeetingRemindType() {
        return meetingRemindType;
    }

    public void setMeetingRemindType(String meetingRemindType) {
        this.meetingRemindType = meetingRemindType;
    }

    public String getMeetingattenderId() {
        return meetingattenderId;
    }

    public void setMeetingattenderId(String meetingattenderId) {
        this.meetingattenderId = meetingattenderId;
    }

    public String getMeetingattenderName() {
        return meetingattenderName;
    }

    public void setMeetingattenderName(String meetingattenderName) {
        this.meetingattenderName = meetingattenderName;
    }

    public String getAttenderIdForUser() {
        return attenderIdForUser;
    }

    public void setAttenderIdForUser(String attenderIdForUser) {
        this.attenderIdForUser = attenderIdForUser;
    }

    public String getMeetingcreateId() {
        return meetingcreateId;
    }

    public void setMeetingcreateId(String meetingcreateId) {
        this.meetingcreateId = meetingcreateId;
    }

    public String getMeetingcreateName() {
        return meetingcreateName;
    }

    public void setMeetingcreateName(String meetingcreateName) {
        this.meetingcreateName = meetingcreateName;
    }

    public String getMeetingcreateOrgId() {
        return meetingcreateOrgId;
    }

    public void setMeetingcreateOrgId(String meetingcreateOrgId) {
        this.meetingcreateOrgId = meetingcreateOrgId;
    }

    public String getMeetingcreateOrgName() {
        return meetingcreateOrgName;
    }

    public void setMeetingcreateOrgName(String meetingcreateOrgName) {
        this.meetingcreateOrgName = meetingcreateOrgName;
    }

    public String getMeetingreceiptId() {
        return meetingreceiptId;
    }

    public void setMeetingreceiptId(String meetingreceiptId) {
        this.meetingreceiptId = meetingreceiptId;
    }

    public BoardRoomPO getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(BoardRoomPO meetingId) {
        this.meetingId = meetingId;
    }

    public String getNormalBoardroomId() {
        return normalBoardroomId;
    }

    public void setNormalBoardroomId(String normalBoardroomId) {
        this.normalBoardroomId = normalBoardroomId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getIsResend() {
        return isResend;
    }

    public void setIsResend(String isResend) {
        this.isResend = isResend;
    }

    public String getIsDirectlySend() {
        return isDirectlySend;
    }

    public void setIsDirectlySend(String isDirectlySend) {
        this.isDirectlySend = isDirectlySend;
    }

    public String getSendToEnd() {
        return sendToEnd;
    }

    public void setSendToEnd(String sendToEnd) {
        this.sendToEnd = sendToEnd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public java.util.Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(java.util.Date completeDate) {
        this.completeDate = completeDate;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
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

    public String getMeetingSummary() {
        return meetingSummary;
    }

    public void setMeetingSummary(String meetingSummary) {
        this.meetingSummary = meetingSummary;
    }

    public String getSummaryWord() {
        return summaryWord;
    }

    public void setSummaryWord(String summaryWord) {
        this.summaryWord = summaryWord;
    }

    public String getSendSummary() {
        return sendSummary;
    }

    public void setSendSummary(String sendSummary) {
        this.sendSummary = sendSummary;
    }

    public String getHysj() {
        return hysj;
    }

    public void setHysj(String hysj) {
        this.hysj = hysj;
    }

    public String getYtId() {
        return ytId;
    }

    public void setYtId(String ytId) {
        this.ytId = ytId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    /**
     * Returns the live Set, not a copy, so adding or removing entries changes this notice's
     * collection directly.
     */
    public java.util.Set getMeetingTime() {
        return meetingTime;
    }

    /**
     * Replaces the whole Set reference; time rows that point back to this notice through setNotice
     * are not updated.
     */
    public void setMeetingTime(java.util.Set meetingTime) {
        this.meetingTime = meetingTime;
    }

    /**
     * Returns the stored Set itself, which may be null if never assigned.
     */
    public java.util.Set getBdRoomAppAccessory() {
        return bdRoomAppAccessory;
    }

    public void setBdRoomAppAccessory(java.util.Set bdRoomAppAccessory) {
        this.bdRoomAppAccessory = bdRoomAppAccessory;
    }

    public String getSendToOtherDeal() {
        return sendToOtherDeal;
    }

    public void setSendToOtherDeal(String sendToOtherDeal) {
        this.sendToOtherDeal = sendToOtherDeal;
    }

    public String getUploadUserName() {
        return uploadUserName;
    }

    public void setUploadUserName(String uploadUserName) {
        this.uploadUserName = uploadUserName;
    }

    public java.util.Date getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(java.util.Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getIsUploadSummary() {
        return isUploadSummary;
    }

    public void setIsUploadSummary(String isUploadSummary) {
        this.isUploadSummary = isUploadSummary;
    }
}
