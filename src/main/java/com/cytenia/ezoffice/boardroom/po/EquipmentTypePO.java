/*
 * Plain serializable bean for one equipment type: setters store and getters return their values
 * unchanged, with no checks or defaults. EquipmentPO points to instances of it through its
 * equipmentType field.
 */
package com.cytenia.ezoffice.boardroom.po;

/**
 * 会议设备类型 (equipment type), persisted in OA_EQUIPMENTTYPE.
 */
public class EquipmentTypePO implements java.io.Serializable {
    /**
     * The key is named equipmentSortId rather than id, so code reading a type's key must use this
     * property name.
     */
    private Long equipmentSortId;
    private String name;
    private String code;
    private String remark;
    /**
     * Longs for the creator, as in EquipmentPO, while the domain below is a String.
     */
    private Long createdEmp;
    private Long createdOrg;
    /**
     * Held as a String, matching EquipmentPO.domainId.
     */
    private String domainId;

    public Long getEquipmentSortId() {
        return equipmentSortId;
    }

    public void setEquipmentSortId(Long equipmentSortId) {
        this.equipmentSortId = equipmentSortId;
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
