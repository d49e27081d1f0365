/*
 * A plain bean for one organisation unit, with no logic. ManagerEJBBean finds an organisation's
 * juniors by matching "$id$" inside orgIdString, so that path must contain every ancestor's id in
 * that form. Most ids and id lists, including domainId, orgManagerEmpId and the scope and leader
 * fields, are strings. orgId, orgParentOrgId and time_stamp are Longs. The two boolean flags at
 * the end only accompany an update.
 */
package com.cytenia.org.vo.organizationmanager;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * An organisation unit (company or department), row of ORG_ORGANIZATION; orgIdString is the path of ids from the root, "$1$$5$".
 */
public class OrganizationVO implements Serializable {

    /**
     * Scope strings refer to this key as "*id*", and organisation paths as "$id$".
     */
    private Long orgId;
    private String orgName;
    private String orgSimpleName;
    private String orgEnglishName;
    private String orgSerial;
    private String orgNameString;
    /**
     * The junior lookup matches '%$5$%' here. An organisation counts under 5 only if 5 appears
     * wrapped in "$" in this path.
     */
    private String orgIdString;
    /**
     * Junior lookups read the path, not this id. If the parent changes but orgIdString does not,
     * the unit is still counted under its old ancestors.
     */
    private Long orgParentOrgId;
    /**
     * orgLevel, orgOrderCode and orgHasJunior are Integer wrappers, so null is distinct from zero.
     */
    private Integer orgLevel;
    private Integer orgOrderCode;
    private Integer orgHasJunior;
    private Integer orgHasChannel;
    private String orgChannelType;
    private String orgChannelUrl;
    /**
     * orgStatus is an Integer as well; no values are checked here.
     */
    private Integer orgStatus;
    private String orgType;
    private String orgStyle;
    private String orgLayout;
    private String orgDescripte;
    /**
     * Holds a java.util.Date reference; the getter and setter pass that same object in and out.
     */
    private Date orgFoundDate;
    /**
     * Manager id and name are two separate strings, and nothing here keeps them in step.
     */
    private String orgManagerEmpId;
    private String orgManagerEmpName;
    /**
     * Leader ids and names are likewise separate strings that have to be updated together.
     */
    private String chargeLeaderIds;
    private String chargeLeaderNames;
    private String scopeNames;
    /**
     * scopeUserIds, scopeOrgIds and scopeGroupIds are plain strings; no format is parsed or
     * enforced here.
     */
    private String scopeUserIds;
    private String scopeOrgIds;
    private String scopeGroupIds;
    private String logoFileName;
    private String logoSaveFileName;
    private String winTitle;
    private String webserviceUrl;
    /**
     * A String here, while SysInterfacePO and GroupClassVO keep domainId as a Long.
     */
    private String domainId;
    private Long time_stamp;
    /**
     * A raw Set, so its element type is not checked.
     */
    private Set employees;
    // the users ($id$...) at each approval level of the organisation, read by the flow's approval-level participants
    private String oneLevelUserId;
    /**
     * Levels two to six use the same string form as level one.
     */
    private String twoLevelUserId;
    private String threeLevelUserId;
    private String fourLevelUserId;
    private String fiveLevelUserId;
    private String sixLevelUserId;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgSimpleName() {
        return orgSimpleName;
    }

    public void setOrgSimpleName(String orgSimpleName) {
        this.orgSimpleName = orgSimpleName;
    }

    public String getOrgEnglishName() {
        return orgEnglishName;
    }

    public void setOrgEnglishName(String orgEnglishName) {
        this.orgEnglishName = orgEnglishName;
    }

    public String getOrgSerial() {
        return orgSerial;
    }

    public void setOrgSerial(String orgSerial) {
        this.orgSerial = orgSerial;
    }

    public String getOrgNameString() {
        return orgNameString;
    }

    public void setOrgNameString(String orgNameString) {
        this.orgNameString = orgNameString;
    }

    public String getOrgIdString() {
        return orgIdString;
    }

    public void setOrgIdString(String orgIdString) {
        this.orgIdString = orgIdString;
    }

    public Long getOrgParentOrgId() {
        return orgParentOrgId;
    }

    public void setOrgParentOrgId(Long orgParentOrgId) {
        this.orgParentOrgId = orgParentOrgId;
    }

    public Integer getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(Integer orgLevel) {
        this.orgLevel = orgLevel;
    }

    public Integer getOrgOrderCode() {
        return orgOrderCode;
    }

    public void setOrgOrderCode(Integer orgOrderCode) {
        this.orgOrderCode = orgOrderCode;
    }

    public Integer getOrgHasJunior() {
        return orgHasJunior;
    }

    public void setOrgHasJunior(Integer orgHasJunior) {
        this.orgHasJunior = orgHasJunior;
    }

    public Integer getOrgHasChannel() {
        return orgHasChannel;
    }

    public void setOrgHasChannel(Integer orgHasChannel) {
        this.orgHasChannel = orgHasChannel;
    }

    public String getOrgChannelType() {
        return orgChannelType;
    }

    public void setOrgChannelType(String orgChannelType) {
        this.orgChannelType = orgChannelType;
    }

    public String getOrgChannelUrl() {
        return orgChannelUrl;
    }

    public void setOrgChannelUrl(String orgChannelUrl) {
        this.orgChannelUrl = orgChannelUrl;
    }

    public Integer getOrgStatus() {
        return orgStatus;
    }

    public void setOrgStatus(Integer orgStatus) {
        this.orgStatus = orgStatus;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgStyle() {
        return orgStyle;
    }

    public void setOrgStyle(String orgStyle) {
        this.orgStyle = orgStyle;
    }

    public String getOrgLayout() {
        return orgLayout;
    }

    public void setOrgLayout(String orgLayout) {
        this.orgLayout = orgLayout;
    }

    public String getOrgDescripte() {
        return orgDescripte;
    }

    public void setOrgDescripte(String orgDescripte) {
        this.orgDescripte = orgDescripte;
    }

    public Date getOrgFoundDate() {
        return orgFoundDate;
    }

    public void setOrgFoundDate(Date orgFoundDate) {
        this.orgFoundDate = orgFoundDate;
    }

    public String getOrgManagerEmpId() {
        return orgManagerEmpId;
    }

    public void setOrgManagerEmpId(String orgManagerEmpId) {
        this.orgManagerEmpId = orgManagerEmpId;
    }

    public String getOrgManagerEmpName() {
        return orgManagerEmpName;
    }

    public void setOrgManagerEmpName(String orgManagerEmpName) {
        this.orgManagerEmpName = orgManagerEmpName;
    }

    public String getChargeLeaderIds() {
        return chargeLeaderIds;
    }

    public void setChargeLeaderIds(String chargeLeaderIds) {
        this.chargeLeaderIds = chargeLeaderIds;
    }

    public String getOneLevelUserId() {
        return oneLevelUserId;
    }

    public void setOneLevelUserId(String oneLevelUserId) {
        this.oneLevelUserId = oneLevelUserId;
    }

    public String getTwoLevelUserId() {
        return twoLevelUserId;
    }

    public void setTwoLevelUserId(String twoLevelUserId) {
        this.twoLevelUserId = twoLevelUserId;
    }

    public String getThreeLevelUserId() {
        return threeLevelUserId;
    }

    public void setThreeLevelUserId(String threeLevelUserId) {
        this.threeLevelUserId = threeLevelUserId;
    }

    public String getFourLevelUserId() {
        return fourLevelUserId;
    }

    public void setFourLevelUserId(String fourLevelUserId) {
        this.fourLevelUserId = fourLevelUserId;
    }

    public String getFiveLevelUserId() {
        return fiveLevelUserId;
    }

    public void setFiveLevelUserId(String fiveLevelUserId) {
        this.fiveLevelUserId = fiveLevelUserId;
    }

    public String getSixLevelUserId() {
        return sixLevelUserId;
    }

    public void setSixLevelUserId(String sixLevelUserId) {
        this.sixLevelUserId = sixLevelUserId;
    }

    public String getChargeLeaderNames() {
        return chargeLeaderNames;
    }

    public void setChargeLeaderNames(String chargeLeaderNames) {
        this.chargeLeaderNames = chargeLeaderNames;
    }

    public String getScopeNames() {
        return scopeNames;
    }

    public void setScopeNames(String scopeNames) {
        this.scopeNames = scopeNames;
    }

    public String getScopeUserIds() {
        return scopeUserIds;
    }

    public void setScopeUserIds(String scopeUserIds) {
        this.scopeUserIds = scopeUserIds;
    }

    public String getScopeOrgIds() {
        return scopeOrgIds;
    }

    public void setScopeOrgIds(String scopeOrgIds) {
        this.scopeOrgIds = scopeOrgIds;
    }

    public String getScopeGroupIds() {
        return scopeGroupIds;
    }

    public void setScopeGroupIds(String scopeGroupIds) {
        this.scopeGroupIds = scopeGroupIds;
    }

    public String getLogoFileName() {
        return logoFileName;
    }

    public void setLogoFileName(String logoFileName) {
        this.logoFileName = logoFileName;
    }

    public String getLogoSaveFileName() {
        return logoSaveFileName;
    }

    public void setLogoSaveFileName(String logoSaveFileName) {
        this.logoSaveFileName = logoSaveFileName;
    }

    public String getWinTitle() {
        return winTitle;
    }

    public void setWinTitle(String winTitle) {
        this.winTitle = winTitle;
    }

    public String getWebserviceUrl() {
        return webserviceUrl;
    }

    public void setWebserviceUrl(String webserviceUrl) {
        this.webserviceUrl = webserviceUrl;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(Long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public Set getEmployees() {
        // Returns the stored set itself, so changes made through it change this organisation's
        // set.
        return employees;
    }

    public void setEmployees(Set employees) {
        this.employees = employees;
    }

    /** Not kept: whether an update hands the charge leaders on to the organisation's users. */
    private boolean syncChargeLeader;

    /** Not kept: whether an update hands the manager on to the organisation's users. */
    private boolean syncOrgManagerEmp;

    /**
     * A primitive boolean, so it reads false until set and can never be null, unlike the wrapper
     * fields.
     */
    public boolean isSyncChargeLeader() {
        return syncChargeLeader;
    }

    public void setSyncChargeLeader(boolean syncChargeLeader) {
        this.syncChargeLeader = syncChargeLeader;
    }

    /**
     * Also primitive, so an instance that was never set reads false here too.
     */
    public boolean isSyncOrgManagerEmp() {
        return syncOrgManagerEmp;
    }

    public void setSyncOrgManagerEmp(boolean syncOrgManagerEmp) {
        this.syncOrgManagerEmp = syncOrgManagerEmp;
    }
}
