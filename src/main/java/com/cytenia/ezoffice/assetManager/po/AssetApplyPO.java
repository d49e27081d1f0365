/*
 * Holds one purchase application as a serializable bean. It records who applies and for which
 * department, and the asset wanted with its class IDs and names. It also keeps the amount, budget,
 * reason and dates, the stock department and keeper, and the buyer with the finish date. Status
 * and result codes, an import flag and an attachment's file and saved names complete it. All
 * fields are object types that start null and pass through plain getter and setter pairs with no
 * checks; only applyId decides equality and hashing.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetApplyPO implements Serializable {

    /**
     * Key of the application and the only value equals and hashCode compare; it is null until
     * setApplyId is called, and two records with null ids compare equal.
     */
    private Long applyId;

    //库存部门ID
    private Long storeOrgId;
    //库存部门名称
    private String storeOrgName;
    //库存责任人ID
    private Long storeUserId;
    //库存责任人名称
    private String storeUserName;
    //申购编号
    private String purchaseCode;
    //申购部门ID
    private Long purchaseOrgId;
    //申购部门名称
    private String purchaseOrgName;
    //申购人ID
    private Long purchaseApplyUserId;
    //申购人名称
    private String purchaseApplyUserName;
    //资产名称
    private String assetName;
    //资产分类ID
    private Long applyClassId;
    //资产分类名称
    private String applyClassName;
    //类型Id
    private Long assetClassId;
    //类型名称
    private String assetClassName;
    //申购数量
    private Long purchaseAmount;
    //预算
    private Double purchaseBudget;
    //资产牌号
    private String kiteMark;
    //申购原因
    private String purchaseReason;
    //申购申请时间
    private Date applyDate;
    //申购预期时间
    private Date anticipantDate;
    //申购备注
    private String purchaseRemark;
    //申购结果
    private Integer purchaseResult;
    //采购责任人ID
    private Long purchaseUserId;
    //采购责任人名称
    private String purchaseUserName;
    //采购完成时间
    private Date purchaseFinishDate;
    //申购单状态
    private Integer applyStatus;
    //是否导入
    private Integer isImport;
    //附件文件名称
    private String purchaseAccFileName;
    //附件保存名称
    private String purchaseAccSaveName;


    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public void setPurchaseOrgId(Long purchaseOrgId) {
        this.purchaseOrgId = purchaseOrgId;
    }

    public void setAssetClassName(String assetClassName) {
        this.assetClassName = assetClassName;
    }

    /**
     * applyStatus, purchaseResult and isImport are Integer codes, not int, so an unset one reads
     * as null rather than 0; the setters accept any value, since nothing here limits the range.
     */
    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setPurchaseUserName(String purchaseUserName) {
        this.purchaseUserName = purchaseUserName;
    }

    public void setPurchaseApplyUserName(String purchaseApplyUserName) {
        this.purchaseApplyUserName = purchaseApplyUserName;
    }



    public void setPurchaseFinishDate(Date purchaseFinishDate) {
        this.purchaseFinishDate = purchaseFinishDate;
    }

    public void setPurchaseReason(String purchaseReason) {
        this.purchaseReason = purchaseReason;
    }

    public void setAssetClassId(Long assetClassId) {
        this.assetClassId = assetClassId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setPurchaseCode(String purchaseCode) {
        this.purchaseCode = purchaseCode;
    }

    public void setAnticipantDate(Date anticipantDate) {
        this.anticipantDate = anticipantDate;
    }

    public void setPurchaseUserId(Long purchaseUserId) {
        this.purchaseUserId = purchaseUserId;
    }

    /**
     * The amount is a whole-number Long and the budget a Double; no setter checks sign, null or
     * how one relates to the other.
     */
    public void setPurchaseAmount(Long purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public void setKiteMark(String kiteMark) {
        this.kiteMark = kiteMark;
    }

    public void setPurchaseRemark(String purchaseRemark) {
        this.purchaseRemark = purchaseRemark;
    }

    public void setPurchaseResult(Integer purchaseResult) {
        this.purchaseResult = purchaseResult;
    }

    /**
     * applyDate, anticipantDate and purchaseFinishDate keep the caller's Date object itself, and
     * their getters hand back that same object, so outside changes to it show up here.
     */
    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public void setPurchaseApplyUserId(Long purchaseApplyUserId) {
        this.purchaseApplyUserId = purchaseApplyUserId;
    }

    public void setPurchaseOrgName(String purchaseOrgName) {
        this.purchaseOrgName = purchaseOrgName;
    }

    public void setIsImport(Integer isImport) {
        this.isImport = isImport;
    }

    public void setPurchaseAccFileName(String purchaseAccFileName) {
        this.purchaseAccFileName = purchaseAccFileName;
    }

    /**
     * The attachment's file name and saved name are separate fields with no link between them;
     * setting one leaves the other as it was.
     */
    public void setPurchaseAccSaveName(String purchaseAccSaveName) {
        this.purchaseAccSaveName = purchaseAccSaveName;
    }

    /**
     * Each ID and name pair here (apply class, asset class, store department, store user,
     * purchasing department and so on) is held as two unrelated fields, so an ID and its name
     * agree only if both setters are called.
     */
    public void setApplyClassId(Long applyClassId) {
        this.applyClassId = applyClassId;
    }

    public void setApplyClassName(String applyClassName) {
        this.applyClassName = applyClassName;
    }

    public void setStoreOrgName(String storeOrgName) {
        this.storeOrgName = storeOrgName;
    }

    public void setStoreUserId(Long storeUserId) {
        this.storeUserId = storeUserId;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public void setStoreOrgId(Long storeOrgId) {
        this.storeOrgId = storeOrgId;
    }

    public Long getApplyId() {
        return applyId;
    }
    public Long getPurchaseOrgId() {
        return purchaseOrgId;
    }
    public String getAssetClassName() {
        return assetClassName;
    }

    /**
     * Returns null for a record whose status was never set; unboxing it to an int then throws
     * NullPointerException.
     */
    public Integer getApplyStatus() {
        return applyStatus;
    }

    public String getPurchaseUserName() {
        return purchaseUserName;
    }

    public String getPurchaseApplyUserName() {
        return purchaseApplyUserName;
    }

    public Date getPurchaseFinishDate() {
        return purchaseFinishDate;
    }

    public String getPurchaseReason() {
        return purchaseReason;
    }

    public Long getAssetClassId() {
        return assetClassId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getPurchaseCode() {
        return purchaseCode;
    }

    public Date getAnticipantDate() {
        return anticipantDate;
    }

    public Long getPurchaseUserId() {
        return purchaseUserId;
    }

    public Long getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getKiteMark() {
        return kiteMark;
    }

    public String getPurchaseRemark() {
        return purchaseRemark;
    }

    public Integer getPurchaseResult() {
        return purchaseResult;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public Long getPurchaseApplyUserId() {
        return purchaseApplyUserId;
    }

    public String getPurchaseOrgName() {
        return purchaseOrgName;
    }

    public Integer getIsImport() {
        return isImport;
    }

    public String getPurchaseAccFileName() {
        return purchaseAccFileName;
    }

    public String getPurchaseAccSaveName() {
        return purchaseAccSaveName;
    }

    public Long getApplyClassId() {
        return applyClassId;
    }

    public String getApplyClassName() {
        return applyClassName;
    }

    public String getStoreOrgName() {
        return storeOrgName;
    }

    public Long getStoreUserId() {
        return storeUserId;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public Long getStoreOrgId() {
        return storeOrgId;
    }

    /**
     * Returns null when no budget was set; unboxing it to a double then throws
     * NullPointerException.
     */
    public Double getPurchaseBudget() {
        return purchaseBudget;
    }

    public void setPurchaseBudget(Double purchaseBudget) {
        this.purchaseBudget = purchaseBudget;
    }

    /**
     * Only applyId is compared, via the getter; instanceof rejects null and other types, so
     * equals(null) is false.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AssetApplyPO) ) return false;
        AssetApplyPO castOther = (AssetApplyPO) other;
        return new EqualsBuilder().append(this.getApplyId(), castOther.getApplyId()).isEquals();
    }

    /**
     * Hashes applyId alone, matching equals. With HashCodeBuilder's start of 17 and multiplier of
     * 37, an id of 12 gives 629 + 12 = 641. The id must not change while the record is a key in a
     * hashed map or set, or the lookup will miss it.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getApplyId()).toHashCode();
    }

}
