/*
 * Records one daily entry for a vehicle: plate number and type, start, end and total mileage,
 * several fee amounts, the creation date and the creators. All amounts and mileages are Strings
 * that are never parsed here. Sums and comparisons need conversion by callers.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_dailymanagement.
 */
public class VehicleDailyManagementPO implements java.io.Serializable {
    private Long dailyManagementId;
    private String carType;
    /**
     * Each fee field is stored exactly as the text given. So "12.50" and "12.5" are distinct
     * values, and an empty string is kept rather than treated as zero.
     */
    private String ccFee;
    /**
     * Held by reference: the getter returns the same Date instance the setter received.
     */
    private java.util.Date createDate;
    private String ctbzFee;
    /**
     * endMileage, startMileage and totalMileage are independent fields, and nothing here computes
     * the total from the other two. Setting start 1200 and end 1350 leaves totalMileage as
     * whatever was last set, not 150.
     */
    private String endMileage;
    private String foundOrgId;
    private String founderId;
    private String glFee;
    private String otherFee;
    /**
     * The plate number is kept as text beside carType, with no link to a vehicle id.
     */
    private String plateNumber;
    private String startMileage;
    private String totalMileage;
    private String wcbFee;

    public Long getDailyManagementId() {
        return dailyManagementId;
    }

    public void setDailyManagementId(Long dailyManagementId) {
        this.dailyManagementId = dailyManagementId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCcFee() {
        return ccFee;
    }

    public void setCcFee(String ccFee) {
        this.ccFee = ccFee;
    }

    public java.util.Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }

    public String getCtbzFee() {
        return ctbzFee;
    }

    public void setCtbzFee(String ctbzFee) {
        this.ctbzFee = ctbzFee;
    }

    public String getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(String endMileage) {
        this.endMileage = endMileage;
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

    public String getGlFee() {
        return glFee;
    }

    public void setGlFee(String glFee) {
        this.glFee = glFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(String startMileage) {
        this.startMileage = startMileage;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getWcbFee() {
        return wcbFee;
    }

    public void setWcbFee(String wcbFee) {
        this.wcbFee = wcbFee;
    }
}
