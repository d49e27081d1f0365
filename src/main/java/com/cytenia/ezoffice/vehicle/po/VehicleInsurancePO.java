/*
 * A mutable bean for one insurance record of a vehicle: plate, type and category, the driver, the
 * creating user and organisation, insured and expiry dates, a reminder value, several per-cover
 * amounts and a total. Accessors copy values in and out unchanged. There are no checks, no date
 * ordering and no summing. Several fields use underscore names, and their accessors keep the
 * underscore, so a JavaBeans property name includes it exactly as written. Being Serializable with
 * no declared serialVersionUID, the class gets a derived serial id, so field changes break reading
 * old serialized copies.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_insurance.
 */
public class VehicleInsurancePO implements java.io.Serializable {
    private Long insuranceId;
    /**
     * The *_insurance fields are independent Strings; none is parsed or added into totalFee here.
     */
    private String bjmp_insurance;
    private String bl_insurance;
    /**
     * The reminder value is stored apart from expiryDate, and setting the date never recomputes or
     * clears it.
     */
    private String bxdqRemind;
    /**
     * The category code and its name are set separately and are not kept in step by this class.
     */
    private String carCategory;
    private String carCategoryName;
    private String carType;
    private String cc_insurance;
    private String cs_insurance;
    private String csry_insurance;
    private String dq_insurance;
    /**
     * A String here, though some sibling records type the driver id as Long.
     */
    private String driverId;
    private String driverName;
    private String dsz_insurance;
    /**
     * Nothing checks that expiryDate falls after insuredDate, so a reversed pair is stored as
     * given.
     */
    private java.util.Date expiryDate;
    private String fdj_insurance;
    private String foundOrgId;
    private String founderId;
    private String hh_insurance;
    private java.util.Date insuredDate;
    private String jq_insurance;
    private String plateNumber;
    private String remark;
    /**
     * Not computed from the cover amounts above; it holds only what a caller last set.
     */
    private String totalFee;

    public Long getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(Long insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getBjmp_insurance() {
        return bjmp_insurance;
    }

    public void setBjmp_insurance(String bjmp_insurance) {
        this.bjmp_insurance = bjmp_insurance;
    }

    public String getBl_insurance() {
        return bl_insurance;
    }

    public void setBl_insurance(String bl_insurance) {
        this.bl_insurance = bl_insurance;
    }

    public String getBxdqRemind() {
        return bxdqRemind;
    }

    public void setBxdqRemind(String bxdqRemind) {
        this.bxdqRemind = bxdqRemind;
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

    public String getCc_insurance() {
        return cc_insurance;
    }

    public void setCc_insurance(String cc_insurance) {
        this.cc_insurance = cc_insurance;
    }

    public String getCs_insurance() {
        return cs_insurance;
    }

    public void setCs_insurance(String cs_insurance) {
        this.cs_insurance = cs_insurance;
    }

    public String getCsry_insurance() {
        return csry_insurance;
    }

    public void setCsry_insurance(String csry_insurance) {
        this.csry_insurance = csry_insurance;
    }

    public String getDq_insurance() {
        return dq_insurance;
    }

    public void setDq_insurance(String dq_insurance) {
        this.dq_insurance = dq_insurance;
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

    public String getDsz_insurance() {
        return dsz_insurance;
    }

    public void setDsz_insurance(String dsz_insurance) {
        this.dsz_insurance = dsz_insurance;
    }

    /**
     * Returns the internal Date reference, so external mutation alters the stored expiry date.
     */
    public java.util.Date getExpiryDate() {
        return expiryDate;
    }

    /**
     * Keeps the caller's Date object; a later change to it also changes this record.
     */
    public void setExpiryDate(java.util.Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFdj_insurance() {
        return fdj_insurance;
    }

    public void setFdj_insurance(String fdj_insurance) {
        this.fdj_insurance = fdj_insurance;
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

    public String getHh_insurance() {
        return hh_insurance;
    }

    public void setHh_insurance(String hh_insurance) {
        this.hh_insurance = hh_insurance;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public java.util.Date getInsuredDate() {
        return insuredDate;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setInsuredDate(java.util.Date insuredDate) {
        this.insuredDate = insuredDate;
    }

    public String getJq_insurance() {
        return jq_insurance;
    }

    public void setJq_insurance(String jq_insurance) {
        this.jq_insurance = jq_insurance;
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

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
