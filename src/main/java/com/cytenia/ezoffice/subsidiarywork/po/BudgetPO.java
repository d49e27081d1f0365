/*
 * Serializable holder for a budget: owning organisation as a Long and as a separate String, money
 * as BigDecimal, year, parent id, level, description, and two raw Sets named detail and detail2.
 * Equality and hashing read only the Long id. Every field starts null, since only a no-argument
 * constructor exists and all data arrives through the setters.
 */
package com.cytenia.ezoffice.subsidiarywork.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BudgetPO implements Serializable {

	// Fields

	private Long id;

	private String domainId;

	/**
	 * A Long kept apart from budgetOrgIdString; nothing in this class derives one from the other
	 * or keeps them in step.
	 */
	private Long budgetOrg;

	private BigDecimal budgetMoney;

	private String budgetYear;

	private Long budgetParentId;

	private Long budgetLevel;

	private String depict;

	private String budgetOrgIdString;

	/**
	 * Raw Set, so its element type is not checked at compile time and callers cast what they read.
	 */
	private Set detail;

	/**
	 * A second raw Set held independently of detail; the setters never copy or merge one into the
	 * other.
	 */
	private Set detail2;
	
	/** default constructor */
	public BudgetPO() {
	}

	// Property accessors

	public boolean equals(Object other) {
		if (!(other instanceof BudgetPO))
			return false;
		BudgetPO castOther = (BudgetPO) other;
		// EqualsBuilder treats two null ids as equal, so two budgets whose id is still unset
		// compare equal, while a null id against a set id compares unequal.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
			.isEquals();
	}

	public Long getBudgetLevel() {
		return budgetLevel;
	}

	public BigDecimal getBudgetMoney() {
		return budgetMoney;
	}

	public Long getBudgetOrg() {
		return budgetOrg;
	}

	public String getBudgetOrgIdString() {
		return budgetOrgIdString;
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

	public Set getDetail() {
		return detail;
	}

	public Set getDetail2() {
		return detail2;
	}

	public String getDomainId() {
		return domainId;
	}

	public Long getId() {
		return id;
	}

	public int hashCode() {
		// Hashes only id, keeping it consistent with equals; assigning id after insertion into a
		// hash-based collection changes its hash.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public void setBudgetLevel(Long budgetLevel) {
		this.budgetLevel = budgetLevel;
	}

	public void setBudgetMoney(BigDecimal budgetMoney) {
		this.budgetMoney = budgetMoney;
	}

	public void setBudgetOrg(Long budgetOrg) {
		this.budgetOrg = budgetOrg;
	}

	public void setBudgetOrgIdString(String budgetOrgIdString) {
		this.budgetOrgIdString = budgetOrgIdString;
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

	public void setDetail(Set detail) {
		this.detail = detail;
	}

	public void setDetail2(Set detail2) {
		this.detail2 = detail2;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
