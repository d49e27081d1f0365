/*
 * A persistent class of getters and setters for one filing setting row, which ArchivesBD queries
 * with HQL by domainId.
 */
package com.cytenia.ezoffice.archives.po;

import java.io.Serializable;

/**
 * 档案归档设置: how finished records are filed (mode, place), whether they are then locked and whether
 * a reminder goes out (DossierParaAction, DossierEJBBean).
 */
public class ArchivesPigeonholeSetPO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key ArchivesBD orders by and returns as text when this setting files a code.
	 */
	private Long pigeonholeSetId;
	/**
	 * Comma-separated codes; ArchivesBD matches a code only against whole entries of this list.
	 */
	private String pigeonholeSetType;
	private String pigeonholeSetPlace;
	private Integer isHold;
	private Integer isSendMessage;
	/**
	 * ArchivesBD selects settings by this value, keeping each domain's settings apart.
	 */
	private String domainId;

	public Long getPigeonholeSetId() {
		return pigeonholeSetId;
	}

	public void setPigeonholeSetId(Long pigeonholeSetId) {
		this.pigeonholeSetId = pigeonholeSetId;
	}

	public String getPigeonholeSetType() {
		return pigeonholeSetType;
	}

	public void setPigeonholeSetType(String pigeonholeSetType) {
		this.pigeonholeSetType = pigeonholeSetType;
	}

	public String getPigeonholeSetPlace() {
		return pigeonholeSetPlace;
	}

	public void setPigeonholeSetPlace(String pigeonholeSetPlace) {
		this.pigeonholeSetPlace = pigeonholeSetPlace;
	}

	public Integer getIsHold() {
		return isHold;
	}

	public void setIsHold(Integer isHold) {
		this.isHold = isHold;
	}

	public Integer getIsSendMessage() {
		return isSendMessage;
	}

	public void setIsSendMessage(Integer isSendMessage) {
		this.isSendMessage = isSendMessage;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
}
