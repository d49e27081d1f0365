/*
 * Holds one notice tied to a request and a schedule: their ids, the request date, the requester
 * and organization, the dispatcher, the creating user's id and name, a remind type and a return
 * reason. Every value except the record's own id is text, and the accessors pass them through
 * untouched.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_feedback.
 */
public class VehicleFeedBackPO implements java.io.Serializable {
    /**
     * Null until assigned; this is the only Long field here.
     */
    private Long feedBackId;
    /**
     * applyDate is text here, although VehicleCarApplyPO keeps its applyDate as a Date. The format
     * depends entirely on whoever fills it.
     */
    private String applyDate;
    /**
     * applyId and scheduleId are Strings, so matching them against Long ids needs a conversion.
     */
    private String applyId;
    private String applyOrgId;
    private String applyOrgName;
    private String applyUserId;
    private String applyUserName;
    private String dispatcher;
    private String founderId;
    /**
     * founderName is kept alongside founderId, with nothing to keep the two in step.
     */
    private String founderName;
    /**
     * remindType is free text; this class enforces no allowed values for it or for returnReason.
     */
    private String remindType;
    private String returnReason;
    private String scheduleId;

    public Long getFeedBackId() {
        return feedBackId;
    }

    public void setFeedBackId(Long feedBackId) {
        this.feedBackId = feedBackId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyOrgId() {
        return applyOrgId;
    }

    public void setApplyOrgId(String applyOrgId) {
        this.applyOrgId = applyOrgId;
    }

    public String getApplyOrgName() {
        return applyOrgName;
    }

    public void setApplyOrgName(String applyOrgName) {
        this.applyOrgName = applyOrgName;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public String getFounderId() {
        return founderId;
    }

    public void setFounderId(String founderId) {
        this.founderId = founderId;
    }

    public String getFounderName() {
        return founderName;
    }

    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
