/*
 * Bean for one person's row of an urging note. It links the note, the user and the organisation by
 * id and by name through plain getters and setters. No field has a default, so a new row has a
 * null pressStatus and sffk until they are set.
 */
package com.cytenia.ezoffice.pressdeal.po;

/**
 * One person's row of an urging note (table OA_PERSONOA_USER_PRESS_RELATIO): pressStatus 0 the
 * sender, 1 a receiver, 2 deleted from that person's list; sffk "1" once the receiver answered.
 */
public abstract class AbstractOaPersonoaUserPressRelatio {

	private Long entityId;
	private Long pressId;
	private Long domainId;
	private Long userId;
	private String userName;
	private Long orgId;
	private String orgName;
	private Byte pressStatus;
	/**
	 * sffk is text, so test it with "1".equals(...); comparing it to a number never matches.
	 */
	private String sffk;

	public AbstractOaPersonoaUserPressRelatio() {
	}

	/**
	 * Sets only entityId; all other fields stay null.
	 */
	public AbstractOaPersonoaUserPressRelatio(Long entityId) {
		this.entityId = entityId;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public Long getPressId() {
		return pressId;
	}

	public void setPressId(Long pressId) {
		this.pressId = pressId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Byte getPressStatus() {
		return pressStatus;
	}

	public void setPressStatus(Byte pressStatus) {
		this.pressStatus = pressStatus;
	}

	public String getSffk() {
		return sffk;
	}

	public void setSffk(String sffk) {
		this.sffk = sffk;
	}
}
