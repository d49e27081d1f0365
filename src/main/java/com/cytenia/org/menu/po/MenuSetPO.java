package com.cytenia.org.menu.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A menu entry is identified by menuId alone. equals, hashCode and toString ignore every other
 * field.
 */
public class MenuSetPO implements Serializable {
	private String deskTop1;
	private String deskTop2;
	private String domainId;
	private Integer inUse;
	private Integer isSystemInit;
	private String leftURL;
	private String menuCode;
	/**
	 * menuId is a Long and stays null until it is set. This class does not keep menuIdString in
	 * step with it.
	 */
	private Long menuId;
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

	/** default constructor */
	public MenuSetPO() {
	}

	/**
	 * instanceof lets a subclass instance with the same menuId compare equal. Two entries whose
	 * menuId are both null also compare equal, because EqualsBuilder treats two null references as
	 * equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof MenuSetPO))
			return false;
		MenuSetPO castOther = (MenuSetPO) other;
		return new EqualsBuilder().append(this.getMenuId(),
				castOther.getMenuId()).isEquals();
	}

	public String getDeskTop1() {
		return deskTop1;
	}

	public String getDeskTop2() {
		return deskTop2;
	}

	public String getDomainId() {
		return domainId;
	}

	public Integer getInUse() {
		return inUse;
	}

	/**
	 * @return Returns the isSystemInit.
	 */
	public Integer getIsSystemInit() {
		return isSystemInit;
	}

	public String getLeftURL() {
		return leftURL;
	}

	/**
	 * @return the menuCode
	 */
	public String getMenuCode() {
		return this.menuCode;
	}

	/**
	 * @return Returns the menuId.
	 */
	public Long getMenuId() {
		return menuId;
	}

	public String getMenuIdString() {
		return menuIdString;
	}

	/**
	 * @return the menuLevel
	 */
	public String getMenuLevel() {
		return this.menuLevel;
	}

	public String getMenuName() {
		return menuName;
	}

	public String getMenuOrder() {
		return menuOrder;
	}

	/**
	 * @return Returns the menuParent.
	 */
	public String getMenuParent() {
		return menuParent;
	}

	/**
	 * @return the menuURL
	 */
	public String getMenuURL() {
		return this.menuURL;
	}

	/**
	 * @return Returns the menuView.
	 */
	public String getMenuView() {
		return menuView;
	}

	/**
	 * @return Returns the menuViewGroup.
	 */
	public String getMenuViewGroup() {
		return menuViewGroup;
	}

	/**
	 * @return the menuViewOrg
	 */
	public String getMenuViewOrg() {
		return this.menuViewOrg;
	}

	/**
	 * @return Returns the menuViewUser.
	 */
	public String getMenuViewUser() {
		return menuViewUser;
	}

	public String getRightURL() {
		return rightURL;
	}

	/**
	 * This must hash the same field that equals compares. Every entry with a null menuId gets the
	 * same constant hash. Changing menuId while the object sits in a hash-based set or map makes
	 * it unreachable there.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getMenuId()).toHashCode();
	}

	/**
	 * @param deskTop1
	 *            The deskTop1 to set.
	 */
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

	/**
	 * @param isSystemInit
	 *            The isSystemInit to set.
	 */
	public void setIsSystemInit(Integer isSystemInit) {
		this.isSystemInit = isSystemInit;
	}

	public void setLeftURL(String leftURL) {
		this.leftURL = leftURL;
	}

	/**
	 * @param menuCode
	 *            the menuCode to set
	 */
	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	/**
	 * @param menuId
	 *            The menuId to set.
	 */
	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	public void setMenuIdString(String menuIdString) {
		this.menuIdString = menuIdString;
	}

	/**
	 * @param menuLevel
	 *            the menuLevel to set
	 */
	public void setMenuLevel(String menuLevel) {
		this.menuLevel = menuLevel;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setMenuOrder(String menuOrder) {
		this.menuOrder = menuOrder;
	}

	/**
	 * @param menuParent
	 *            The menuParent to set.
	 */
	public void setMenuParent(String menuParent) {
		this.menuParent = menuParent;
	}

	/**
	 * @param menuURL
	 *            the menuURL to set
	 */
	public void setMenuURL(String menuURL) {
		this.menuURL = menuURL;
	}

	/**
	 * @param menuView
	 *            The menuView to set.
	 */
	public void setMenuView(String menuView) {
		this.menuView = menuView;
	}

	/**
	 * @param menuViewGroup
	 *            The menuViewGroup to set.
	 */
	public void setMenuViewGroup(String menuViewGroup) {
		this.menuViewGroup = menuViewGroup;
	}

	/**
	 * @param menuViewOrg
	 *            the menuViewOrg to set
	 */
	public void setMenuViewOrg(String menuViewOrg) {
		this.menuViewOrg = menuViewOrg;
	}

	/**
	 * @param menuViewUser
	 *            The menuViewUser to set.
	 */
	public void setMenuViewUser(String menuViewUser) {
		this.menuViewUser = menuViewUser;
	}

	public void setRightURL(String rightURL) {
		this.rightURL = rightURL;
	}

	/**
	 * Only the menuId is printed, under the label given here, so logs built from this never show
	 * the other fields.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("empId", this.getMenuId())
				.toString();
	}
}
