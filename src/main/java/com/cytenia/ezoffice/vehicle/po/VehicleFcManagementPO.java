/*
 * Records one item received for a vehicle: plate number and type, the driver's id and name, an
 * item name, quantity, total amount, the receive date and the creators. Accessors pass values
 * through, and no arithmetic is done here.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_fcmanagement.
 */
public class VehicleFcManagementPO implements java.io.Serializable {
    private Long fcManagementId;
    private String carType;
    /**
     * driverId and driverName are set independently; neither is looked up from the other.
     */
    private String driverId;
    private String driverName;
    private String foundOrgId;
    private String founderId;
    /**
     * itemName is free text, so the same item spelled differently counts as a different value.
     */
    private String itemName;
    private String plateNumber;
    /**
     * quantity and totalAmount are unrelated Strings and no unit price is derived. Quantity "4"
     * with totalAmount "80" stays as stored, and any per-item figure such as 20 must be computed
     * by callers.
     */
    private String quantity;
    /**
     * Stored by reference, and null until set.
     */
    private java.util.Date receiveDate;
    private String totalAmount;

    public Long getFcManagementId() {
        return fcManagementId;
    }

    public void setFcManagementId(Long fcManagementId) {
        this.fcManagementId = fcManagementId;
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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public java.util.Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(java.util.Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
