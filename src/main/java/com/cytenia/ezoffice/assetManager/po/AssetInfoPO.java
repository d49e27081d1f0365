package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Asset record. Equals and hashCode use assetId only, so two objects with the same assetId but
 * different fields count as the same asset.
 */
public class AssetInfoPO implements Serializable{
	private Long assetId; // 资产ID
	private String assetClass; // 资产类别
	private Long assetClassId; // 资产类别ID
	private String hostSequence; // 主机序列号
	private String monitorSequence; // 显示器序列号
	private String assetName; // 资产名称
	private String assetCode; // 资产编号
	private String assetKiteMark; // 资产标签编号
	private String configuration; // 配置
	private String brand; // 品牌型号
	private Date purchaseDate; // 购买日期
	private Date useDate; // 使用日期
	private String assetState; // 资产状况
	private Long purchaseId; // 购置ID
	private String purchaseCode; // 采购申请单标号
	private String unit; // 计量单位
	/**
	 * A wrapper type, so null is kept apart from a quantity of 0.
	 */
	private Integer amount; // 数量
	/**
	 * Nullable Double. Check for null before doing arithmetic, because unboxing null throws
	 * NullPointerException.
	 */
	private Double assetNowWorth; // 资产原值
	/**
	 * Held as a String, while createOrgId is a Long. Convert explicitly when copying between them.
	 */
	private String useOrgId; // 使用部门ID
	private String useOrgName; // 使用部门Name
	private String useUserName; // 使用人姓名
	/**
	 * Text kept separately from useStorePlaceId. Setting one does not update the other, so callers
	 * keep both in step.
	 */
	private String useStorePlace; // 存放地点拼接
	private Long useStorePlaceId; // 存放地点ID
	private Long createUserId; // 创建用户，即填入用户
	private Long createOrgId; // 部门ID（档案为用户之默认部门）
	private Integer assetStatus;
	private Integer isImport;
	private String supplier;//供应商
	/**
	 * Free text, not a date or a number. No format is enforced here.
	 */
	private String warranty_period;//质保期

	private String assetSequence; // 资产序列号
	/**
	 * Held as a String, while createUserId is a Long.
	 */
	private String useUserId; // 使用人
	private String belongsToId;
	private String belongsToName;

	/**
	 * Starts null and is set only through setFirstDrawInfo. It takes no part in equals or
	 * hashCode, so two assets that differ only here are equal.
	 */
	private AssetDrawPO firstDrawInfo = null; //资产的首次领用信息

	/**
	 * A null assetId on both sides counts as equal, so all unsaved assets match one another.
	 * Instanceof also lets subclass instances match.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AssetInfoPO)) {
			return false;
		}
		AssetInfoPO castOther = (AssetInfoPO) other;
		return new EqualsBuilder().append(this.getAssetId(),
				castOther.getAssetId()).isEquals();
	}

	/**
	 * @return Returns the amount.
	 */
	public Integer getAmount() {
		return amount;
	}

	/**
	 * @return Returns the assetClass.
	 */
	public String getAssetClass() {
		return assetClass;
	}

	/**
	 * @return Returns the assetClassId.
	 */
	public Long getAssetClassId() {
		return assetClassId;
	}

	/**
	 * @return Returns the assetCode.
	 */
	public String getAssetCode() {
		return assetCode;
	}

	/**
	 * @return Returns the assetId.
	 */
	public Long getAssetId() {
		return assetId;
	}

	/**
	 * @return Returns the assetKiteMark.
	 */
	public String getAssetKiteMark() {
		return assetKiteMark;
	}

	/**
	 * @return Returns the assetName.
	 */
	public String getAssetName() {
		return assetName;
	}

	/**
	 * @return Returns the assetSequence.
	 */
	public String getAssetSequence() {
		return assetSequence;
	}

	/**
	 * @return Returns the assetState.
	 */
	public String getAssetState() {
		return assetState;
	}

	/**
	 * @return Returns the assetStatus.
	 */
	public Integer getAssetStatus() {
		return assetStatus;
	}

	/**
	 * @return Returns the brand.
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * @return Returns the configuration.
	 */
	public String getConfiguration() {
		return configuration;
	}

	/**
	 * @return Returns the createOrgId.
	 */
	public Long getCreateOrgId() {
		return createOrgId;
	}

	/**
	 * @return Returns the createUserId.
	 */
	public Long getCreateUserId() {
		return createUserId;
	}

	public AssetDrawPO getFirstDrawInfo() {
		return firstDrawInfo;
	}

	/**
	 * @return Returns the hostSequence.
	 */
	public String getHostSequence() {
		return hostSequence;
	}

	public Integer getIsImport() {
		return isImport;
	}

	/**
	 * @return Returns the monitorSequence.
	 */
	public String getMonitorSequence() {
		return monitorSequence;
	}

	/**
	 * @return Returns the purchaseCode.
	 */
	public String getPurchaseCode() {
		return purchaseCode;
	}

	/**
	 * @return Returns the purchaseDate.
	 */
	public Date getPurchaseDate() {
		return purchaseDate;
	}

	/**
	 * @return Returns the purchaseId.
	 */
	public Long getPurchaseId() {
		return purchaseId;
	}

	/**
	 * @return Returns the unit.
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @return Returns the useDate.
	 */
	public Date getUseDate() {
		return useDate;
	}

	/**
	 * @return Returns the useOrgId.
	 */
	public String getUseOrgId() {
		return useOrgId;
	}

	public String getUseOrgName() {
		return useOrgName;
	}

	/**
	 * @return Returns the useStorePlace.
	 */
	public String getUseStorePlace() {
		return useStorePlace;
	}

	/**
	 * @return Returns the useStorePlaceId.
	 */
	public Long getUseStorePlaceId() {
		return useStorePlaceId;
	}

	/**
	 * @return Returns the useUserId.
	 */
	public String getUseUserId() {
		return useUserId;
	}

	public String getUseUserName() {
		return useUserName;
	}
	
	
	public String getSupplier() {
		return supplier;
	}

	public String getWarranty_period() {
		return warranty_period;
	}

	public Double getAssetNowWorth() {
		return assetNowWorth;
	}

	public String getBelongsToId() {
		return belongsToId;
	}

	public String getBelongsToName() {
		return belongsToName;
	}

	/**
	 * Keyed on assetId, like equals. For a null assetId HashCodeBuilder still returns a fixed
	 * value, so every unsaved asset lands in the same bucket. Reassigning assetId after inserting
	 * into a hash set or map breaks lookup.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getAssetId()).toHashCode();
	}

	/**
	 * @param amount
	 *            The amount to set.
	 */
	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	/**
	 * @param assetClass
	 *            The assetClass to set.
	 */
	public void setAssetClass(String assetClass) {
		this.assetClass = assetClass;
	}

	/**
	 * @param assetClassId
	 *            The assetClassId to set.
	 */
	public void setAssetClassId(Long assetClassId) {
		this.assetClassId = assetClassId;
	}

	/**
	 * @param assetCode
	 *            The assetCode to set.
	 */
	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}

	/**
	 * @param assetId
	 *            The assetId to set.
	 */
	public void setAssetId(Long assetId) {
		this.assetId = assetId;
	}

	/**
	 * @param assetKiteMark
	 *            The assetKiteMark to set.
	 */
	public void setAssetKiteMark(String assetKiteMark) {
		this.assetKiteMark = assetKiteMark;
	}

	/**
	 * @param assetName
	 *            The assetName to set.
	 */
	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	/**
	 * @param assetSequence
	 *            The assetSequence to set.
	 */
	public void setAssetSequence(String assetSequence) {
		this.assetSequence = assetSequence;
	}

	/**
	 * @param assetState
	 *            The assetState to set.
	 */
	public void setAssetState(String assetState) {
		this.assetState = assetState;
	}

	/**
	 * @param assetStatus
	 *            The assetStatus to set.
	 */
	public void setAssetStatus(Integer assetStatus) {
		this.assetStatus = assetStatus;
	}

	/**
	 * @param brand
	 *            The brand to set.
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * @param configuration
	 *            The configuration to set.
	 */
	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	/**
	 * @param createOrgId
	 *            The createOrgId to set.
	 */
	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	/**
	 * @param createUserId
	 *            The createUserId to set.
	 */
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	/**
	 * Stores the given reference itself, so later changes to that AssetDrawPO show through here.
	 */
	public void setFirstDrawInfo(AssetDrawPO firstDrawInfo) {
		this.firstDrawInfo = firstDrawInfo;
	}

	/**
	 * @param hostSequence
	 *            The hostSequence to set.
	 */
	public void setHostSequence(String hostSequence) {
		this.hostSequence = hostSequence;
	}

	public void setIsImport(Integer isImport) {
		this.isImport = isImport;
	}

	/**
	 * @param monitorSequence
	 *            The monitorSequence to set.
	 */
	public void setMonitorSequence(String monitorSequence) {
		this.monitorSequence = monitorSequence;
	}

	/**
	 * @param purchaseCode
	 *            The purchaseCode to set.
	 */
	public void setPurchaseCode(String purchaseCode) {
		this.purchaseCode = purchaseCode;
	}

	/**
	 * @param purchaseDate
	 *            The purchaseDate to set.
	 */
	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	/**
	 * @param purchaseId
	 *            The purchaseId to set.
	 */
	public void setPurchaseId(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	/**
	 * @param unit
	 *            The unit to set.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @param useDate
	 *            The useDate to set.
	 */
	public void setUseDate(Date useDate) {
		this.useDate = useDate;
	}

	/**
	 * @param useOrgId
	 *            The useOrgId to set.
	 */
	public void setUseOrgId(String useOrgId) {
		this.useOrgId = useOrgId;
	}

	public void setUseOrgName(String useOrgName) {
		this.useOrgName = useOrgName;
	}

	/**
	 * @param useStorePlace
	 *            The useStorePlace to set.
	 */
	public void setUseStorePlace(String useStorePlace) {
		this.useStorePlace = useStorePlace;
	}

	/**
	 * @param useStorePlaceId
	 *            The useStorePlaceId to set.
	 */
	public void setUseStorePlaceId(Long useStorePlaceId) {
		this.useStorePlaceId = useStorePlaceId;
	}

	/**
	 * @param useUserId
	 *            The useUserId to set.
	 */
	public void setUseUserId(String useUserId) {
		this.useUserId = useUserId;
	}

	public void setUseUserName(String useUserName) {
		this.useUserName = useUserName;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public void setWarranty_period(String warranty_period) {
		this.warranty_period = warranty_period;
	}

	public void setAssetNowWorth(Double assetNowWorth) {
		this.assetNowWorth = assetNowWorth;
	}

	public void setBelongsToId(String belongsToId) {
		this.belongsToId = belongsToId;
	}

	public void setBelongsToName(String belongsToName) {
		this.belongsToName = belongsToName;
	}

}
