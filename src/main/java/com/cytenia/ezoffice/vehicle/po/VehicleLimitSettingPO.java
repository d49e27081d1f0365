/*
 * A mutable bean holding one schedule of seven per-weekday String values within a start and end
 * date, plus the creating user and organisation. The accessors only store and return values.
 * Nothing here parses the weekday strings, checks that the dates are ordered, or decides whether a
 * given day falls inside the range. That logic, if any, lives with the callers. Because the class
 * is Serializable without an explicit serialVersionUID, any field change alters its derived serial
 * id.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_limitsetting.
 */
public class VehicleLimitSettingPO implements java.io.Serializable {
    private Long limitId;
    /**
     * No check ties endDate to startDate, so an end before the start is stored as given.
     */
    private java.util.Date endDate;
    private String foundOrgId;
    private String founderId;
    /**
     * Each weekday is an independent String in alphabetical rather than calendar order; an unset
     * day stays null, which callers must tell apart from an empty value.
     */
    private String friday;
    private String monday;
    private String saturday;
    /**
     * With endDate, this bounds the period the weekday values apply to; both are kept by
     * reference.
     */
    private java.util.Date startDate;
    private String sunday;
    private String thursday;
    private String tuesday;
    private String wednesday;

    public Long getLimitId() {
        return limitId;
    }

    public void setLimitId(Long limitId) {
        this.limitId = limitId;
    }

    /**
     * Returns the internal Date object, so mutating it changes this setting's end date.
     */
    public java.util.Date getEndDate() {
        return endDate;
    }

    /**
     * Stores the caller's Date without copying it.
     */
    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public String getFoundOrgId() {
        return foundOrgId;
    }

    public void setFoundOrgId(String foundOrgId) {
        this.foundOrgId = foundOrgId;
    }

    public String getFounderId() {
        return founderId;
    }

    public void setFounderId(String founderId) {
        this.founderId = founderId;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    /**
     * Returns the stored Date itself; a caller's change to it changes this record.
     */
    public java.util.Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the reference passed in, with no copy and no null check.
     */
    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }
}
