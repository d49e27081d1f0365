/*
 * Serializable JavaBean for one vehicle accident: each field is stored and returned exactly as
 * passed, with no validation, formatting or link between related fields. Values go in through
 * setters and come back through the matching getters; nothing is computed or defaulted, so every
 * field is null until set.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_accident.
 */
public class VehicleAccidentPO implements java.io.Serializable {
    private Long accidentId;
    private String accidentAddress;
    /**
     * The setter and getter pass the same mutable Date reference through, so changing that Date
     * after a set or get also changes this object's value.
     */
    private java.util.Date accidentDate;
    /**
     * Held as a String, so no numeric check or arithmetic happens here.
     */
    private String accidentFee;
    private String accidentReason;
    private String carType;
    /**
     * driverId and driverName are set separately; nothing here keeps the name in step with the id.
     */
    private String driverId;
    private String driverName;
    /**
     * foundOrgId and founderId are plain Strings, likewise not checked against each other.
     */
    private String foundOrgId;
    private String founderId;
    private String plateNumber;
    private String responsibility;

    public Long getAccidentId() {
        return accidentId;
    }

    public void setAccidentId(Long accidentId) {
        this.accidentId = accidentId;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public java.util.Date getAccidentDate() {
        return accidentDate;
    }

    public void setAccidentDate(java.util.Date accidentDate) {
        this.accidentDate = accidentDate;
    }

    public String getAccidentFee() {
        return accidentFee;
    }

    public void setAccidentFee(String accidentFee) {
        this.accidentFee = accidentFee;
    }

    public String getAccidentReason() {
        return accidentReason;
    }

    public void setAccidentReason(String accidentReason) {
        this.accidentReason = accidentReason;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }
}
