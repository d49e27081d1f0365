package com.cytenia.ezoffice.contacts.conference.po;

/**
 * 电话会议的一个与会号码 (呼叫)。
 */
public class TeleConferenceLinkManPO implements java.io.Serializable {
	private Long id;
	private String appId;
	private String confId;
	private String callId;
	private String phonenumber;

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
}
