/*
 * Holds one row of telephone-conference platform settings as a serializable bean. Every value
 * except id is text, so ports and limits must be converted by callers.
 */
package com.cytenia.ezoffice.contacts.conference.po;

/**
 * 电话会议平台的设置: 应用、账号、令牌、接口地址与最长时长。
 */
public class TeleConferenceSetPO implements java.io.Serializable {
	private Long id;
	private String appId;
	private String account;
	/**
	 * Held as plain text and serialized along with the rest of the bean.
	 */
	private String token;
	private String url;
	/**
	 * The host, as text, that a caller can hand to SSLHttpClient.registerSSL.
	 */
	private String HTTP_SSL_IP;
	/**
	 * registerSSL takes an int port, so this string must be parsed first; text that is not a
	 * number throws NumberFormatException at that point.
	 */
	private String HTTP_SSL_PORT;
	/**
	 * Text, like TeleConferencePO.maxduration, and not checked against it.
	 */
	private String maxduration;
	private String domainId;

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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHTTP_SSL_IP() {
		return HTTP_SSL_IP;
	}

	public void setHTTP_SSL_IP(String HTTP_SSL_IP) {
		this.HTTP_SSL_IP = HTTP_SSL_IP;
	}

	public String getHTTP_SSL_PORT() {
		return HTTP_SSL_PORT;
	}

	public void setHTTP_SSL_PORT(String HTTP_SSL_PORT) {
		this.HTTP_SSL_PORT = HTTP_SSL_PORT;
	}

	public String getMaxduration() {
		return maxduration;
	}

	public void setMaxduration(String maxduration) {
		this.maxduration = maxduration;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
}
