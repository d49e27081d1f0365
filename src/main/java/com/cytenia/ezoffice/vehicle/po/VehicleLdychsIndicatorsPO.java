/*
 * A small mutable bean linking a vehicle and its driver to a year, a budget figure, a user and a
 * remark, plus the creating user and organisation. Each getter and setter passes the value
 * straight through, with no parsing, range checks or derived fields. The class is Serializable
 * with a JVM-derived serial id, so adding or changing fields alters its serialized form.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_ldychs_indicators.
 */
public class VehicleLdychsIndicatorsPO implements java.io.Serializable {
    /**
     * A boxed id that stays null until a caller assigns it.
     */
    private Long ldychsIndicatorsId;
    /**
     * The budget is a String, so any comparison against actual spending must parse it first, and
     * nothing stops a non-numeric value.
     */
    private String budget;
    private String carType;
    /**
     * Typed Long here, while the vehicle, insurance and maintenance records keep the driver id as
     * a String.
     */
    private Long driverId;
    private String driverName;
    private String foundOrgId;
    private String founderId;
    private String plateNumber;
    private String remark;
    /**
     * Stored separately from driverName, and no rule ties the two together.
     */
    private String userMan;
    /**
     * A free String with no format check, so "2023" and "2023-2024" are both accepted as given.
     */
    private String years;

    public Long getLdychsIndicatorsId() {
        return ldychsIndicatorsId;
    }

    public void setLdychsIndicatorsId(Long ldychsIndicatorsId) {
        this.ldychsIndicatorsId = ldychsIndicatorsId;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserMan() {
        return userMan;
    }

    public void setUserMan(String userMan) {
        this.userMan = userMan;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
