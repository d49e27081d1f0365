/*
 * Plain bean for one custom form page, with no logic. It groups naming and storage data (name,
 * file name, path, reference, content), ownership (owner, creating employee and org), a domain and
 * four scope strings. FormPageEJBLocal.save and update take it whole, so every field set here
 * travels together.
 */
package com.cytenia.ezoffice.customForm.po;

/** A custom form (table TPAGE); its print form is a second page, whose id stands in print_page_id. */
public class TPagePO {

	/**
	 * The id is a Long object, so it stays null until something assigns it. Code that reads the id
	 * of an unsaved page must expect null.
	 */
	private Long id;

	private String pageName;

	private String pageFileName;

	/**
	 * pageType is a primitive int, so a page built without setting it reads as 0 rather than null.
	 * No range is enforced here.
	 */
	private int pageType;

	private String pageRef;

	/**
	 * pageContent is held as one String with no length limit or format check in this bean.
	 */
	private String pageContent;

	private String pagePath;

	private String pageOwner;

	private String createdEmp;

	private String createdOrg;

	/**
	 * domainId is a primitive int, which defaults to 0 when unset. FormPageEJBLocal receives
	 * domain ids as Strings, so callers convert between the two forms themselves.
	 */
	private int domainId;

	/**
	 * The four scope fields are kept as plain strings: a display list of names plus user, org and
	 * group id lists. Nothing here parses them or keeps them in step, so a caller that changes one
	 * list must also update scopeNames.
	 */
	private String scopeNames;

	private String scopeUserIds;

	private String scopeOrgIds;

	private String scopeGroupIds;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPageFileName() {
		return pageFileName;
	}

	public void setPageFileName(String pageFileName) {
		this.pageFileName = pageFileName;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public String getPageRef() {
		return pageRef;
	}

	public void setPageRef(String pageRef) {
		this.pageRef = pageRef;
	}

	public String getPageContent() {
		return pageContent;
	}

	public void setPageContent(String pageContent) {
		this.pageContent = pageContent;
	}

	public String getPagePath() {
		return pagePath;
	}

	public void setPagePath(String pagePath) {
		this.pagePath = pagePath;
	}

	public String getPageOwner() {
		return pageOwner;
	}

	public void setPageOwner(String pageOwner) {
		this.pageOwner = pageOwner;
	}

	public String getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(String createdEmp) {
		this.createdEmp = createdEmp;
	}

	public String getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(String createdOrg) {
		this.createdOrg = createdOrg;
	}

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public String getScopeNames() {
		return scopeNames;
	}

	public void setScopeNames(String scopeNames) {
		this.scopeNames = scopeNames;
	}

	public String getScopeUserIds() {
		return scopeUserIds;
	}

	public void setScopeUserIds(String scopeUserIds) {
		this.scopeUserIds = scopeUserIds;
	}

	public String getScopeOrgIds() {
		return scopeOrgIds;
	}

	public void setScopeOrgIds(String scopeOrgIds) {
		this.scopeOrgIds = scopeOrgIds;
	}

	public String getScopeGroupIds() {
		return scopeGroupIds;
	}

	public void setScopeGroupIds(String scopeGroupIds) {
		this.scopeGroupIds = scopeGroupIds;
	}
}
