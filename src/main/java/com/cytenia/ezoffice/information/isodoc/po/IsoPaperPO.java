/*
 * Hibernate-mapped bean of one hand-out sheet: which information item the papers copy, how many
 * copies and pages went out, when and by whom, to which receivers, and the take-back details.
 * IsoDocBD sets only a few fields itself: it fills provideTime on save when it is null, and writes
 * paperStatus together with backTime, backUserId and backUserName. Every other field is stored
 * exactly as the caller sets it.
 */
package com.cytenia.ezoffice.information.isodoc.po;

import java.io.Serializable;

/**
 * ISO 受控文件发放单: paper copies of a controlled document handed to a receiver scope, and taken
 * back (paperStatus "0" handed out; backTime and backUser once its status changes) (ISOPaperAction,
 * IsoDocBD).
 */
public class IsoPaperPO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key: the Long that IsoDocBD.saveIsoPaperPO returns, and that its load, update and
	 * delete methods take as a decimal string.
	 */
	private Long isoPaperId;
	/**
	 * Id of the information item handed out. informationName, channelName, documentNO and
	 * infromationVersion are stored on the sheet beside it, so they keep the values given at save
	 * time unless a caller rewrites them.
	 */
	private Long informationId;
	private String informationName;
	private String channelName;
	private String documentNO;
	private String infromationVersion;
	/**
	 * Set to the current time by IsoDocBD.saveIsoPaperPO only when it is null.
	 */
	private java.util.Date provideTime;
	/**
	 * Copy and page counts are kept as Strings; nothing here checks that they hold numbers.
	 */
	private String provideNum;
	private String providePage;
	private String receiveScopeName;
	private String receiveScopeId;
	private String receiveUser;
	private String receiveOrg;
	private String receiveGroup;
	/**
	 * "0" while the papers are out. IsoDocBD.updatePaperPO stamps the back fields each time it
	 * sets any other value, and leaves them untouched when it sets "0" again.
	 */
	private String paperStatus;
	/**
	 * Null until the first status change away from "0"; each later such change overwrites it with
	 * the new time.
	 */
	private java.util.Date backTime;
	/**
	 * Id and name of the user who took the papers back, taken from arg[1] and arg[2] of
	 * IsoDocBD.updatePaperPO.
	 */
	private Long backUserId;
	private String backUserName;
	/**
	 * The provider fields are filled by the caller before saving; IsoDocBD does not set them.
	 */
	private Long provideUserId;
	private String provideUserName;
	private Long provideOrgId;
	private String provideOrgName;
	private Long domainId;

	public Long getIsoPaperId() {
		return isoPaperId;
	}

	public void setIsoPaperId(Long isoPaperId) {
		this.isoPaperId = isoPaperId;
	}

	public Long getInformationId() {
		return informationId;
	}

	public void setInformationId(Long informationId) {
		this.informationId = informationId;
	}

	public String getInformationName() {
		return informationName;
	}

	public void setInformationName(String informationName) {
		this.informationName = informationName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getDocumentNO() {
		return documentNO;
	}

	public void setDocumentNO(String documentNO) {
		this.documentNO = documentNO;
	}

	public String getInfromationVersion() {
		return infromationVersion;
	}

	public void setInfromationVersion(String infromationVersion) {
		this.infromationVersion = infromationVersion;
	}

	public java.util.Date getProvideTime() {
		return provideTime;
	}

	public void setProvideTime(java.util.Date provideTime) {
		this.provideTime = provideTime;
	}

	public String getProvideNum() {
		return provideNum;
	}

	public void setProvideNum(String provideNum) {
		this.provideNum = provideNum;
	}

	public String getProvidePage() {
		return providePage;
	}

	public void setProvidePage(String providePage) {
		this.providePage = providePage;
	}

	public String getReceiveScopeName() {
		return receiveScopeName;
	}

	public void setReceiveScopeName(String receiveScopeName) {
		this.receiveScopeName = receiveScopeName;
	}

	public String getReceiveScopeId() {
		return receiveScopeId;
	}

	public void setReceiveScopeId(String receiveScopeId) {
		this.receiveScopeId = receiveScopeId;
	}

	public String getReceiveUser() {
		return receiveUser;
	}

	public void setReceiveUser(String receiveUser) {
		this.receiveUser = receiveUser;
	}

	public String getReceiveOrg() {
		return receiveOrg;
	}

	public void setReceiveOrg(String receiveOrg) {
		this.receiveOrg = receiveOrg;
	}

	public String getReceiveGroup() {
		return receiveGroup;
	}

	public void setReceiveGroup(String receiveGroup) {
		this.receiveGroup = receiveGroup;
	}

	public String getPaperStatus() {
		return paperStatus;
	}

	public void setPaperStatus(String paperStatus) {
		this.paperStatus = paperStatus;
	}

	public java.util.Date getBackTime() {
		return backTime;
	}

	public void setBackTime(java.util.Date backTime) {
		this.backTime = backTime;
	}

	public Long getBackUserId() {
		return backUserId;
	}

	public void setBackUserId(Long backUserId) {
		this.backUserId = backUserId;
	}

	public String getBackUserName() {
		return backUserName;
	}

	public void setBackUserName(String backUserName) {
		this.backUserName = backUserName;
	}

	public Long getProvideUserId() {
		return provideUserId;
	}

	public void setProvideUserId(Long provideUserId) {
		this.provideUserId = provideUserId;
	}

	public String getProvideUserName() {
		return provideUserName;
	}

	public void setProvideUserName(String provideUserName) {
		this.provideUserName = provideUserName;
	}

	public Long getProvideOrgId() {
		return provideOrgId;
	}

	public void setProvideOrgId(Long provideOrgId) {
		this.provideOrgId = provideOrgId;
	}

	public String getProvideOrgName() {
		return provideOrgName;
	}

	public void setProvideOrgName(String provideOrgName) {
		this.provideOrgName = provideOrgName;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
