/*
 * Serializable holder for one equipment entry: name, type, card number, unit, price and amount as
 * BigDecimal, a remark, an Integer status, a stock date and a reference to a BudgetDetailPO.
 * Unlike the other budget classes, its identity key is equipmentId rather than a field named id,
 * and equals and hashCode both read only that key. Only a no-argument constructor exists, so every
 * field starts null until its setter is called.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BudgetEquipmentPO implements Serializable {

	// Fields

	private Long equipmentId;
	
	private String domainId;

	private String equipmentName;

	private String equipmentType;

	private String cardNo;

	private String unit;

	private BigDecimal price;

	private BigDecimal amount;

	private String remark;

	/**
	 * An Integer rather than an int, so the status can be null and callers unboxing it must check
	 * for null first.
	 */
	private Integer status;

	/**
	 * java.util.Date is mutable, and the getter and setter pass the same object in and out, so a
	 * change through either reference shows up in both places.
	 */
	private Date stockDate;
	
	/**
	 * Stores a BudgetDetailPO object directly; nothing in this class adds the entry to that
	 * detail's equipment set.
	 */
	private BudgetDetailPO budgetDetail;

	// Constructors

	/** default constructor */
	public BudgetEquipmentPO() {
	}

	// Property accessors

	public boolean equals(Object other) {
		if (!(other instanceof BudgetEquipmentPO))
			return false;
		BudgetEquipmentPO castOther = (BudgetEquipmentPO) other;
		// EqualsBuilder treats two null equipmentIds as equal, so two entries whose key is still
		// unset compare equal.
		return new EqualsBuilder().append(this.getEquipmentId(), castOther.getEquipmentId())
			.isEquals();
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public BudgetDetailPO getBudgetDetail() {
		return budgetDetail;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getDomainId() {
		return domainId;
	}

	public Long getEquipmentId() {
		return equipmentId;
	}

	public String getEquipmentName() {
		return equipmentName;
	}

	public String getEquipmentType() {
		return equipmentType;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getStatus() {
		return status;
	}

	public Date getStockDate() {
		return stockDate;
	}

	public String getUnit() {
		return unit;
	}

	public int hashCode() {
		// Hashes only equipmentId to match equals, so the hash changes if equipmentId is set after
		// the entry is added to a hash-based collection.
		return new HashCodeBuilder().append(getEquipmentId()).toHashCode();
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setBudgetDetail(BudgetDetailPO budgetDetail) {
		this.budgetDetail = budgetDetail;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setEquipmentId(Long equipmentId) {
		this.equipmentId = equipmentId;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	/**
	 * No check links price and amount, and either may be left null.
	 */
	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStockDate(Date stockDate) {
		this.stockDate = stockDate;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
