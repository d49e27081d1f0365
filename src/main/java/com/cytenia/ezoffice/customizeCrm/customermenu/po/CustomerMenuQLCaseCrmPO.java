package com.cytenia.ezoffice.customizeCrm.customermenu.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One saved query case holding the fields in qlFields chosen for menuId within domainId. caseType
 * marks it as system-defined or personal.
 */
public class CustomerMenuQLCaseCrmPO implements Serializable {
	private Long id;
	/** 客户ID
	 */
	private Long domainId;
	/**菜单内容
	 */
	private Long menuId;
	/**
	 * 案例名字
	 */
	private String menuCaseName;
	/**
	 * 案例的column
	 */
	private String qlFields;
	/**
	 * 案例的类型：
	 * 0系统查询项目
	 * 1个人选择查询项目
	 */
	private Integer caseType;


	/*** constructors ***/
	public CustomerMenuQLCaseCrmPO() {
	}

	/***** methods ******/

	public boolean equals(Object other) {
		if ( !(other instanceof CustomerMenuQLCaseCrmPO) ) return false;
		CustomerMenuQLCaseCrmPO castOther = (CustomerMenuQLCaseCrmPO) other;
		// Equality uses id only, so two unsaved cases whose id is null compare equal.
		return new EqualsBuilder()
			.append(this.getId(), castOther.getId())
			.isEquals();
	}

	/***** getters ******/


	/**
	 * @return Return the caseType.
	 */
	public Integer getCaseType() {
		// Integer, so a case type that was never set is null, neither 0 nor 1.
		return caseType;
	}

	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return Return the id.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * 案例名字
	 */
	public String getMenuCaseName() {
		return menuCaseName;
	}

	public Long getMenuId() {
		return menuId;
	}

	/**
	 * 案例的column
	 */
	public String getQlFields() {
		return qlFields;
	}

	public int hashCode() {
		// Kept on the same field as equals. Do not change id while the case is held in a hashed
		// collection.
		return new HashCodeBuilder()
			.append(this.getId())
			.toHashCode();
	}

	/***** setters ******/

	public void setCaseType(Integer caseType) {
		this.caseType = caseType;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * 案例名字
	 * @param menuCaseName The menuCaseName to set.
	 */
	public void setMenuCaseName(String menuCaseName) {
		this.menuCaseName = menuCaseName;
	}
	/**
	 * @param menuId The menuId to set.
	 */
	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}
	/**
	 * 案例的column
	 * @param qlFields The qlFields to set.
	 */
	public void setQlFields(String qlFields) {
		this.qlFields = qlFields;
	}
	public String toString() {
		return new ToStringBuilder(this)
			.append("id", this.getId())
			.toString();
	}

}
