/*
 * A wide mutable bean describing one vehicle: its identity codes, purchase date, appearance and
 * technical figures, document and invoice values, asset values, status, the assigned driver, the
 * responsible user and unit, a scope, and the creating user and organisation. Every accessor
 * copies a value straight in or out. No field is validated, derived from another or kept in step
 * with a related one. Ids and names for the same person or unit are set independently, so they can
 * disagree. The class is Serializable without an explicit serialVersionUID, so adding or renaming
 * one of its many fields changes the derived serial form.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_management.
 */
public class VehicleManagerPO implements java.io.Serializable {
    /**
     * A boxed Long that is null until assigned; this class never generates it.
     */
    private Long vehicleId;
    /**
     * Kept by reference; see the accessors below.
     */
    private java.util.Date buyDate;
    private String bxdInvoice;
    /**
     * The category code and its display name are separate Strings, and setting one leaves the
     * other unchanged.
     */
    private String carCategory;
    private String carCategoryName;
    private String carType;
    private String color;
    private String cqdjCertificate;
    /**
     * The driver id is a String here but a Long in VehicleInformationEntryPO and
     * VehicleLdychsIndicatorsPO, so copying across needs a conversion; driverName is never looked
     * up from it.
     */
    private String driverId;
    private String driverName;
    private String edoilConsume;
    private String engineCode;
    private String environmentLabel;
    /**
     * Technical figures such as this, the consumption value, the seat count and the travelled
     * distance are Strings, so units and number format are not enforced.
     */
    private String exhaust;
    private String fjsInvoice;
    private String foundOrgId;
    private String founderId;
    /**
     * A separate String from driverId, and nothing checks that the two agree.
     */
    private String fulltimeDriver;
    private String identifyCode;
    private String invoice;
    private String jgdmCertificate;
    /**
     * Both asset values are Strings and are not compared, so a net value above the original is
     * accepted.
     */
    private String netfixedAssets;
    private String originalFixedAssets;
    private String plateNumber;
    private String remark;
    /**
     * The scope id, name and user id are three independent Strings with no consistency check among
     * them.
     */
    private String scopeId;
    private String scopeName;
    private String scopeUserId;
    private String seatsNumber;
    /**
     * An unchecked String, so any status value, including null, can be stored.
     */
    private String status;
    private String travelMeters;
    /**
     * The unit id and name, like the user id and name below, are set separately and can drift
     * apart.
     */
    private String unitId;
    private String unitName;
    private String userId;
    private String userName;
    private String xszInvoice;
    private String ylfInvoice;

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Returns the stored Date object itself, so mutating it changes this vehicle's purchase date.
     */
    public java.util.Date getBuyDate() {
        return buyDate;
    }

    /**
     * Keeps the caller's Date reference without copying.
     */
    public void setBuyDate(java.util.Date buyDate) {
        this.buyDate = buyDate;
    }

    public String getBxdInvoice() {
        return bxdInvoice;
    }

    public void setBxdInvoice(String bxdInvoice) {
        this.bxdInvoice = bxdInvoice;
    }

    public String getCarCategory() {
        return carCategory;
    }

    public void setCarCategory(String carCategory) {
        this.carCategory = carCategory;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCqdjCertificate() {
        return cqdjCertificate;
    }

    public void setCqdjCertificate(String cqdjCertificate) {
        this.cqdjCertificate = cqdjCertificate;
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

    public String getEdoilConsume() {
        return edoilConsume;
    }

    public void setEdoilConsume(String edoilConsume) {
        this.edoilConsume = edoilConsume;
    }

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public String getEnvironmentLabel() {
        return environmentLabel;
    }

    public void setEnvironmentLabel(String environmentLabel) {
        this.environmentLabel = environmentLabel;
    }

    public String getExhaust() {
        return exhaust;
    }

    public void setExhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    public String getFjsInvoice() {
        return fjsInvoice;
    }

    public void setFjsInvoice(String fjsInvoice) {
        this.fjsInvoice = fjsInvoice;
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

    public String getFulltimeDriver() {
        return fulltimeDriver;
    }

    public void setFulltimeDriver(String fulltimeDriver) {
        this.fulltimeDriver = fulltimeDriver;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getJgdmCertificate() {
        return jgdmCertificate;
    }

    public void setJgdmCertificate(String jgdmCertificate) {
        this.jgdmCertificate = jgdmCertificate;
    }

    public String getNetfixedAssets() {
        return netfixedAssets;
    }

    public void setNetfixedAssets(String netfixedAssets) {
        this.netfixedAssets = netfixedAssets;
    }

    public String getOriginalFixedAssets() {
        return originalFixedAssets;
    }

    public void setOriginalFixedAssets(String originalFixedAssets) {
        this.originalFixedAssets = originalFixedAssets;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String getScopeUserId() {
        return scopeUserId;
    }

    public void setScopeUserId(String scopeUserId) {
        this.scopeUserId = scopeUserId;
    }

    public String getSeatsNumber() {
        return seatsNumber;
    }

    public void setSeatsNumber(String seatsNumber) {
        this.seatsNumber = seatsNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTravelMeters() {
        return travelMeters;
    }

    public void setTravelMeters(String travelMeters) {
        this.travelMeters = travelMeters;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getXszInvoice() {
        return xszInvoice;
    }

    public void setXszInvoice(String xszInvoice) {
        this.xszInvoice = xszInvoice;
    }

    public String getYlfInvoice() {
        return ylfInvoice;
    }

    public void setYlfInvoice(String ylfInvoice) {
        this.ylfInvoice = ylfInvoice;
    }
}
