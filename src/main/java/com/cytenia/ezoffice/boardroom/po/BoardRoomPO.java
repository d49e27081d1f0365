/*
 * Serializable bean for one meeting room: name and location text, three tiers of scope strings,
 * defaultProcessId and ezflowApproval strings, contact and cost text, classification and managing
 * org, the creating employee and org, a domainId and a raw Set of equipment. Every accessor passes
 * values straight through with no copy, validation or default, so fields start as null and any
 * combination can be stored. Number-like values are split between Long wrappers (maxNumber,
 * isVideo, doorNumber, createdEmp, createdOrg) and Strings (capacitance, cost, phone, ip). Readers
 * must therefore handle null unboxing for the first group and string parsing for the second.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议室 (meeting room), persisted in OA_BOARDROOM.
 */
public class BoardRoomPO implements java.io.Serializable {
    /**
     * Null until assigned; with equals and hashCode not overridden, two BoardRoomPO objects with
     * the same id are different keys in a HashMap.
     */
    private Long boardroomId;
    private String name;
    private String location;
    /**
     * maxNumber is a Long while capacitance is a String, and nothing ties the two. long n =
     * getMaxNumber() throws NullPointerException while maxNumber is unset.
     */
    private Long maxNumber;
    private String depict;
    private String emphasis;
    private String limit;
    /**
     * The twelve scope strings form three parallel groups of four: scope, scopeOrg, scopeGroup and
     * scopeEmp, then the same four with Middle, then with Low. The class treats all twelve
     * independently, so setting one tier never clears or fills another.
     */
    private String scope;
    private String scopeOrg;
    private String scopeGroup;
    private String scopeEmp;
    private String scopeMiddle;
    private String scopeOrgMiddle;
    private String scopeGroupMiddle;
    private String scopeEmpMiddle;
    private String scopeLow;
    private String scopeOrgLow;
    private String scopeGroupLow;
    private String scopeEmpLow;
    private String defaultProcessId;
    private String ezflowApproval;
    /**
     * isVideo is a Long, not a boolean, so any number can be stored. Compare it with equals or
     * longValue(), because == compares references outside the cached range -128 to 127:
     * Long.valueOf(1000) == Long.valueOf(1000) is false.
     */
    private Long isVideo;
    private Long doorNumber;
    /**
     * ip and phone are free Strings with no format check.
     */
    private String ip;
    private String phone;
    /**
     * cost is a String, so a value such as "12.5" must be parsed before any arithmetic, and a
     * non-numeric entry fails only at that parse.
     */
    private String cost;
    private String remark;
    private String equipmentName;
    private String capacitance;
    private String boardroomType;
    private String classifyId;
    /**
     * manageOrg is a String, unlike the Long createdOrg, and manageOrgName is a separate copy that
     * nothing keeps in step with it.
     */
    private String manageOrg;
    private String manageOrgName;
    /**
     * createdEmp and createdOrg are filled only through their setters; nothing in the class sets
     * them automatically.
     */
    private Long createdEmp;
    private Long createdOrg;
    private String domainId;
    /**
     * A raw Set stored and returned as the same object: its elements are not type-checked, and
     * adding to the returned Set changes this room.
     */
    private java.util.Set boardRoomEquipment;

    public Long getBoardroomId() {
        return boardroomId;
    }

    public void setBoardroomId(Long boardroomId) {
        this.boardroomId = boardroomId;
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

    public Long getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(Long maxNumber) {
        this.maxNumber = maxNumber;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getEmphasis() {
        return emphasis;
    }

    public void setEmphasis(String emphasis) {
        this.emphasis = emphasis;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScopeOrg() {
        return scopeOrg;
    }

    public void setScopeOrg(String scopeOrg) {
        this.scopeOrg = scopeOrg;
    }

    public String getScopeGroup() {
        return scopeGroup;
    }

    public void setScopeGroup(String scopeGroup) {
        this.scopeGroup = scopeGroup;
    }

    public String getScopeEmp() {
        return scopeEmp;
    }

    public void setScopeEmp(String scopeEmp) {
        this.scopeEmp = scopeEmp;
    }

    public String getScopeMiddle() {
        return scopeMiddle;
    }

    public void setScopeMiddle(String scopeMiddle) {
        this.scopeMiddle = scopeMiddle;
    }

    public String getScopeOrgMiddle() {
        return scopeOrgMiddle;
    }

    public void setScopeOrgMiddle(String scopeOrgMiddle) {
        this.scopeOrgMiddle = scopeOrgMiddle;
    }

    public String getScopeGroupMiddle() {
        return scopeGroupMiddle;
    }

    public void setScopeGroupMiddle(String scopeGroupMiddle) {
        this.scopeGroupMiddle = scopeGroupMiddle;
    }

    public String getScopeEmpMiddle() {
        return scopeEmpMiddle;
    }

    public void setScopeEmpMiddle(String scopeEmpMiddle) {
        this.scopeEmpMiddle = scopeEmpMiddle;
    }

    public String getScopeLow() {
        return scopeLow;
    }

    public void setScopeLow(String scopeLow) {
        this.scopeLow = scopeLow;
    }

    public String getScopeOrgLow() {
        return scopeOrgLow;
    }

    public void setScopeOrgLow(String scopeOrgLow) {
        this.scopeOrgLow = scopeOrgLow;
    }

    public String getScopeGroupLow() {
        return scopeGroupLow;
    }

    public void setScopeGroupLow(String scopeGroupLow) {
        this.scopeGroupLow = scopeGroupLow;
    }

    public String getScopeEmpLow() {
        return scopeEmpLow;
    }

    public void setScopeEmpLow(String scopeEmpLow) {
        this.scopeEmpLow = scopeEmpLow;
    }

    public String getDefaultProcessId() {
        return defaultProcessId;
    }

    public void setDefaultProcessId(String defaultProcessId) {
        this.defaultProcessId = defaultProcessId;
    }

    public String getEzflowApproval() {
        return ezflowApproval;
    }

    public void setEzflowApproval(String ezflowApproval) {
        this.ezflowApproval = ezflowApproval;
    }

    public Long getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(Long isVideo) {
        this.isVideo = isVideo;
    }

    public Long getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(Long doorNumber) {
        this.doorNumber = doorNumber;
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

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getBoardroomType() {
        return boardroomType;
    }

    public void setBoardroomType(String boardroomType) {
        this.boardroomType = boardroomType;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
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

    public Long getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(Long createdEmp) {
        this.createdEmp = createdEmp;
    }

    public Long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(Long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public java.util.Set getBoardRoomEquipment() {
        return boardRoomEquipment;
    }

    /**
     * setBoardRoomEquipment keeps the caller's Set itself, so the caller and this room share any
     * later changes.
     */
    public void setBoardRoomEquipment(java.util.Set boardRoomEquipment) {
        this.boardRoomEquipment = boardRoomEquipment;
    }

    public String getCapacitance() {
        return capacitance;
    }

    public void setCapacitance(String capacitance) {
        this.capacitance = capacitance;
    }
}
