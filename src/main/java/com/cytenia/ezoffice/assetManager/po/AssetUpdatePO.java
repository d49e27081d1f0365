/*
 * Records a transfer of an asset to another department: the asset, the receiving department, how
 * long it may be used, the date, a remark and the handling user. The department and the period are
 * free text, so no id or date is parsed from them. Identity is updateId.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetUpdatePO implements Serializable {

    private Long handlingUserId; //操作人编号

    private String handlingUserName; //操作人名称

    private String updateDept; //资产调拨使用部门

    /**
     * The use period is a String, not a Date or a number, so callers decide its format.
     */
    private String updateLimitTime; //资产调拨使用期限

    private Long assetId;   //资产ID

    private Date updateDate; //资产调拨日期

    private String updateRemark; //资产调拨说明

    private Long updateId; //资产调拨主键

    public void setUpdateId(Long updateId) {
        this.updateId = updateId;
    }

    public void setHandlingUserId(Long handlingUserId) {
        this.handlingUserId = handlingUserId;
    }

    public void setHandlingUserName(String handlingUserName) {
        this.handlingUserName = handlingUserName;
    }

    public void setUpdateDept(String updateDept) {
        this.updateDept = updateDept;
    }

    public void setUpdateLimitTime(String updateLimitTime) {
        this.updateLimitTime = updateLimitTime;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    public void setUpdateRemark(String updateRemark) {
        this.updateRemark = updateRemark;
    }

    public Long getHandlingUserId() {
        return handlingUserId;
    }

    public String getHandlingUserName() {
        return handlingUserName;
    }

    public String getUpdateDept() {
        return updateDept;
    }

    public String getUpdateLimitTime() {
        return updateLimitTime;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public Long getAssetId() {
        return assetId;
    }

    public String getUpdateRemark() {
        return updateRemark;
    }

    public Long getUpdateId() {
        return updateId;
    }

    /**
     * Equal only when updateId matches; two transfers whose updateId is still null count as equal,
     * so they can only be told apart once ids are assigned.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AssetUpdatePO)) {
            return false;
        }
        AssetUpdatePO castOther = (AssetUpdatePO) other;
        return new EqualsBuilder().append(this.getUpdateId(), castOther.getUpdateId()).isEquals();
    }

    /**
     * Hashes updateId alone, so it matches equals; an updateId of 10 gives 17*37 + 10 = 639.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getUpdateId()).toHashCode();
    }


}
