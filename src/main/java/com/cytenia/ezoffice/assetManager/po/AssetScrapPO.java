/*
 * Records the scrapping of an asset in two groups of data: the request, with its date and reason,
 * and the scrap itself, with its date, reason and description, plus the handling user. Nothing
 * here requires either date to be set or the request date to come before the scrap date. Identity
 * is scrapId.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetScrapPO implements Serializable {

    private Long handlingUserId; //操作人编号

    private String handlingUserName; //操作人名称

    private String scrapReason; //资产报废原因

    private String scrapRemark; //资产报废内容描述

    private Long assetId; //资产ID

    /**
     * subscribeDate and subscribeReason describe the request, while scrapDate and scrapReason
     * describe the scrap; the two pairs are independent fields and may differ.
     */
    private Date subscribeDate;  //资产报废申请时间

    private Date scrapDate; 		//资产报废时间

    private Long scrapId;       //资产报废主键

    private String subscribeReason; //资产报废申请理由

    public Long getHandlingUserId() {
        return handlingUserId;
    }

    public String getHandlingUserName() {
        return handlingUserName;
    }

    public String getScrapRemark() {
        return scrapRemark;
    }

    public Long getAssetId() {
        return assetId;
    }

    public String getSubscribeReason() {
        return subscribeReason;
    }

    public Long getScrapId() {
        return scrapId;
    }

    public Date getSubscribeDate() {
        return subscribeDate;
    }

    public String getScrapReason() {
        return scrapReason;
    }

    public void setScrapDate(Date scrapDate) {
        this.scrapDate = scrapDate;
    }

    public void setHandlingUserId(Long handlingUserId) {
        this.handlingUserId = handlingUserId;
    }

    public void setHandlingUserName(String handlingUserName) {
        this.handlingUserName = handlingUserName;
    }

    public void setScrapRemark(String scrapRemark) {
        this.scrapRemark = scrapRemark;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    public void setSubscribeReason(String subscribeReason) {
        this.subscribeReason = subscribeReason;
    }

    public void setScrapId(Long scrapId) {
        this.scrapId = scrapId;
    }

    public void setSubscribeDate(Date subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public void setScrapReason(String scrapReason) {
        this.scrapReason = scrapReason;
    }

    public Date getScrapDate() {
        return scrapDate;
    }

    /**
     * Compares scrapId only; a null argument fails the instanceof check and returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AssetScrapPO)) {
            return false;
        }
        AssetScrapPO castOther = (AssetScrapPO) other;
        return new EqualsBuilder().append(this.getScrapId(), castOther.getScrapId()).isEquals();
    }

    /**
     * Kept in step with equals by hashing scrapId alone, so any field added to one must be added
     * to the other.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getScrapId()).toHashCode();
    }

}
