/*
 * A mutable bean for one maintenance record of a vehicle: plate, type and driver, the creating
 * user and organisation, a maintenance type and reason, several fee strings, a mileage value, a
 * repair date and two pairs of due dates with matching reminder values. Accessors store and return
 * fields unchanged. Fees are not totalled, dates are not compared, and reminders are not derived
 * from their dates. The class is Serializable with a derived serial id, so changing fields breaks
 * reading instances serialized earlier.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_maintain.
 */
public class VehicleMaintainPO implements java.io.Serializable {
    private Long maintainId;
    /**
     * Fee fields are Strings and are never combined here, so any total must be computed by the
     * caller after parsing.
     */
    private String byFee;
    /**
     * Each due date is paired with its own reminder String. Setting bydqDate does not update
     * bydqRemind, and setting njdqDate does not update njdqRemind.
     */
    private java.util.Date bydqDate;
    private String bydqRemind;
    private String carType;
    /**
     * A String here, though some sibling records type the driver id as Long.
     */
    private String driverId;
    private String driverName;
    private String fcFee;
    private String foundOrgId;
    private String founderId;
    /**
     * An unchecked String, so any value, including null, is accepted.
     */
    private String maintainType;
    /**
     * A String with no link to any odometer field, so it is not compared with actual mileage.
     */
    private String nextByMileage;
    private String njFee;
    private java.util.Date njdqDate;
    private String njdqRemind;
    private String plateNumber;
    /**
     * The field and its accessors are spelled ramark, so a JavaBeans property lookup must use that
     * exact name.
     */
    private String ramark;
    private String reason;
    /**
     * The repair date is kept by reference, like the due dates.
     */
    private java.util.Date wxDate;
    private String wxFee;

    public Long getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(Long maintainId) {
        this.maintainId = maintainId;
    }

    public String getByFee() {
        return byFee;
    }

    public void setByFee(String byFee) {
        this.byFee = byFee;
    }

    /**
     * Returns the stored Date object itself, so changing it moves this record's due date.
     */
    public java.util.Date getBydqDate() {
        return bydqDate;
    }

    /**
     * Keeps the caller's Date reference and does not refresh bydqRemind.
     */
    public void setBydqDate(java.util.Date bydqDate) {
        this.bydqDate = bydqDate;
    }

    public String getBydqRemind() {
        return bydqRemind;
    }

    public void setBydqRemind(String bydqRemind) {
        this.bydqRemind = bydqRemind;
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

    public String getFcFee() {
        return fcFee;
    }

    public void setFcFee(String fcFee) {
        this.fcFee = fcFee;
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

    public String getMaintainType() {
        return maintainType;
    }

    public void setMaintainType(String maintainType) {
        this.maintainType = maintainType;
    }

    public String getNextByMileage() {
        return nextByMileage;
    }

    public void setNextByMileage(String nextByMileage) {
        this.nextByMileage = nextByMileage;
    }

    public String getNjFee() {
        return njFee;
    }

    public void setNjFee(String njFee) {
        this.njFee = njFee;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public java.util.Date getNjdqDate() {
        return njdqDate;
    }

    /**
     * Stores the reference unchanged; njdqRemind is left as it was.
     */
    public void setNjdqDate(java.util.Date njdqDate) {
        this.njdqDate = njdqDate;
    }

    public String getNjdqRemind() {
        return njdqRemind;
    }

    public void setNjdqRemind(String njdqRemind) {
        this.njdqRemind = njdqRemind;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRamark() {
        return ramark;
    }

    public void setRamark(String ramark) {
        this.ramark = ramark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the internal Date, so external mutation alters the stored repair date.
     */
    public java.util.Date getWxDate() {
        return wxDate;
    }

    /**
     * Shares the caller's Date rather than copying it.
     */
    public void setWxDate(java.util.Date wxDate) {
        this.wxDate = wxDate;
    }

    public String getWxFee() {
        return wxFee;
    }

    public void setWxFee(String wxFee) {
        this.wxFee = wxFee;
    }
}
