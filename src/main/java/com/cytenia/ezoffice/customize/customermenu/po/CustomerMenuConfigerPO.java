/*
 * A mapped bean for one customised menu row with no logic of its own; CustomerMenuDB reads and
 * writes it through Hibernate. Several text fields hold id lists or prefixes that other code
 * parses, so their formats must be kept whenever values are written. The int fields start at 0 on
 * a new object, while the Long, Integer and String fields start at null.
 */
package com.cytenia.ezoffice.customize.customermenu.po;

/**
 * A customised menu (table OA_CUSTMENU): its name, place, the rights to see it, what it opens and lists;
 * a sub-menu names the menu it belongs to (menuBlone), a top menu has menuLevelSet "1".
 */
public class CustomerMenuConfigerPO {

	/**
	 * The key that session.save returns in CustomerMenuDB.addUserChannel.
	 */
	private Long id;

	private String menuName;

	/**
	 * hasMenuAuth selects menus by exact equality of this field with a module menu code.
	 */
	private String menuCodeSet;

	/**
	 * Channel menus keep "<type>Channel_<channelId>" here, and channelMenus matches it exactly, so
	 * the text must not be reformatted.
	 */
	private String menuLevel;

	private String menuLevelSet;

	/**
	 * CHANNEL_MENU (9) marks a channel menu, and channelMenus needs both this value and menuLevel
	 * to match; a new object holds 0.
	 */
	private int menuCount;

	private int isSystemInitSet;

	private String leftURLSet;

	/**
	 * addUserChannel stores leftURL and rightURL unchanged in this field and the one above.
	 */
	private String rightURLSet;

	/**
	 * addUserChannel and updateUserChannel always write this field together with the three view
	 * fields.
	 */
	private String menuScope;

	/**
	 * User ids each wrapped in $, for example "$12$$34$"; checkCustmenuAuth looks for
	 * "$<userId>$". When all three view fields are null, blank or "null", everyone may see the
	 * menu.
	 */
	private String menuViewUser;

	/**
	 * Organisation ids each wrapped in *, for example "*5*$", matched against the pieces of the
	 * user's orgIdString.
	 */
	private String menuViewOrg;

	private String menuViewGroup;

	/**
	 * Empty, "-1" or "null" means no flow; a "newFlow$" prefix marks an EzFlow flow and any other
	 * value a workflow flow, as goRightMenu_portal reads it.
	 */
	private String menuRefFlow;

	/**
	 * goRightMenu_portal reports a "new$" prefix here as hasNewForm.
	 */
	private String menuSearchBound;

	private String mobile_search;

	private String mobile_listfield;

	/**
	 * addUserChannel sets it from the caller's domain id text, and hasMenuAuth passes it on to
	 * checkCustmenuAuth as text.
	 */
	private Long domainId;
	private Long menuBlone;
	private String menuAction;
	private String menuActionParams1;
	private String menuActionParams2;
	private String menuActionParams3;
	private String menuActionParams4;
	private String menuActionParams4Value;
	private Long menuListTableMap;
	private Long menuMaintenanceTableMap;
	private String menuStartFlow;
	private String menuFileLink;
	private String menuHtmlLink;
	private String menuAccess;
	private Integer menuOpenStyle;
	private Integer menuIsValide;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuCodeSet() {
		return menuCodeSet;
	}

	public void setMenuCodeSet(String menuCodeSet) {
		this.menuCodeSet = menuCodeSet;
	}

	public String getMenuLevel() {
		return menuLevel;
	}

	public void setMenuLevel(String menuLevel) {
		this.menuLevel = menuLevel;
	}

	public String getMenuLevelSet() {
		return menuLevelSet;
	}

	public void setMenuLevelSet(String menuLevelSet) {
		this.menuLevelSet = menuLevelSet;
	}

	public int getMenuCount() {
		return menuCount;
	}

	public void setMenuCount(int menuCount) {
		this.menuCount = menuCount;
	}

	public int getIsSystemInitSet() {
		return isSystemInitSet;
	}

	public void setIsSystemInitSet(int isSystemInitSet) {
		this.isSystemInitSet = isSystemInitSet;
	}

	public String getLeftURLSet() {
		return leftURLSet;
	}

	public void setLeftURLSet(String leftURLSet) {
		this.leftURLSet = leftURLSet;
	}

	public String getRightURLSet() {
		return rightURLSet;
	}

	public void setRightURLSet(String rightURLSet) {
		this.rightURLSet = rightURLSet;
	}

	public String getMenuScope() {
		return menuScope;
	}

	public void setMenuScope(String menuScope) {
		this.menuScope = menuScope;
	}

	public String getMenuViewUser() {
		return menuViewUser;
	}

	public void setMenuViewUser(String menuViewUser) {
		this.menuViewUser = menuViewUser;
	}

	public String getMenuViewOrg() {
		return menuViewOrg;
	}

	public void setMenuViewOrg(String menuViewOrg) {
		this.menuViewOrg = menuViewOrg;
	}

	public String getMenuViewGroup() {
		return menuViewGroup;
	}

	public void setMenuViewGroup(String menuViewGroup) {
		this.menuViewGroup = menuViewGroup;
	}

	public String getMenuRefFlow() {
		return menuRefFlow;
	}

	public void setMenuRefFlow(String menuRefFlow) {
		this.menuRefFlow = menuRefFlow;
	}

	public String getMenuSearchBound() {
		return menuSearchBound;
	}

	public void setMenuSearchBound(String menuSearchBound) {
		this.menuSearchBound = menuSearchBound;
	}

	public String getMobile_search() {
		return mobile_search;
	}

	public void setMobile_search(String mobile_search) {
		this.mobile_search = mobile_search;
	}

	public String getMobile_listfield() {
		return mobile_listfield;
	}

	public void setMobile_listfield(String mobile_listfield) {
		this.mobile_listfield = mobile_listfield;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getMenuBlone() {
		return menuBlone;
	}

	public void setMenuBlone(Long menuBlone) {
		this.menuBlone = menuBlone;
	}

	public String getMenuAction() {
		return menuAction;
	}

	public void setMenuAction(String menuAction) {
		this.menuAction = menuAction;
	}

	public String getMenuActionParams1() {
		return menuActionParams1;
	}

	public void setMenuActionParams1(String menuActionParams1) {
		this.menuActionParams1 = menuActionParams1;
	}

	public String getMenuActionParams2() {
		return menuActionParams2;
	}

	public void setMenuActionParams2(String menuActionParams2) {
		this.menuActionParams2 = menuActionParams2;
	}

	public String getMenuActionParams3() {
		return menuActionParams3;
	}

	public void setMenuActionParams3(String menuActionParams3) {
		this.menuActionParams3 = menuActionParams3;
	}

	public String getMenuActionParams4() {
		return menuActionParams4;
	}

	public void setMenuActionParams4(String menuActionParams4) {
		this.menuActionParams4 = menuActionParams4;
	}

	public String getMenuActionParams4Value() {
		return menuActionParams4Value;
	}

	public void setMenuActionParams4Value(String menuActionParams4Value) {
		this.menuActionParams4Value = menuActionParams4Value;
	}

	public Long getMenuListTableMap() {
		return menuListTableMap;
	}

	public void setMenuListTableMap(Long menuListTableMap) {
		this.menuListTableMap = menuListTableMap;
	}

	public Long getMenuMaintenanceTableMap() {
		return menuMaintenanceTableMap;
	}

	public void setMenuMaintenanceTableMap(Long menuMaintenanceTableMap) {
		this.menuMaintenanceTableMap = menuMaintenanceTableMap;
	}

	public String getMenuStartFlow() {
		return menuStartFlow;
	}

	public void setMenuStartFlow(String menuStartFlow) {
		this.menuStartFlow = menuStartFlow;
	}

	public String getMenuFileLink() {
		return menuFileLink;
	}

	public void setMenuFileLink(String menuFileLink) {
		this.menuFileLink = menuFileLink;
	}

	public String getMenuHtmlLink() {
		return menuHtmlLink;
	}

	public void setMenuHtmlLink(String menuHtmlLink) {
		this.menuHtmlLink = menuHtmlLink;
	}

	public String getMenuAccess() {
		return menuAccess;
	}

	public void setMenuAccess(String menuAccess) {
		this.menuAccess = menuAccess;
	}

	public Integer getMenuOpenStyle() {
		return menuOpenStyle;
	}

	public void setMenuOpenStyle(Integer menuOpenStyle) {
		this.menuOpenStyle = menuOpenStyle;
	}

	public Integer getMenuIsValide() {
		return menuIsValide;
	}

	public void setMenuIsValide(Integer menuIsValide) {
		this.menuIsValide = menuIsValide;
	}
}
