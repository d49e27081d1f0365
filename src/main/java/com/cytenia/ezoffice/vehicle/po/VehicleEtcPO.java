/*
 * Records one payment made for a vehicle: plate number and type, the driver's id and name, the
 * amount, when it was paid, and the creators. The accessors are plain and do no validation, and
 * every field starts as null.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_etc.
 */
public class VehicleEtcPO implements java.io.Serializable {
    private Long etcId;
    private String carType;
    /**
     * driverId is text and driverName is set on its own. Nothing ties either of them to
     * VehicleDriverPO's Long driverId.
     */
    private String driverId;
    private String driverName;
    private String foundOrgId;
    private String founderId;
    /**
     * The amount is a String, so a non-numeric value is accepted here and totals need parsing by
     * callers.
     */
    private String paymentAmount;
    /**
     * Kept by reference: the getter returns the same Date instance that was set.
     */
    private java.util.Date paymentTime;
    private String plateNumber;

    public Long getEtcId() {
        return etcId;
    }

    public void setEtcId(Long etcId) {
        this.etcId = etcId;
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

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public java.util.Date getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(java.util.Date paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
