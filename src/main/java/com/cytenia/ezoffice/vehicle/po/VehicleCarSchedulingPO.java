/*
 * Holds one dispatch record for a request: the request id and the requester's details as text, the
 * assigned car (id, plate, category and type) and driver, the route, passengers, contact,
 * dispatcher, creators and an input status. Every value except the record's own id is a String,
 * and the accessors pass them through untouched. Names are held as their own strings beside the
 * ids, so they can drift from the records the ids point at unless callers keep them in step.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_carscheduling.
 */
public class VehicleCarSchedulingPO implements java.io.Serializable {
    /**
     * Null until assigned; this is the only Long field in the class.
     */
    private Long carSchedulingId;
    /**
     * applyId is text. Matching it against a Long id, such as VehicleCarApplyPO's carApplyId,
     * needs a conversion.
     */
    private String applyId;
    private String applyOrgName;
    private String applyUserName;
    private String carCategory;
    private String carCategoryName;
    /**
     * carId is text here, whereas VehicleCarManagementTimePO stores its carId as a Long.
     */
    private String carId;
    private String carType;
    /**
     * dispatcher is plain text with no lookup or check behind it.
     */
    private String dispatcher;
    /**
     * Unlike VehicleCarApplyPO and VehicleCarUseAccessoryPO, this domain_id is a String with a
     * single setter. No numeric conversion or empty-to-null rule applies, so an empty string stays
     * empty.
     */
    private String domain_id;
    /**
     * driverId and driverName are set independently, and nothing keeps the name matching the id.
     */
    private String driverId;
    private String driverName;
    private String endAddress;
    private String foundOrgId;
    private String founderId;
    /**
     * inputStatus is free text; this class enforces no set of allowed values.
     */
    private String inputStatus;
    private String linkPhone;
    private String passengersNum;
    private String plateNumber;
    private String reason;
    private String remark;
    private String startAddress;
    private String withCarId;
    private String withCarName;

    public Long getCarSchedulingId() {
        return carSchedulingId;
    }

    public void setCarSchedulingId(Long carSchedulingId) {
        this.carSchedulingId = carSchedulingId;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyOrgName() {
        return applyOrgName;
    }

    public void setApplyOrgName(String applyOrgName) {
        this.applyOrgName = applyOrgName;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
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

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    public String getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(String domain_id) {
        this.domain_id = domain_id;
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

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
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

    public String getInputStatus() {
        return inputStatus;
    }

    public void setInputStatus(String inputStatus) {
        this.inputStatus = inputStatus;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getPassengersNum() {
        return passengersNum;
    }

    public void setPassengersNum(String passengersNum) {
        this.passengersNum = passengersNum;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getWithCarId() {
        return withCarId;
    }

    public void setWithCarId(String withCarId) {
        this.withCarId = withCarId;
    }

    public String getWithCarName() {
        return withCarName;
    }

    public void setWithCarName(String withCarName) {
        this.withCarName = withCarName;
    }
}
