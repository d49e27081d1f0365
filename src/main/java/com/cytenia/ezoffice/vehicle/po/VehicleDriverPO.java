/*
 * Holds one driver's profile: personal details, license data with its number, type and expiry,
 * team membership, employment and status fields, plus the creators. Dates are java.util.Date
 * objects, and everything else except the Long id is text. The accessors neither validate nor
 * copy.
 */
package com.cytenia.ezoffice.vehicle.po;

/**
 * Persisted in oa_vehicle_driver.
 */
public class VehicleDriverPO implements java.io.Serializable {
    /**
     * Null until assigned. Other records shown hold driverId as a String, so matching them to this
     * Long needs a conversion.
     */
    private Long driverId;
    private String address;
    /**
     * All five Date fields are stored by reference, so changing a returned Date alters this
     * object. Any of them may be null when unset.
     */
    private java.util.Date bornDate;
    private String culturalLevel;
    private String driverName;
    private String driverPhoto;
    private String driverPost;
    /**
     * expiryDate is plain data. Nothing here compares it with the current date or with
     * jszdqRemind.
     */
    private java.util.Date expiryDate;
    private String fileNumber;
    private String foundOrgId;
    private String founderId;
    /**
     * The field is named getLicenseDate, so its accessors come out as getGetLicenseDate and
     * setGetLicenseDate. Bean-property tools and mappings must use those names.
     */
    private java.util.Date getLicenseDate;
    /**
     * identify is a String, so leading zeros and letters are kept exactly as entered.
     */
    private String identify;
    private java.util.Date joinpartyDate;
    /**
     * jszNumber is held as text and is never parsed or checked here.
     */
    private String jszNumber;
    private String jszdqRemind;
    private String linkPhone;
    private String politicalStatus;
    private String quasiDrivingType;
    private String skillLevel;
    /**
     * status is free text; this class enforces no set of allowed values.
     */
    private String status;
    /**
     * theirTeamId and theirTeamName are set separately, and nothing keeps the name in step with
     * the id.
     */
    private String theirTeamId;
    private String theirTeamName;
    private java.util.Date workingDate;

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public java.util.Date getBornDate() {
        return bornDate;
    }

    public void setBornDate(java.util.Date bornDate) {
        this.bornDate = bornDate;
    }

    public String getCulturalLevel() {
        return culturalLevel;
    }

    public void setCulturalLevel(String culturalLevel) {
        this.culturalLevel = culturalLevel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getDriverPost() {
        return driverPost;
    }

    public void setDriverPost(String driverPost) {
        this.driverPost = driverPost;
    }

    public java.util.Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(java.util.Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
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

    public java.util.Date getGetLicenseDate() {
        return getLicenseDate;
    }

    public void setGetLicenseDate(java.util.Date getLicenseDate) {
        this.getLicenseDate = getLicenseDate;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public java.util.Date getJoinpartyDate() {
        return joinpartyDate;
    }

    public void setJoinpartyDate(java.util.Date joinpartyDate) {
        this.joinpartyDate = joinpartyDate;
    }

    public String getJszNumber() {
        return jszNumber;
    }

    public void setJszNumber(String jszNumber) {
        this.jszNumber = jszNumber;
    }

    public String getJszdqRemind() {
        return jszdqRemind;
    }

    public void setJszdqRemind(String jszdqRemind) {
        this.jszdqRemind = jszdqRemind;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getQuasiDrivingType() {
        return quasiDrivingType;
    }

    public void setQuasiDrivingType(String quasiDrivingType) {
        this.quasiDrivingType = quasiDrivingType;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(String skillLevel) {
        this.skillLevel = skillLevel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTheirTeamId() {
        return theirTeamId;
    }

    public void setTheirTeamId(String theirTeamId) {
        this.theirTeamId = theirTeamId;
    }

    public String getTheirTeamName() {
        return theirTeamName;
    }

    public void setTheirTeamName(String theirTeamName) {
        this.theirTeamName = theirTeamName;
    }

    public java.util.Date getWorkingDate() {
        return workingDate;
    }

    public void setWorkingDate(java.util.Date workingDate) {
        this.workingDate = workingDate;
    }
}
