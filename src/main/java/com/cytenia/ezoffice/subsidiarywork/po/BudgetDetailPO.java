/*
 * Serializable holder for a detail line of a budget: description, level, type id, a budget amount
 * and a fact payout as BigDecimal, parent id, year and project text. It also holds a direct
 * reference to a BudgetPO and a raw Set named equipment. Equality and hashing both read only the
 * Long id. Every field starts null and is filled through the setters, since only a no-argument
 * constructor exists.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BudgetDetailPO implements Serializable {

	// Fields

	private Long id;

	private String domainId;

	private String depict;

	private Long budgetDetailLevel;

	private Long budgetDetailTypeId;

	private BigDecimal budgetMoney;

	/**
	 * A plain Long kept apart from the budget reference below, so nothing in this class keeps the
	 * two in agreement.
	 */
	private Long budgetParentId;

	private String budgetYear;

	private String project;

	private BigDecimal factPayout;

	/**
	 * Stores the BudgetPO object itself, while budgetParentId stores a separate numeric value.
	 */
	private BudgetPO budget;

	/**
	 * A raw Set, so the type of its elements is not checked at compile time and callers must cast
	 * what they read from it.
	 */
	private Set equipment;
	
	// Constructors

	/** default constructor */
	public BudgetDetailPO() {
	}

	// Property accessors

	public boolean equals(Object other) {
		if (!(other instanceof BudgetDetailPO))
			return false;
		BudgetDetailPO castOther = (BudgetDetailPO) other;
		// EqualsBuilder treats two null ids as equal, so two instances whose id is still null
		// compare equal, while a null id against a set id compares unequal.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
			.isEquals();
	}

	public BudgetPO getBudget() {
		return budget;
	}

	public Long getBudgetDetailLevel() {
		return budgetDetailLevel;
	}

	public Long getBudgetDetailTypeId() {
		return budgetDetailTypeId;
	}

	public BigDecimal getBudgetMoney() {
		return budgetMoney;
	}

	public Long getBudgetParentId() {
		return budgetParentId;
	}

	public String getBudgetYear() {
		return budgetYear;
	}

	public String getDepict() {
		return depict;
	}

	public String getDomainId() {
		return domainId;
	}

	public Set getEquipment() {
		return equipment;
	}

	/**
	 * Returned and stored as the same BigDecimal reference; no arithmetic links it to budgetMoney
	 * in this class.
	 */
	public BigDecimal getFactPayout() {
		return factPayout;
	}

	public Long getId() {
		return id;
	}

	public String getProject() {
		return project;
	}

	public int hashCode() {
		// Hashes only id, which keeps it consistent with equals; setting id after the object sits
		// in a hash-based collection changes its hash.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public void setBudget(BudgetPO budget) {
		this.budget = budget;
	}

	public void setBudgetDetailLevel(Long budgetDetailLevel) {
		this.budgetDetailLevel = budgetDetailLevel;
	}

	public void setBudgetDetailTypeId(Long budgetDetailTypeId) {
		this.budgetDetailTypeId = budgetDetailTypeId;
	}

	public void setBudgetMoney(BigDecimal budgetMoney) {
		this.budgetMoney = budgetMoney;
	}

	public void setBudgetParentId(Long budgetParentId) {
		this.budgetParentId = budgetParentId;
	}

	public void setBudgetYear(String budgetYear) {
		this.budgetYear = budgetYear;
	}

	public void setDepict(String depict) {
		this.depict = depict;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * Stores the passed Set reference as given, so later changes made through the caller's
	 * reference show up here too.
	 */
	public void setEquipment(Set equipment) {
		this.equipment = equipment;
	}

	public void setFactPayout(BigDecimal factPayout) {
		this.factPayout = factPayout;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setProject(String project) {
		this.project = project;
	}

}
