/*
 * Records an asset being returned: the asset, the handling user's id and name, the date, and a
 * remark holding the reason. It is a plain bean whose equality and hash depend only on returnId.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetReturnPO implements Serializable {

    private Long returnId; //退回主键

    /**
     * The reason is held in a field named updateRemark, the same name AssetUpdatePO uses for its
     * transfer note.
     */
    private String updateRemark; //退回原因

    private Long handlingUserId; //操作人

    private String handlingUserName; //操作人名称

    private Long assetId; //资产ID

    private Date returnDate; //退回时间

    public void setUpdateRemark(String updateRemark) {
        this.updateRemark = updateRemark;
    }

    public void setReturnId(Long returnId) {
        this.returnId = returnId;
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

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public Long getReturnId() {
        return returnId;
    }

    public Long getHandlingUserId() {
        return handlingUserId;
    }

    public String getHandlingUserName() {
        return handlingUserName;
    }

    public Long getAssetId() {
        return assetId;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public String getUpdateRemark() {
        return updateRemark;
    }

    /**
     * Only returnId decides equality, so two returns of the same asset with different ids are
     * distinct, while two with null ids are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AssetReturnPO)) {
            return false;
        }
        AssetReturnPO castOther = (AssetReturnPO) other;
        return new EqualsBuilder().append(this.getReturnId(), castOther.getReturnId()).isEquals();
    }

    /**
     * Uses returnId only, so it agrees with equals; an id of 3 hashes to 17*37 + 3 = 632.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getReturnId()).toHashCode();
    }

}
