/*
 * Holds one asset allocation record as a serializable bean. It covers the asset and its handler,
 * the user, department and place after the allocation, and the same three from before it in the
 * old-prefixed fields. It also keeps a remark, the asset's current worth and the date. Every field
 * is an object type that starts null and is read and written only through plain getter and setter
 * pairs, with no checks or defaults. Equality and hashing follow allocateId alone.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetAllocatePO implements Serializable {


    /**
     * Key of the record and the only value equals and hashCode read; it stays null until
     * setAllocateId is called.
     */
    private Long allocateId;

    //处理人员ID
    private Long handlingUserId;
    //处理人员姓名
    private String handlingUserName;
    //使用人员ID
    private String useUserId;
    //使用人员名称
    private String useUserName;
    //使用部门ID
    private String useOrgId;
    //使用部门名称
    private String useOrgName;
    //使用地点
    private String useStorePlace;
    //使用地点ID
    private Long useStorePlaceId;
    //资产当前价值
    private Double assetNowWorth;
    //调拨操作备注
    private String allocateRemark;
    //调拨前的使用用户的ID
    private String oldUseUserId;
    //调拨前的使用用户姓名
    private String oldUseUserName;
    //调拨前所属部门ID
    private String oldUseOrgId;
    //调拨前所属部门名称
    private String oldUseOrgName;
    //调拨前使用地点
    private String oldUseStorePlace;
    //调拨前使用地点ID
    private Long oldUseStorePlaceId;
    //资产ID
    private Long assetId;

    //调拨时间
    private Date allocateDate;

    public Long getHandlingUserId() {
        return handlingUserId;
    }

    public String getHandlingUserName() {
        return handlingUserName;
    }

    public Long getAssetId() {
        return assetId;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public Long getUseStorePlaceId() {
        return useStorePlaceId;
    }

    public String getUseStorePlace() {
        return useStorePlace;
    }


    public void setUseOrgName(String useOrgName) {
        this.useOrgName = useOrgName;
    }

    public void setHandlingUserId(Long handlingUserId) {
        this.handlingUserId = handlingUserId;
    }

    public void setHandlingUserName(String handlingUserName) {
        this.handlingUserName = handlingUserName;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    public void setUseUserName(String useUserName) {
        this.useUserName = useUserName;
    }

    public void setUseStorePlaceId(Long useStorePlaceId) {
        this.useStorePlaceId = useStorePlaceId;
    }

    public void setUseStorePlace(String useStorePlace) {
        this.useStorePlace = useStorePlace;
    }

    public void setAllocateDate(Date allocateDate) {
        this.allocateDate = allocateDate;
    }

    public void setAllocateId(Long allocateId) {
        this.allocateId = allocateId;
    }

    public void setOldUseUserName(String oldUseUserName) {
        this.oldUseUserName = oldUseUserName;
    }

    public void setOldUseOrgName(String oldUseOrgName) {
        this.oldUseOrgName = oldUseOrgName;
    }

    public void setOldUseStorePlace(String oldUseStorePlace) {
        this.oldUseStorePlace = oldUseStorePlace;
    }

    public void setAllocateRemark(String allocateRemark) {
        this.allocateRemark = allocateRemark;
    }

    public void setOldUseStorePlaceId(Long oldUseStorePlaceId) {
        this.oldUseStorePlaceId = oldUseStorePlaceId;
    }

    public void setOldUseUserId(String oldUseUserId) {
        this.oldUseUserId = oldUseUserId;
    }

    public void setOldUseOrgId(String oldUseOrgId) {
        this.oldUseOrgId = oldUseOrgId;
    }

    /**
     * User and department IDs are Strings here while handlingUserId and both place IDs are Long;
     * each old-prefixed field has the same type as its current counterpart, so a current value can
     * be assigned to its old field without conversion.
     */
    public void setUseUserId(String useUserId) {
        this.useUserId = useUserId;
    }

    public void setUseOrgId(String useOrgId) {
        this.useOrgId = useOrgId;
    }

    public void setAssetNowWorth(Double assetNowWorth) {
        this.assetNowWorth = assetNowWorth;
    }

    public String getUseOrgName() {
        return useOrgName;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it from outside changes this record;
     * setAllocateDate likewise keeps the caller's own object.
     */
    public Date getAllocateDate() {
        return allocateDate;
    }

    public Long getAllocateId() {
        return allocateId;
    }

    public String getOldUseUserName() {
        return oldUseUserName;
    }

    public String getOldUseOrgName() {
        return oldUseOrgName;
    }

    public String getOldUseStorePlace() {
        return oldUseStorePlace;
    }

    public String getAllocateRemark() {
        return allocateRemark;
    }

    public Long getOldUseStorePlaceId() {
        return oldUseStorePlaceId;
    }

    public String getOldUseUserId() {
        return oldUseUserId;
    }

    public String getOldUseOrgId() {
        return oldUseOrgId;
    }

    public String getUseUserId() {
        return useUserId;
    }

    public String getUseOrgId() {
        return useOrgId;
    }

    /**
     * Returns null when no worth was set; unboxing that to a double throws NullPointerException.
     */
    public Double getAssetNowWorth() {
        return assetNowWorth;
    }






    /**
     * Compares allocateId only, through the getter, so records that differ in every other field
     * still match. instanceof makes equals(null) false, and two records whose ids are both null
     * count as equal because EqualsBuilder treats two nulls as a match.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AssetAllocatePO) ) return false;
        AssetAllocatePO castOther = (AssetAllocatePO) other;
        return new EqualsBuilder().append(this.getAllocateId(), castOther.getAllocateId()).isEquals();
    }

    /**
     * Hashes allocateId alone to stay consistent with equals. HashCodeBuilder starts at 17 with
     * multiplier 37, so an id of 5 gives 17 * 37 + 5 = 634 and a null id gives 629. Changing the
     * id while the record sits in a hashed set or map leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getAllocateId()).toHashCode();
    }


}
