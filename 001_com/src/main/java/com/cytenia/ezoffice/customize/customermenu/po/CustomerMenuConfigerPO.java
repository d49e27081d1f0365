package com.cytenia.ezoffice.customize.customermenu.po;

/** A customised menu (table OA_CUSTMENU): its name, place, the rights to see it, what it opens and lists. */
public class CustomerMenuConfigerPO {

	private Long id;

	private String menuName;

	private String menuCodeSet;

	private String menuLevel;

	private String menuLevelSet;

	private int menuCount;

	private int isSystemInitSet;

	private String leftURLSet;

	private String rightURLSet;

	private String menuScope;

	private String menuViewUser;

	private String menuViewOrg;

	private String menuViewGroup;

	private String menuRefFlow;

	private String menuSearchBound;

	private String mobile_search;

	private String mobile_listfield;

	private Long domainId;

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
}
