/*
 * Serializable holder for one login page setup. It keeps an id, a setuse value and a set name,
 * three picture fields each paired with a matching name field, the owning domain id, and a QR code
 * status. Only plain getters and setters are present, with no validation or defaults, so every
 * field stays null until it is set.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;

public class LoginPageSetPO implements Serializable {
	/**
	 * The qrcodeStatus accessors come before the field declarations; declaration order has no
	 * effect in Java.
	 */
	public String getQrcodeStatus() {
		return qrcodeStatus;
	}

	public void setQrcodeStatus(String qrcodeStatus) {
		this.qrcodeStatus = qrcodeStatus;
	}
	/**
	 * Boxed Long, so an unsaved setup can carry a null id.
	 */
	private Long id;
	private String setuse;
	private String setName;
	private String loginPic;
	private String mainPic;
	private String broadPic;
	private String loginPicName;
	private String mainPicName;
	private String broadPicName;
	/**
	 * Held as a Long here, while UnitInfoPO keeps its domain id as a String, so callers that move
	 * between the two must convert it.
	 */
	private Long domainId;
	private String qrcodeStatus;
	
	public Long getId() {
		return id;
	}
	public String getSetName() {
		return setName;
	}
	public Long getDomainId() {
		return domainId;
	}
	public String getBroadPic() {
		return broadPic;
	}
	public String getMainPic() {
		return mainPic;
	}
	public String getSetuse() {
		return setuse;
	}
	public void setLoginPic(String loginPic) {
		this.loginPic = loginPic;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSetName(String setName) {
		this.setName = setName;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	public void setBroadPic(String broadPic) {
		this.broadPic = broadPic;
	}
	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}
	public void setSetuse(String setuse) {
		this.setuse = setuse;
	}
	public void setBroadPicName(String broadPicName) {
		this.broadPicName = broadPicName;
	}
	public void setLoginPicName(String loginPicName) {
		this.loginPicName = loginPicName;
	}
	public void setMainPicName(String mainPicName) {
		this.mainPicName = mainPicName;
	}
	public String getLoginPic() {
		return loginPic;
	}
	public String getBroadPicName() {
		return broadPicName;
	}
	public String getLoginPicName() {
		return loginPicName;
	}
	public String getMainPicName() {
		return mainPicName;
	}
}
