/*
 * Plain serializable bean for one piece of meeting equipment. Each setter stores its argument
 * unchanged and each getter returns it, with no checks, defaults or copying, so every field stays
 * null until set. The equipment's type is held as a whole EquipmentTypePO object rather than as an
 * id, so reading the type's fields goes through that reference.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议设备 (equipment), persisted in OA_EQUIPMENT.
 */
public class EquipmentPO implements java.io.Serializable {
    /**
     * Boxed Long, so null stands for a record that has no id yet.
     */
    private Long equipmentId;
    /**
     * getEquipmentType returns this same instance, so a change made through it is seen by every
     * holder of the equipment.
     */
    private EquipmentTypePO equipmentType;
    private String name;
    private String code;
    private String standard;
    /**
     * The cost is kept as text, so no numeric check or format is applied here; any parsing is left
     * to the caller.
     */
    private String cost;
    /**
     * manageDept and manageDeptName are independent fields: setting one never updates the other,
     * so callers must keep the id and the name in step.
     */
    private String manageDept;
    private String manageDeptName;
    /**
     * storeManID and storeManName are likewise stored separately, with no link kept between them.
     */
    private String storeManID;
    private String storeManName;
    /**
     * The scope fields are plain strings; no list format or separator is imposed or checked here.
     */
    private String scopeOrgID;
    private String scopePersonID;
    private String scopePersonName;
    private String scopeUserGroup;
    /**
     * Boxed Integer, so a status may be absent (null) as well as hold any integer value.
     */
    private Integer status;
    private String remark;
    /**
     * createdEmp and createdOrg are Longs, while the person and org ids above are Strings, so
     * values moved between them need converting.
     */
    private Long createdEmp;
    private Long createdOrg;
    /**
     * domainId is a String here, whereas NewBoardRoomTypePO and VideoBoardRoomPO hold it as a
     * Long.
     */
    private String domainId;

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public EquipmentTypePO getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(EquipmentTypePO equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getManageDept() {
        return manageDept;
    }

    public void setManageDept(String manageDept) {
        this.manageDept = manageDept;
    }

    public String getManageDeptName() {
        return manageDeptName;
    }

    public void setManageDeptName(String manageDeptName) {
        this.manageDeptName = manageDeptName;
    }

    public String getStoreManID() {
        return storeManID;
    }

    public void setStoreManID(String storeManID) {
        this.storeManID = storeManID;
    }

    public String getStoreManName() {
        return storeManName;
    }

    public void setStoreManName(String storeManName) {
        this.storeManName = storeManName;
    }

    public String getScopeOrgID() {
        return scopeOrgID;
    }

    public void setScopeOrgID(String scopeOrgID) {
        this.scopeOrgID = scopeOrgID;
    }

    public String getScopePersonID() {
        return scopePersonID;
    }

    public void setScopePersonID(String scopePersonID) {
        this.scopePersonID = scopePersonID;
    }

    public String getScopePersonName() {
        return scopePersonName;
    }

    public void setScopePersonName(String scopePersonName) {
        this.scopePersonName = scopePersonName;
    }

    public String getScopeUserGroup() {
        return scopeUserGroup;
    }

    public void setScopeUserGroup(String scopeUserGroup) {
        this.scopeUserGroup = scopeUserGroup;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
