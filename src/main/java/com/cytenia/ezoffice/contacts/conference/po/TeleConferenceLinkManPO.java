/*
 * Holds one call of a telephone conference as a serializable bean. The id is a Long; every other
 * property is a String, including times, flags and codes. Nothing is parsed or checked here, so
 * any conversion falls to whoever reads the values.
 */
package com.cytenia.ezoffice.contacts.conference.po;

/**
 * 电话会议的一个与会号码 (呼叫)。
 */
public class TeleConferenceLinkManPO implements java.io.Serializable {
	private Long id;
	private String appId;
	/**
	 * Ties the call to a conference through the conference id as text; the bean itself does not
	 * enforce the link.
	 */
	private String confId;
	private String callId;
	/**
	 * The number is stored as given; there is no format check such as DigestUtils.isMobile.
	 */
	private String phonenumber;
	private String status;
	private String scene;
	private String callType;
	/**
	 * The mute flag is held as text, and no particular values are enforced here.
	 */
	private String flagMute;
	private String reason;
	/**
	 * Stored next to reason as separate text; the bean keeps no rule linking the two.
	 */
	private String removeScene;
	private String role;
	/**
	 * jointime and unJoinTime are plain strings with no enforced format. Comparing them as times
	 * is left to the reader.
	 */
	private String jointime;
	private String unJoinTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getConfId() {
		return confId;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getFlagMute() {
		return flagMute;
	}

	public void setFlagMute(String flagMute) {
		this.flagMute = flagMute;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRemoveScene() {
		return removeScene;
	}

	public void setRemoveScene(String removeScene) {
		this.removeScene = removeScene;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getJointime() {
		return jointime;
	}

	public void setJointime(String jointime) {
		this.jointime = jointime;
	}

	public String getUnJoinTime() {
		return unJoinTime;
	}

	public void setUnJoinTime(String unJoinTime) {
		this.unJoinTime = unJoinTime;
	}
}
