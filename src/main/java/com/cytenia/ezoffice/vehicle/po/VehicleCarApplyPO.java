/*
 * Carries one vehicle request: who asked and from which organization, when it was made and the
 * date it is for, the route, passenger count, contact phone, reason, an attached-file reference,
 * the accompanying person, and two status strings. Getters and setters pass values straight
 * through. The one exception is the text overload of setDomain_id, which converts a string into
 * the Long field. All fields start as null.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_carapply.
 */
public class VehicleCarApplyPO implements java.io.Serializable {
    /**
     * Null until an id is assigned; as a wrapper it never defaults to 0.
     */
    private Long carApplyId;
    /**
     * applyDate and destineDate are mutable java.util.Date objects kept by reference. The getter
     * hands back the same instance, so changing the returned Date changes this object too.
     */
    private java.util.Date applyDate;
    private String applyOrgId;
    private String applyOrgName;
    /**
     * applyStatus and scheduleStatus are separate free-text codes with no checks here. This class
     * enforces no set of allowed values for either.
     */
    private String applyStatus;
    private String applyUserId;
    private String applyUserName;
    private java.util.Date destineDate;
    /**
     * Two setters share this field. Calling setDomain_id with a bare null does not compile,
     * because both the Long and the String overloads match; cast the null to pick one.
     */
    private Long domain_id;
    private String endAddress;
    private String linkPhone;
    /**
     * Held as text, so a non-numeric count is accepted here and must be dealt with wherever it is
     * parsed.
     */
    private String passengersNum;
    private String reason;
    private String remark;
    private String scheduleStatus;
    private String startAddress;
    private String useCarFile;
    private String withCarId;
    private String withCarName;

    public Long getCarApplyId() {
        return carApplyId;
    }

    public void setCarApplyId(Long carApplyId) {
        this.carApplyId = carApplyId;
    }

    public java.util.Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(java.util.Date applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyOrgId() {
        return applyOrgId;
    }

    public void setApplyOrgId(String applyOrgId) {
        this.applyOrgId = applyOrgId;
    }

    public String getApplyOrgName() {
        return applyOrgName;
    }

    public void setApplyOrgName(String applyOrgName) {
        this.applyOrgName = applyOrgName;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public java.util.Date getDestineDate() {
        return destineDate;
    }

    public void setDestineDate(java.util.Date destineDate) {
        this.destineDate = destineDate;
    }

    public Long getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(Long domain_id) {
        this.domain_id = domain_id;
    }

    /** The domain as the car-request flow hook (CarScheduleWorkFlow) sets it, from the session's text. */
    public void setDomain_id(String domain_id) {
        // Null or an empty string stores null, and anything else goes through Long.valueOf. So
        // "42" becomes 42L, while " 42" or "abc" throws NumberFormatException before the
        // assignment, leaving the field unchanged.
        this.domain_id = domain_id == null || domain_id.length() == 0 ? null : Long.valueOf(domain_id);
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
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

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getUseCarFile() {
        return useCarFile;
    }

    public void setUseCarFile(String useCarFile) {
        this.useCarFile = useCarFile;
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
