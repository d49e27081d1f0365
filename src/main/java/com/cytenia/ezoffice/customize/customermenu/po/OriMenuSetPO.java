package com.cytenia.ezoffice.customize.customermenu.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 初始化菜单的PO
 */
public class OriMenuSetPO implements Serializable {
	// properties 相关字段
	/**
	 * 菜单编号
	 */
	private Long menuId;
	/**
	 * 菜单名称
	 */
	private String menuName;
	/**
	 * 父菜单
	 */
	private String menuParent;
	/**
	 * 此种类型菜单默认需要在左边框架中打开的页面，方便显示树形菜单用，存放可以在右边显示的页面
	 */
	private String leftURL;
	/**
	 * 此菜单归属于右边哪一个框架中，必须是基准模块的代码
	 */
	private String rightURL;
	/**
	 * 此菜单对应在相应模块中需要打开的页面地址。包括在左框架中显示的页面地址或是在右边弹出的窗口显示地址
	 */
	private String menuURL;
	/**
	 * 菜单级别，1为父菜单，2为子菜单，3为小子菜单，4为小小子菜单.
	 */
	private String menuLevel;
	/**
	 * 1为在线注册；2为在线表决；3为公文收发；4为文档模块；5为日志；6为岗位模块；7为领导座椅
	 */
	private String menuCode;
	/**
	 * 此菜单资源代码,cimis用
	 */
	private String menuView;
	/**
	 * 此菜单授权用户，cimis用
	 */
	private String menuViewUser;
	/**
	 * 此菜单授权用户组，cimis用
	 */
	private String menuViewGroup;
	/**
	 * 此菜单授权机构，cimis用
	 */
	private String menuViewOrg;
	/**
	 * 此菜单在顶部横向菜单中的顺序，cimis用
	 */
	private String menuOrder;
	/**
	 * 1为横条菜单，2为导航树
	 */
	private String deskTop2;
	/**
	 * 1为点状菜单，2为平铺菜单
	 */
	private String deskTop1;
	/**
	 * 菜单ID串，String类型，用逗号隔开
	 */
	private String menuIdString;
	/**
	 * 关联菜单表里的iSystemInit字段，0为不是系统初始菜单（用户增加的），1为系统初始菜单
	 */
	private Integer isSystemInit;
	/**
	 * 关联菜单表里 的 ids字段，是否使用（不进行删除，只是用和不用区分）
	 */
	private Integer inUse;

	private String domainId;
	/**
	 * 关联菜单自定义配置表
	 */
	private Set menuConfigs;

	/*** constructors ***/
	public OriMenuSetPO() {
	}

	/***** methods ******/

	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		// Instances of subclasses also pass this test.
		if (!(other instanceof OriMenuSetPO))
			return false;
		OriMenuSetPO castOther = (OriMenuSetPO) other;
		// Identity rests on menuId alone and every other field is ignored. Two instances whose
		// menuId is null count as equal, so set menuId before comparing them or adding them to a
		// Set.
		return new EqualsBuilder().append(this.getMenuId(),
				castOther.getMenuId()).isEquals();
	}

	/***** getters ******/

	/**
	 * @return Return the deskTop1.
	 */
	public String getDeskTop1() {
		return deskTop1;
	}

	/**
	 * @return Return the deskTop2.
	 */
	public String getDeskTop2() {
		return deskTop2;
	}

	/**
	 * @return Return the domainId.
	 */
	public String getDomainId() {
		return domainId;
	}

	/**
	 * @return Return the inUse.
	 */
	public Integer getInUse() {
		return inUse;
	}

	/**
	 * @return Return the isSystemInit.
	 */
	public Integer getIsSystemInit() {
		return isSystemInit;
	}

	/**
	 * @return Return the leftURL.
	 */
	public String getLeftURL() {
		return leftURL;
	}

	/**
	 * @return Return the menuCode.
	 */
	public String getMenuCode() {
		return menuCode;
	}

	/**
	 * @return Return the menuConfigs.
	 */
	public Set getMenuConfigs() {
		// Returns the held Set itself, so changes made through it show in this object. The Set is
		// raw, and this class does not fix its element type.
		return menuConfigs;
	}

	/**
	 * @return Return the menuId.
	 */
	public Long getMenuId() {
		return menuId;
	}

	/**
	 * @return Return the menuIdString.
	 */
	public String getMenuIdString() {
		return menuIdString;
	}

	/**
	 * @return Return the menuLevel.
	 */
	public String getMenuLevel() {
		// Held as a String, which the field comment says runs from 1 to 4. Compare it with equals,
		// not as a number.
		return menuLevel;
	}

	/**
	 * @return Return the menuName.
	 */
	public String getMenuName() {
		return menuName;
	}

	/**
	 * @return Return the menuOrder.
	 */
	public String getMenuOrder() {
		return menuOrder;
	}

	/**
	 * @return Return the menuParent.
	 */
	public String getMenuParent() {
		return menuParent;
	}

	/**
	 * @return Return the menuURL.
	 */
	public String getMenuURL() {
		return menuURL;
	}

	/**
	 * @return Return the menuView.
	 */
	public String getMenuView() {
		return menuView;
	}

	/**
	 * @return Return the menuViewGroup.
	 */
	public String getMenuViewGroup() {
		return menuViewGroup;
	}

	/**
	 * @return Return the menuViewOrg.
	 */
	public String getMenuViewOrg() {
		return menuViewOrg;
	}

	/**
	 * @return Return the menuViewUser.
	 */
	public String getMenuViewUser() {
		return menuViewUser;
	}

	/**
	 * @return Return the rightURL.
	 */
	public String getRightURL() {
		return rightURL;
	}

	/**
	 * Must stay built from the same field as equals. If menuId changes while the object is in a
	 * HashSet or is a HashMap key, it sits in the wrong bucket and lookups miss it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getMenuId()).toHashCode();
	}

	/***** setters ******/

	/**
	 * @param deskTop1
	 *            The deskTop1 to set.
	 */
	public void setDeskTop1(String deskTop1) {
		this.deskTop1 = deskTop1;
	}

	/**
	 * @param deskTop2
	 *            The deskTop2 to set.
	 */
	public void setDeskTop2(String deskTop2) {
		this.deskTop2 = deskTop2;
	}

	/**
	 * @param domainId
	 *            The domainId to set.
	 */
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param inUse
	 *            The inUse to set.
	 */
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

	/**
	 * @param leftURL
	 *            The leftURL to set.
	 */
	public void setLeftURL(String leftURL) {
		this.leftURL = leftURL;
	}

	/**
	 * @param menuCode
	 *            The menuCode to set.
	 */
	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	/**
	 * @param menuConfigs
	 *            The menuConfigs to set.
	 */
	public void setMenuConfigs(Set menuConfigs) {
		// Keeps the caller's Set, not a copy, so later changes the caller makes to it show here.
		this.menuConfigs = menuConfigs;
	}

	/**
	 * @param menuId
	 *            The menuId to set.
	 */
	public void setMenuId(Long menuId) {
		// menuId is the equality and hash key. Do not change it on an instance already held in a
		// hashed collection.
		this.menuId = menuId;
	}

	/**
	 * @param menuIdString
	 *            The menuIdString to set.
	 */
	public void setMenuIdString(String menuIdString) {
		this.menuIdString = menuIdString;
	}

	/**
	 * @param menuLevel
	 *            The menuLevel to set.
	 */
	public void setMenuLevel(String menuLevel) {
		this.menuLevel = menuLevel;
	}

	/**
	 * @param menuName
	 *            The menuName to set.
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	/**
	 * @param menuOrder
	 *            The menuOrder to set.
	 */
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
	 *            The menuURL to set.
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
	 *            The menuViewOrg to set.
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

	/**
	 * @param rightURL
	 *            The rightURL to set.
	 */
	public void setRightURL(String rightURL) {
		this.rightURL = rightURL;
	}

	/**
	 * Prints only the id, under the label empId, and never reads menuConfigs.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("empId", this.getMenuId())
				.toString();
	}

}
