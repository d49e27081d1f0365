/*
 * A mutable JavaBean that carries one record with an id, vehicle and driver identifiers, the
 * creating user and organisation, an address, a date, fee and point values and a reason. Every
 * accessor reads or writes its field directly, with no checks, conversions or derived values. Each
 * field therefore stays null until it is set, and any string is accepted, including empty or
 * non-numeric ones. The class implements Serializable without declaring a serialVersionUID, so the
 * JVM derives one from the class shape. Adding, removing or retyping a field then stops previously
 * serialized instances from being read back.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_illegal.
 */
public class VehicleIllegalPO implements java.io.Serializable {
    /**
     * The id is a boxed Long, so null means it has not been assigned; nothing in this class
     * generates it.
     */
    private Long illegalId;
    private String carType;
    /**
     * Points are held as a String, so "3" and "three" are both stored as given, and any comparison
     * or sum must parse the value first.
     */
    private String deductionPoints;
    /**
     * The driver id is a String here, while VehicleInformationEntryPO and
     * VehicleLdychsIndicatorsPO hold it as a Long, so copying between them needs a conversion.
     */
    private String driverId;
    private String driverName;
    private String foundOrgId;
    private String founderId;
    private String illegalAddress;
    private java.util.Date illegalDate;
    /**
     * The fee is a String, like the points, so callers must parse it before doing any arithmetic.
     */
    private String illegalFee;
    private String illegalReason;
    private String plateNumber;

    public Long getIllegalId() {
        return illegalId;
    }

    public void setIllegalId(Long illegalId) {
        this.illegalId = illegalId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDeductionPoints() {
        return deductionPoints;
    }

    public void setDeductionPoints(String deductionPoints) {
        this.deductionPoints = deductionPoints;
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

    public String getIllegalAddress() {
        return illegalAddress;
    }

    public void setIllegalAddress(String illegalAddress) {
        this.illegalAddress = illegalAddress;
    }

    /**
     * Returns the stored Date itself rather than a copy, so a caller that mutates it changes this
     * object.
     */
    public java.util.Date getIllegalDate() {
        return illegalDate;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date show through this record.
     */
    public void setIllegalDate(java.util.Date illegalDate) {
        this.illegalDate = illegalDate;
    }

    public String getIllegalFee() {
        return illegalFee;
    }

    public void setIllegalFee(String illegalFee) {
        this.illegalFee = illegalFee;
    }

    public String getIllegalReason() {
        return illegalReason;
    }

    public void setIllegalReason(String illegalReason) {
        this.illegalReason = illegalReason;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
