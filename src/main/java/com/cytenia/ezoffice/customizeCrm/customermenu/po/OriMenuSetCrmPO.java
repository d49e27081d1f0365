/*
 * Holds one menu record as a serializable bean whose fields are read and written through paired
 * getters and setters, plus a raw set of related configuration entries. Identity rests on menuId
 * alone: equals, hashCode and toString each read only that field. Two objects with the same id are
 * therefore interchangeable in sets and maps whatever their other fields hold, and two objects
 * whose id is still null also compare equal.
 */
package com.cytenia.ezoffice.customizeCrm.customermenu.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OriMenuSetCrmPO implements Serializable {

	private String deskTop1;

	private String deskTop2;

	private String domainId;

	/**
	 * Boxed Integer, so it stays null until set, and unboxing it into an int before setInUse has
	 * run throws a NullPointerException; isSystemInit below behaves the same way.
	 */
	private Integer inUse;

	private Integer isSystemInit;

	private String leftURL;

	private String menuCode;

	/**
	 * Raw Set, so the element type is not checked at compile time, and the getter hands back this
	 * same set object, so changes made through it show up in this record.
	 */
	private Set menuConfigs;

	/**
	 * Sole key for equality and hashing, so set it before the object goes into a hash-based set or
	 * map; changing it afterwards moves the object to a different bucket where lookups no longer
	 * find it.
	 */
	private Long menuId;

	/**
	 * Stored separately from menuId with nothing here linking the two, so setting one leaves the
	 * other unchanged.
	 */
	private String menuIdString;

	private String menuLevel;

	private String menuName;

	private String menuOrder;

	private String menuParent;

	private String menuURL;

	private String menuView;

	private String menuViewGroup;

	private String menuViewOrg;

	private String menuViewUser;

	private String rightURL;

	/**
	 * EqualsBuilder compares only the two menuId values, treating null against null as equal and
	 * null against a value as unequal; for example, records with id 5 and different names are
	 * equal. Subclass instances also pass the instanceof check.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OriMenuSetCrmPO))
			return false;
		OriMenuSetCrmPO castOther = (OriMenuSetCrmPO) other;
		return new EqualsBuilder().append(this.getMenuId(),
				castOther.getMenuId()).isEquals();
	}

	public String getDeskTop1() {
		return this.deskTop1;
	}

	public String getDeskTop2() {
		return this.deskTop2;
	}

	public String getDomainId() {
		return this.domainId;
	}

	public Integer getInUse() {
		return this.inUse;
	}

	public Integer getIsSystemInit() {
		return this.isSystemInit;
	}

	public String getLeftURL() {
		return this.leftURL;
	}

	public String getMenuCode() {
		return this.menuCode;
	}

	public Set getMenuConfigs() {
		return this.menuConfigs;
	}

	public Long getMenuId() {
		return this.menuId;
	}

	public String getMenuIdString() {
		return this.menuIdString;
	}

	public String getMenuLevel() {
		return this.menuLevel;
	}

	public String getMenuName() {
		return this.menuName;
	}

	public String getMenuOrder() {
		return this.menuOrder;
	}

	public String getMenuParent() {
		return this.menuParent;
	}

	public String getMenuURL() {
		return this.menuURL;
	}

	public String getMenuView() {
		return this.menuView;
	}

	public String getMenuViewGroup() {
		return this.menuViewGroup;
	}

	public String getMenuViewOrg() {
		return this.menuViewOrg;
	}

	public String getMenuViewUser() {
		return this.menuViewUser;
	}

	public String getRightURL() {
		return this.rightURL;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Built from the same single field as equals, so objects that are equal always share a
		// hash code, as hash collections require.
		return new HashCodeBuilder().append(this.getMenuId()).toHashCode();
	}

	public void setDeskTop1(String deskTop1) {
		this.deskTop1 = deskTop1;
	}

	public void setDeskTop2(String deskTop2) {
		this.deskTop2 = deskTop2;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public void setInUse(Integer inUse) {
		this.inUse = inUse;
	}

	public void setIsSystemInit(Integer isSystemInit) {
		this.isSystemInit = isSystemInit;
	}

	public void setLeftURL(String leftURL) {
		this.leftURL = leftURL;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public void setMenuConfigs(Set menuConfigs) {
		this.menuConfigs = menuConfigs;
	}

	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public void setMenuIdString(String menuIdString) {
		this.menuIdString = menuIdString;
	}

	public void setMenuLevel(String menuLevel) {
		this.menuLevel = menuLevel;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setMenuOrder(String menuOrder) {
		this.menuOrder = menuOrder;
	}

	public void setMenuParent(String menuParent) {
		this.menuParent = menuParent;
	}

	public void setMenuURL(String menuURL) {
		this.menuURL = menuURL;
	}

	public void setMenuView(String menuView) {
		this.menuView = menuView;
	}

	public void setMenuViewGroup(String menuViewGroup) {
		this.menuViewGroup = menuViewGroup;
	}

	public void setMenuViewOrg(String menuViewOrg) {
		this.menuViewOrg = menuViewOrg;
	}

	public void setMenuViewUser(String menuViewUser) {
		this.menuViewUser = menuViewUser;
	}

	public void setRightURL(String rightURL) {
		this.rightURL = rightURL;
	}

	public String toString() {
		// The output carries only the menu id, under the label given here, and leaves every other
		// field out.
		return new ToStringBuilder(this).append("empId", this.getMenuId())
				.toString();
	}
}
