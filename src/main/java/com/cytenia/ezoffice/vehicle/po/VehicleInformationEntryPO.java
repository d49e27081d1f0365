/*
 * A plain mutable bean for one vehicle-use entry: who applied and from which organisation, the
 * vehicle, driver and dispatcher, the route, the odometer readings, several fee amounts, a date
 * and free-text notes. Getters and setters pass values straight through, with no validation and no
 * arithmetic between fields. Totals are stored, not computed, so they stay consistent with their
 * parts only if the caller keeps them so. Almost every value is a String, which means numbers and
 * ids are not checked for format. The class is Serializable with no declared serialVersionUID, so
 * changing the field set changes the derived serial form.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_informationentry.
 */
public class VehicleInformationEntryPO implements java.io.Serializable {
    /**
     * Null until assigned; the class never sets it itself.
     */
    private Long informationEntryId;
    private String actualyh;
    /**
     * The apply and schedule ids are Strings, unlike the Long driver id, so joins against numeric
     * keys need parsing.
     */
    private String applyId;
    private String applyOrgName;
    private String applyUserName;
    /**
     * The category code and its display name are separate fields; setting one never updates the
     * other, so a caller can leave them mismatched.
     */
    private String carCategory;
    private String carCategoryName;
    private String carType;
    private String ccFee;
    private String ctbzFee;
    private String dinnerFee;
    private String dispatcher;
    /**
     * Held as a Long here, but as a String in VehicleIllegalPO, VehicleInsurancePO,
     * VehicleMaintainPO and VehicleManagerPO, so moving a driver id between these records needs
     * conversion.
     */
    private Long driverId;
    private String driverName;
    private String endAddress;
    /**
     * Start and end mileage are Strings and are not compared, so an end reading below the start
     * reading is accepted.
     */
    private String endMileage;
    private String glFee;
    private String linkPhone;
    private String lunchFee;
    private String otherFee;
    /**
     * A String count, so "4" and "four" are stored alike, and nothing checks it against the
     * vehicle's seat count.
     */
    private String passengersNum;
    private String plateNumber;
    private String reason;
    private String remark;
    private String satisfaction;
    private String scheduleId;
    private String startAddress;
    private String startMileage;
    /**
     * The total fee is stored on its own and is never summed from the other fee fields. For
     * example, a ccFee of "100" and a glFee of "20" leave totalFee at whatever value was last set.
     */
    private String totalFee;
    /**
     * Not derived from the odometer readings. With a start of "1200" and an end of "1350",
     * totalMileage stays null until a caller sets "150" or some other value.
     */
    private String totalMileage;
    /**
     * The date is kept by reference; see the accessors below.
     */
    private java.util.Date useDate;
    private String useDescription;
    private String wcbFee;
    private String withCarName;

    public Long getInformationEntryId() {
        return informationEntryId;
    }

    public void setInformationEntryId(Long informationEntryId) {
        this.informationEntryId = informationEntryId;
    }

    public String getActualyh() {
        return actualyh;
    }

    public void setActualyh(String actualyh) {
        this.actualyh = actualyh;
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

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCcFee() {
        return ccFee;
    }

    public void setCcFee(String ccFee) {
        this.ccFee = ccFee;
    }

    public String getCtbzFee() {
        return ctbzFee;
    }

    public void setCtbzFee(String ctbzFee) {
        this.ctbzFee = ctbzFee;
    }

    public String getDinnerFee() {
        return dinnerFee;
    }

    public void setDinnerFee(String dinnerFee) {
        this.dinnerFee = dinnerFee;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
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

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(String endMileage) {
        this.endMileage = endMileage;
    }

    public String getGlFee() {
        return glFee;
    }

    public void setGlFee(String glFee) {
        this.glFee = glFee;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLunchFee() {
        return lunchFee;
    }

    public void setLunchFee(String lunchFee) {
        this.lunchFee = lunchFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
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

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(String startMileage) {
        this.startMileage = startMileage;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    /**
     * Hands back the stored Date object itself, so mutating the result changes this entry's date.
     */
    public java.util.Date getUseDate() {
        return useDate;
    }

    /**
     * Stores the caller's Date without copying it, so the caller and this entry share one mutable
     * object.
     */
    public void setUseDate(java.util.Date useDate) {
        this.useDate = useDate;
    }

    public String getUseDescription() {
        return useDescription;
    }

    public void setUseDescription(String useDescription) {
        this.useDescription = useDescription;
    }

    public String getWcbFee() {
        return wcbFee;
    }

    public void setWcbFee(String wcbFee) {
        this.wcbFee = wcbFee;
    }

    public String getWithCarName() {
        return withCarName;
    }

    public void setWithCarName(String withCarName) {
        this.withCarName = withCarName;
    }
}
