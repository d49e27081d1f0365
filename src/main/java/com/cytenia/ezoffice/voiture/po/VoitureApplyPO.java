/*
 * Serializable Hibernate record of one vehicle request. It holds who asks (employee and
 * organisation ids and names), the start and end dates with each time of day kept apart as text,
 * destination and reason, the vehicle and some state flags. It has no logic, and every accessor
 * reads or writes a field unchanged. VoitureAuditingPO, VoitureCancelPO and VoitureSendPO point at
 * a request through their voitureApplyPO reference.
 */
package com.cytenia.ezoffice.voiture.po;

/**
 * Persisted in OA_VOITUREAPPLY.
 */
public class VoitureApplyPO implements java.io.Serializable {
    private Long id;
    private String destination;
    /**
     * domainId is a Long, while empId and orgId are held as strings, so comparing these ids with
     * numeric ones needs a conversion.
     */
    private Long domainId;
    private String empId;
    private String empName;
    /**
     * endDate and startDate hold the day, and endTime and startTime hold the time as separate
     * strings. Nothing here checks that the end comes after the start.
     */
    private java.util.Date endDate;
    private String endTime;
    private java.util.Date fillDate;
    private String genchePerson;
    /**
     * isFinish, isWorkflow and status are plain strings with no default set by this class, so a
     * new record has them null until they are assigned.
     */
    private String isFinish;
    private String isWorkflow;
    private String motorMan;
    private String orgId;
    private String orgName;
    private String personNum;
    private String reason;
    private String remark;
    private java.util.Date startDate;
    private String startTime;
    private String status;
    /**
     * The vehicle is kept as a bare id rather than a VoiturePO reference, as VoitureSendPO uses,
     * so loading a request does not bring its vehicle with it.
     */
    private Long voitureId;
    private String voitureStyle;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * The date getters return the stored Date object itself, not a copy, so changing a returned
     * Date changes this record.
     */
    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public java.util.Date getFillDate() {
        return fillDate;
    }

    public void setFillDate(java.util.Date fillDate) {
        this.fillDate = fillDate;
    }

    public String getGenchePerson() {
        return genchePerson;
    }

    public void setGenchePerson(String genchePerson) {
        this.genchePerson = genchePerson;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getIsWorkflow() {
        return isWorkflow;
    }

    public void setIsWorkflow(String isWorkflow) {
        this.isWorkflow = isWorkflow;
    }

    public String getMotorMan() {
        return motorMan;
    }

    public void setMotorMan(String motorMan) {
        this.motorMan = motorMan;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getVoitureId() {
        return voitureId;
    }

    public void setVoitureId(Long voitureId) {
        this.voitureId = voitureId;
    }

    public String getVoitureStyle() {
        return voitureStyle;
    }

    public void setVoitureStyle(String voitureStyle) {
        this.voitureStyle = voitureStyle;
    }
}
