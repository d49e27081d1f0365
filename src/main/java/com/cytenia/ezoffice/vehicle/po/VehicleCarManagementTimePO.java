/*
 * Records one time span for a vehicle: the car's numeric id, a schedule id, start and end dates
 * with separate start and end time strings, and a creation stamp. The accessors are plain and do
 * no validation. Nothing here checks that the end comes after the start.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_carmanagementtime.
 */
public class VehicleCarManagementTimePO implements java.io.Serializable {
    private Long carManagementTimeId;
    /**
     * carId is a Long while scheduleId is text, so matching these values against other records
     * needs the right type on each side.
     */
    private Long carId;
    private String createDate;
    private java.util.Date endDate;
    /**
     * Times are stored as strings apart from the Date fields. Combining a date and its time into
     * one instant is left to callers.
     */
    private String endTime;
    private String scheduleId;
    private java.util.Date startDate;
    private String startTime;

    public Long getCarManagementTimeId() {
        return carManagementTimeId;
    }

    public void setCarManagementTimeId(Long carManagementTimeId) {
        this.carManagementTimeId = carManagementTimeId;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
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
}
