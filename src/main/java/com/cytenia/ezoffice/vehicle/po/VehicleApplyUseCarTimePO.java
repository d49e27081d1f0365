/*
 * Serializable JavaBean whose fields are mostly stored and returned as passed. Two setters are
 * overloaded to accept another type and convert it to the stored one, so createDate is always kept
 * as text and sortnum as an Integer, whichever setter is used. Start and end each split into a
 * Date field and a separate String time field, and nothing here keeps the two consistent.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_applyusecartime.
 */
public class VehicleApplyUseCarTimePO implements java.io.Serializable {
    private Long applyUseCarTimeId;
    private Long applyId;
    /**
     * Stored as a String; getCreateDate returns that text even when a Date was passed to the
     * setter.
     */
    private String createDate;
    private String descriptions;
    private java.util.Date endDate;
    private String endTime;
    private String eventId;
    private Integer sortnum;
    private java.util.Date startDate;
    private String startTime;
    private String status;
    private String type;

    public Long getApplyUseCarTimeId() {
        return applyUseCarTimeId;
    }

    public void setApplyUseCarTimeId(Long applyUseCarTimeId) {
        this.applyUseCarTimeId = applyUseCarTimeId;
    }

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /** The creation time as the car-request flow hook (CarScheduleWorkFlow) sets it, kept as yyyy-MM-dd HH:mm:ss. */
    public void setCreateDate(java.util.Date createDate) {
        // A new SimpleDateFormat on each call means no formatter instance is shared between
        // threads. A null Date stays null. Fields are zero-padded, so a time of 9:05 and 3 seconds
        // is written with a time part of 09:05:03, in the JVM's default time zone.
        this.createDate = createDate == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createDate);
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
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

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Integer getSortnum() {
        return sortnum;
    }

    public void setSortnum(Integer sortnum) {
        this.sortnum = sortnum;
    }

    /** The order as the car-request flow hook (CarScheduleWorkFlow) sets it. */
    public void setSortnum(String sortnum) {
        // Null and "" both become null, and "3" becomes 3. Text that Integer.valueOf rejects, such
        // as " 3" or "3a", throws NumberFormatException, because nothing here trims or checks it
        // first.
        this.sortnum = sortnum == null || sortnum.length() == 0 ? null : Integer.valueOf(sortnum);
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
