/*
 * Holds one asset return record as a serializable bean. It keeps the asset and its handler, the
 * user, department and place the asset had before the return, its current worth, a remark and the
 * return date. Unlike the allocation record it has no fields for a new user, department or place.
 * All fields start null and pass through plain accessors without checks, and backId alone decides
 * equality and hashing.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetBackPO implements Serializable {

    /**
     * Key of the record, null until setBackId is called; while null, equals treats this record as
     * equal to any other with a null id.
     */
    private Long backId;
    //处理人员ID
    private Long handlingUserId;
    //处理人员姓名
    private String handlingUserName;
    //归还前使用用户ID
    private String oldUseUserId;
    //归还前使用用户名称
    private String oldUseUserName;
    //归还前使用部门ID
    private String oldUseOrgId;
    //归还前使用部门名称
    private String oldUseOrgName;
    //之前使用地点
    private String oldUseStorePlace;
    //之前使用地点ID
    private Long oldUseStorePlaceId;
    //资产当前价值
    private Double assetNowWorth;
    //归还操作备注
    private String backRemark;
    //资产ID
    private Long assetId;

    //归还时间
    private Date backDate;

    public Long getHandlingUserId() {
        return handlingUserId;
    }

    public String getHandlingUserName() {
        return handlingUserName;
    }

    public Long getAssetId() {
        return assetId;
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

    public void setBackId(Long backId) {
        this.backId = backId;
    }

    public void setBackRemark(String backRemark) {
        this.backRemark = backRemark;
    }

    public void setBackDate(Date backDate) {
        this.backDate = backDate;
    }

    /**
     * oldUseUserId and oldUseOrgId take Strings while oldUseStorePlaceId takes a Long; each ID and
     * its name are separate fields set independently.
     */
    public void setOldUseUserId(String oldUseUserId) {
        this.oldUseUserId = oldUseUserId;
    }

    public void setOldUseOrgId(String oldUseOrgId) {
        this.oldUseOrgId = oldUseOrgId;
    }

    public void setOldUseOrgName(String oldUseOrgName) {
        this.oldUseOrgName = oldUseOrgName;
    }

    public void setOldUseUserName(String oldUseUserName) {
        this.oldUseUserName = oldUseUserName;
    }

    public void setOldUseStorePlace(String oldUseStorePlace) {
        this.oldUseStorePlace = oldUseStorePlace;
    }

    public void setOldUseStorePlaceId(Long oldUseStorePlaceId) {
        this.oldUseStorePlaceId = oldUseStorePlaceId;
    }

    public void setAssetNowWorth(Double assetNowWorth) {
        this.assetNowWorth = assetNowWorth;
    }

    public Long getBackId() {
        return backId;
    }

    public String getBackRemark() {
        return backRemark;
    }

    /**
     * Returns the stored Date object itself, so changes a caller makes to it alter this record.
     */
    public Date getBackDate() {
        return backDate;
    }

    public String getOldUseUserId() {
        return oldUseUserId;
    }

    public String getOldUseOrgId() {
        return oldUseOrgId;
    }

    public String getOldUseOrgName() {
        return oldUseOrgName;
    }

    public String getOldUseUserName() {
        return oldUseUserName;
    }

    public String getOldUseStorePlace() {
        return oldUseStorePlace;
    }

    public Long getOldUseStorePlaceId() {
        return oldUseStorePlaceId;
    }

    public Double getAssetNowWorth() {
        return assetNowWorth;
    }

    /**
     * Compares backId only through the getter, so two returns with the same id match whatever
     * their other fields hold.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AssetBackPO) ) return false;
        AssetBackPO castOther = (AssetBackPO) other;
        return new EqualsBuilder().append(this.getBackId(), castOther.getBackId()).isEquals();
    }

    /**
     * Hashes backId only, matching equals; an id of 3 gives 17 * 37 + 3 = 632.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getBackId()).toHashCode();
    }
}
