/*
 * Records one view of a knowledge document: which document, who viewed it, and the viewer's
 * department as an id, a name and a string of department ids. It also holds the view time and the
 * domain. All fields are private and reached only through plain getters and setters, and this
 * class does not implement Serializable.
 */
package com.cytenia.ezoffice.knowledge.po;

import java.util.Date;

/**
 * 知识文档浏览记录
 */
public class KnowledgeDocBrowserPO {

	/**
	 * Boxed id, null until set, so a newly built record has no identity of its own.
	 */
	private Long browserId;
	/** 文档ID */
	private Long documentId;
	/** 浏览人ID */
	private Long browserUserId;
	/** 浏览人姓名 */
	private String browserUserName;
	/** 浏览人所属部门ID */
	private Long browserOrgId;
	/** 浏览人所属部门name */
	private String browserOrgName;
	/** 浏览人所属部门ID集合 */
	private String browserOrgIdStr;
	/** 浏览时间 */
	private Date browseTime;
	private Long domainId;
	
	
	public Long getBrowserId() {
		return browserId;
	}
	public void setBrowserId(Long browserId) {
		this.browserId = browserId;
	}
	public Long getDocumentId() {
		return documentId;
	}
	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}
	public Long getBrowserUserId() {
		return browserUserId;
	}
	public void setBrowserUserId(Long browserUserId) {
		this.browserUserId = browserUserId;
	}
	public String getBrowserUserName() {
		return browserUserName;
	}
	public void setBrowserUserName(String browserUserName) {
		this.browserUserName = browserUserName;
	}
	public Long getBrowserOrgId() {
		return browserOrgId;
	}
	public void setBrowserOrgId(Long browserOrgId) {
		this.browserOrgId = browserOrgId;
	}
	public String getBrowserOrgName() {
		return browserOrgName;
	}
	public void setBrowserOrgName(String browserOrgName) {
		this.browserOrgName = browserOrgName;
	}
	/**
	 * Returns the department id collection as one String; this class does not split or validate
	 * it.
	 */
	public String getBrowserOrgIdStr() {
		return browserOrgIdStr;
	}
	public void setBrowserOrgIdStr(String browserOrgIdStr) {
		this.browserOrgIdStr = browserOrgIdStr;
	}
	public Date getBrowseTime() {
		return browseTime;
	}
	/**
	 * Stores the given Date reference itself, so later changes to that Date object show through
	 * this record.
	 */
	public void setBrowseTime(Date browseTime) {
		this.browseTime = browseTime;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	
}
