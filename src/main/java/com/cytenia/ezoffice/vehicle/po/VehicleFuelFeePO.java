/*
 * Records one refuelling for a vehicle: plate number and type, the driver's id and name, liters,
 * the fee before and after tax, the refuel date and the creators. All quantities are Strings. The
 * accessors pass them through without parsing or checks.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_fuelfee.
 */
public class VehicleFuelFeePO implements java.io.Serializable {
    private Long fuelFeeId;
    /**
     * The pre-tax and after-tax fees are stored separately, and nothing here derives one from the
     * other. Setting pretaxPetrolFee to "100" leaves aftertaxPetrolFee unchanged.
     */
    private String aftertaxPetrolFee;
    private String carType;
    /**
     * driverId is a String, while VehicleDriverPO's driverId is a Long.
     */
    private String driverId;
    private String driverName;
    private String foundOrgId;
    private String founderId;
    /**
     * liter is text, so a price per liter needs both values parsed by the caller. For example, a
     * fee of "100" over "40" liters gives 2.5.
     */
    private String liter;
    private String plateNumber;
    private String pretaxPetrolFee;
    /**
     * Stored by reference, so changing the Date returned by the getter changes this record.
     */
    private java.util.Date refuelDate;

    public Long getFuelFeeId() {
        return fuelFeeId;
    }

    public void setFuelFeeId(Long fuelFeeId) {
        this.fuelFeeId = fuelFeeId;
    }

    public String getAftertaxPetrolFee() {
        return aftertaxPetrolFee;
    }

    public void setAftertaxPetrolFee(String aftertaxPetrolFee) {
        this.aftertaxPetrolFee = aftertaxPetrolFee;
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

    public String getLiter() {
        return liter;
    }

    public void setLiter(String liter) {
        this.liter = liter;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPretaxPetrolFee() {
        return pretaxPetrolFee;
    }

    public void setPretaxPetrolFee(String pretaxPetrolFee) {
        this.pretaxPetrolFee = pretaxPetrolFee;
    }

    public java.util.Date getRefuelDate() {
        return refuelDate;
    }

    public void setRefuelDate(java.util.Date refuelDate) {
        this.refuelDate = refuelDate;
    }
}
