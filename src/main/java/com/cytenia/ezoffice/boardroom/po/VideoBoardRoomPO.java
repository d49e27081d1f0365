/*
 * Plain serializable bean describing one video meeting room: where it is, how many it seats, who
 * runs and supports it, and who may book it. Every accessor passes its value through unchanged,
 * with no checks, so fields stay null until set. Any relation between fields, such as an id and
 * its name or a low and a high level, is kept only by callers. Links to other records are held as
 * plain strings, not as object references.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 视频会议室 (video room), persisted in OA_VIDEOBOARDROOM.
 */
public class VideoBoardRoomPO implements java.io.Serializable {
    private Long id;
    private String name;
    private String location;
    /**
     * maxnumber is a Long while capacitance is a String; they are stored separately and nothing
     * here relates them.
     */
    private Long maxnumber;
    private String capacitance;
    /**
     * classifyId is a String even though VideoBoardroomClassifyPO.id is a Long, so code matching
     * the two must convert one side.
     */
    private String classifyId;
    private String boardroomType;
    /**
     * ip and phone are free text; no address or number format is checked.
     */
    private String ip;
    private String phone;
    /**
     * Cost is text, as in EquipmentPO, so no numeric check is made.
     */
    private String cost;
    private String remark;
    /**
     * isApproval is a String flag rather than a boolean, so comparisons must use the exact stored
     * text.
     */
    private String isApproval;
    private String emphasis;
    /**
     * equipmentName is a plain string, not a reference to EquipmentPO records.
     */
    private String equipmentName;
    /**
     * Each id/name pair here (administrator, support, level, manage org, org, creator) is two
     * independent fields; setting the id never updates the name.
     */
    private String administratorId;
    private String administratorName;
    private String supportId;
    private String supportName;
    /**
     * userLimit and the three userScope fields are plain strings; no list format or meaning is
     * enforced here.
     */
    private String userLimit;
    private String userScopeOrg;
    private String userScopeGroup;
    private String userScopeEmp;
    /**
     * The userLevelHeight and userLevelLow pairs are stored independently; nothing here checks any
     * order between them.
     */
    private String userLevelHeightId;
    private String userLevelHeightName;
    private String userLevelLowId;
    private String userLevelLowName;
    private String manageOrg;
    private String manageOrgName;
    private String orgId;
    private String orgName;
    /**
     * createId is a String, unlike the Long createdEmp of EquipmentPO.
     */
    private String createId;
    private String createName;
    /**
     * Boxed Long, null until set.
     */
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getMaxnumber() {
        return maxnumber;
    }

    public void setMaxnumber(Long maxnumber) {
        this.maxnumber = maxnumber;
    }

    public String getCapacitance() {
        return capacitance;
    }

    public void setCapacitance(String capacitance) {
        this.capacitance = capacitance;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getBoardroomType() {
        return boardroomType;
    }

    public void setBoardroomType(String boardroomType) {
        this.boardroomType = boardroomType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEmphasis() {
        return emphasis;
    }

    public void setEmphasis(String emphasis) {
        this.emphasis = emphasis;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getAdministratorId() {
        return administratorId;
    }

    public void setAdministratorId(String administratorId) {
        this.administratorId = administratorId;
    }

    public String getAdministratorName() {
        return administratorName;
    }

    public void setAdministratorName(String administratorName) {
        this.administratorName = administratorName;
    }

    public String getSupportId() {
        return supportId;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public String getSupportName() {
        return supportName;
    }

    public void setSupportName(String supportName) {
        this.supportName = supportName;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    public String getUserScopeOrg() {
        return userScopeOrg;
    }

    public void setUserScopeOrg(String userScopeOrg) {
        this.userScopeOrg = userScopeOrg;
    }

    public String getUserScopeGroup() {
        return userScopeGroup;
    }

    public void setUserScopeGroup(String userScopeGroup) {
        this.userScopeGroup = userScopeGroup;
    }

    public String getUserScopeEmp() {
        return userScopeEmp;
    }

    public void setUserScopeEmp(String userScopeEmp) {
        this.userScopeEmp = userScopeEmp;
    }

    public String getUserLevelHeightId() {
        return userLevelHeightId;
    }

    public void setUserLevelHeightId(String userLevelHeightId) {
        this.userLevelHeightId = userLevelHeightId;
    }

    public String getUserLevelHeightName() {
        return userLevelHeightName;
    }

    public void setUserLevelHeightName(String userLevelHeightName) {
        this.userLevelHeightName = userLevelHeightName;
    }

    public String getUserLevelLowId() {
        return userLevelLowId;
    }

    public void setUserLevelLowId(String userLevelLowId) {
        this.userLevelLowId = userLevelLowId;
    }

    public String getUserLevelLowName() {
        return userLevelLowName;
    }

    public void setUserLevelLowName(String userLevelLowName) {
        this.userLevelLowName = userLevelLowName;
    }

    public String getManageOrg() {
        return manageOrg;
    }

    public void setManageOrg(String manageOrg) {
        this.manageOrg = manageOrg;
    }

    public String getManageOrgName() {
        return manageOrgName;
    }

    public void setManageOrgName(String manageOrgName) {
        this.manageOrgName = manageOrgName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    /**
     * These accessors sit after domainId, away from the field order, but behave like the rest.
     */
    public String getIsApproval() {
        return isApproval;
    }

    public void setIsApproval(String isApproval) {
        this.isApproval = isApproval;
    }
}
