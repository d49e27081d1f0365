/*
 * Carries one record of an asset being drawn for use: the handling user, the receiving department
 * and user, where the asset is kept, its value and the date. It is a plain bean with no logic
 * beyond accessors, and AssetInfoPO holds one of these as its first-draw record. Identity rests
 * only on drawId, which both equals and hashCode read, so the two stay consistent.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetDrawPO implements Serializable{

    private Long drawId;//领用主键

    private String drawRemark; //领用备注

    private Long handlingUserId; //经办人编号

    private String handlingUserName; // 经办人名称

    /**
     * The numeric place id and the free-text place below are stored in separate fields, and
     * setting one does not change the other.
     */
    private Long useStorePlaceId; //存放地点ID

    private String useStorePlace; //存放地点输入

    private Double assetNowWorth; //资产原值

    /**
     * The using department and user ids are Strings, while the handling user id is a Long.
     */
    private String useOrgId; //使用部门ID

    private String useOrgName; //使用部门名称

    private String useUserName; //使用人名称

    private String useUserId; //使用人ID

    /**
     * Links the draw back to the asset record; nothing in this class checks that the asset exists.
     */
    private Long assetId; //资产ID
    
    private Date drawDate; // 领用日期

    public void setUseOrgName(String useOrgName) {
        this.useOrgName = useOrgName;
    }

    public void setHandlingUserId(Long handlingUserId) {
        this.handlingUserId = handlingUserId;
    }

    public void setHandlingUserName(String handlingUserName) {
        this.handlingUserName = handlingUserName;
    }

    public void setDrawRemark(String drawRemark) {
        this.drawRemark = drawRemark;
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

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    public void setDrawDate(Date drawDate) {
        this.drawDate = drawDate;
    }

    public void setUseUserId(String useUserId) {
        this.useUserId = useUserId;
    }

    public void setUseOrgId(String useOrgId) {
        this.useOrgId = useOrgId;
    }

    public void setAssetNowWorth(Double assetNowWorth) {
        this.assetNowWorth = assetNowWorth;
    }

    /**
     * Every field starts as null, and no field has to be set before the accessors are used.
     */
    public AssetDrawPO() {
    }

    public Long getHandlingUserId() {
        return handlingUserId;
    }

    public String getHandlingUserName() {
        return handlingUserName;
    }

    public String getDrawRemark() {
        return drawRemark;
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

    public Long getDrawId() {
        return drawId;
    }

    public String getUseOrgName() {
        return useOrgName;
    }

    public Date getDrawDate() {
        return drawDate;
    }

    public String getUseUserId() {
        return useUserId;
    }

    public String getUseOrgId() {
        return useOrgId;
    }

    public Double getAssetNowWorth() {
        return assetNowWorth;
    }

    /**
     * Two draws are equal when their drawId values are equal, whatever the other fields hold. A
     * null argument fails the instanceof test and gives false, and two records whose drawId is
     * still null count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AssetDrawPO)) {
            return false;
        }
        AssetDrawPO castOther = (AssetDrawPO) other;
        return new EqualsBuilder().append(this.getDrawId(), castOther.getDrawId()).isEquals();
    }

    /**
     * Builds the hash from drawId alone with HashCodeBuilder's default 17 and 37: a null id gives
     * 17*37 = 629, and an id of 5 gives 629 + 5 = 634. Changing drawId while the object is a key
     * in a hash set or map leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getDrawId()).toHashCode();
    }


}
