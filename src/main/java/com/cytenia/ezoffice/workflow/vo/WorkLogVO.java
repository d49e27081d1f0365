/*
 * Holds one log entry's sender, receiver, action, ids and send time as Serializable bean
 * properties with plain accessors; the fields are independent and unchecked.
 */
package com.cytenia.ezoffice.workflow.vo;

public class WorkLogVO implements java.io.Serializable {
    private String domainId;
    /**
     * processId, recordId, tableId and sendUserId are Strings here. Callers holding numeric ids
     * must convert them, and a malformed value is stored as given.
     */
    private String processId;
    private String receiveUserName;
    private String recordId;
    private String sendAction;
    private String sendUserId;
    private String sendUserName;
    private String tableId;
    /**
     * wfDealWithLogId is a Long left null until set.
     */
    private Long wfDealWithLogId;
    /**
     * sendTime is a mutable java.util.Date kept by reference, so later changes to the caller's
     * Date show through getSendTime.
     */
    private java.util.Date sendTime;

    /**
     * The accessors sit in a different order from the fields. This has no effect, because default
     * serialization depends on the fields alone.
     */
    public Long getWfDealWithLogId() {
        return wfDealWithLogId;
    }

    public void setWfDealWithLogId(Long wfDealWithLogId) {
        this.wfDealWithLogId = wfDealWithLogId;
    }

    public java.util.Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(java.util.Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSendAction() {
        return sendAction;
    }

    public void setSendAction(String sendAction) {
        this.sendAction = sendAction;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
