/*
 * Carries one record with a wage base, wage level and withholding ratio, a description, four scope
 * strings, a domain id and an id. It only stores and returns what is set and computes nothing from
 * the numbers. It does not override equals, so two instances are equal only if they are the same
 * object.
 */
package com.cytenia.ezoffice.wagemanager.po;

import java.io.Serializable;

public class WagebasePO implements Serializable {
	private String descriptions;
	private Long domainId;
	private Long id;
	/**
	 * The four scope fields are independent strings, and nothing here requires any of them to be
	 * filled or ties one to another.
	 */
	private String scopeGroup;
	private String scopeName;
	private String scopeOrg;
	private String scopeUser;
	/**
	 * All three numeric fields are Double, so a missing value stays null, and a caller that
	 * unboxes it to double gets a NullPointerException.
	 */
	private Double wageBase;
	private Double wageLevel;
	private Double withholdingWageRatio;

	public WagebasePO() {
	}

	public String getDescriptions() {
		return descriptions;
	}

	public Long getDomainId() {
		return this.domainId;
	}

	public Long getId() {
		return this.id;
	}

	public String getScopeGroup() {
		return this.scopeGroup;
	}

	public String getScopeName() {
		return this.scopeName;
	}

	public String getScopeOrg() {
		return this.scopeOrg;
	}

	public String getScopeUser() {
		return this.scopeUser;
	}

	public Double getWageBase() {
		return this.wageBase;
	}

	public Double getWageLevel() {
		return wageLevel;
	}

	public Double getWithholdingWageRatio() {
		return this.withholdingWageRatio;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setScopeGroup(String scopeGroup) {
		this.scopeGroup = scopeGroup;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public void setScopeOrg(String scopeOrg) {
		this.scopeOrg = scopeOrg;
	}

	public void setScopeUser(String scopeUser) {
		this.scopeUser = scopeUser;
	}

	public void setWageBase(Double wageBase) {
		this.wageBase = wageBase;
	}

	public void setWageLevel(Double wageLevel) {
		this.wageLevel = wageLevel;
	}

	public void setWithholdingWageRatio(Double withholdingWageRatio) {
		this.withholdingWageRatio = withholdingWageRatio;
	}

}
