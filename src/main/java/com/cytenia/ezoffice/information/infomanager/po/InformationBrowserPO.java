/*
 * Records one reading of an information: the reader's id and name, their organisation id and the
 * browse time, tied to the InformationPO read. NewInformationBD.browser maps browserUserId to
 * browseTime to mark readers, and browserPoint counts these rows as the read figure.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 信息阅读人: who read an information, when (PortalBD counts them, NewInformationBD lists them).
 */
public class InformationBrowserPO implements Serializable {

	private Long browserId;
	private InformationPO information;
	/**
	 * Matched against employee ids through String.valueOf, so only its numeric value matters.
	 */
	private Long browserUserId;
	private String browserUserName;
	private Long browserOrgId;
	/**
	 * browser shows it through toString, in Date's default format.
	 */
	private Date browseTime;

	public Long getBrowserId() {
		return browserId;
	}

	public void setBrowserId(Long browserId) {
		this.browserId = browserId;
	}

	public InformationPO getInformation() {
		return information;
	}

	public void setInformation(InformationPO information) {
		this.information = information;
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

	public Date getBrowseTime() {
		return browseTime;
	}

	public void setBrowseTime(Date browseTime) {
		this.browseTime = browseTime;
	}
}
