/*
 * Represents one request to borrow a piece of equipment. It holds the equipment object, the
 * requesting employee and org with names, a start and an end each split into a Date and a time
 * String, a purpose, an Integer status and a domain id. Every accessor just stores or returns its
 * field; nothing checks that the end comes after the start.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议设备借用申请 (borrowing application), persisted in OA_EQUIPMENTAPPLY.
 */
public class EquipmentApplyPO implements java.io.Serializable {
    /**
     * The identifier is named equipmentApplyId instead of id, so code that reads ids across these
     * classes cannot rely on a common getId.
     */
    private Long equipmentApplyId;
    /**
     * A direct EquipmentPO reference rather than an equipment id; it may be null until assigned.
     */
    private EquipmentPO equipment;
    private Long empId;
    private String empName;
    private Long orgId;
    private String orgName;
    /**
     * The start is split into a Date for the day and a String for the time. Finding the actual
     * start moment means combining the two, and the same holds for the end fields below.
     */
    private java.util.Date startDate;
    private String startTime;
    private java.util.Date endDate;
    private String endTime;
    private String purpose;
    /**
     * Status is an Integer here, while the workflow, receipt and attendee classes use Strings.
     */
    private Integer status;
    /**
     * A String domain id, as on the workflow rows but unlike the Long on notices and tags.
     */
    private String domainId;

    public Long getEquipmentApplyId() {
        return equipmentApplyId;
    }

    public void setEquipmentApplyId(Long equipmentApplyId) {
        this.equipmentApplyId = equipmentApplyId;
    }

    public EquipmentPO getEquipment() {
        return equipment;
    }

    public void setEquipment(EquipmentPO equipment) {
        this.equipment = equipment;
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

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
