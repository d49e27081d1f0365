/*
 * A plain bean holding the account settings, with no logic. Apart from the Long key, every field
 * is a nullable string.
 */
package com.cytenia.org.vo.MoveOAmanager;

import java.io.Serializable;

/**
 * 企业号设置: the WeChat enterprise account that mobile office uses (corp id and secret, the
 * callback's token and AES key, the relation ids of the address-book synchronisation).
 */
public class CorpSetPO implements Serializable {

	private Long id;

	private String corpid;

	/**
	 * corpsecret and encodingAESKey are credentials; keep them out of logs and messages.
	 */
	private String corpsecret;

	private String encodingAESKey;

	private String token;

	/**
	 * The property names come from the getters and setters. Renaming relactionId or
	 * last_relactionId therefore means renaming those accessors as well.
	 */
	private String relactionId;

	private String last_relactionId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getCorpsecret() {
		return corpsecret;
	}

	public void setCorpsecret(String corpsecret) {
		this.corpsecret = corpsecret;
	}

	public String getEncodingAESKey() {
		return encodingAESKey;
	}

	public void setEncodingAESKey(String encodingAESKey) {
		this.encodingAESKey = encodingAESKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRelactionId() {
		return relactionId;
	}

	public void setRelactionId(String relactionId) {
		this.relactionId = relactionId;
	}

	public String getLast_relactionId() {
		return last_relactionId;
	}

	public void setLast_relactionId(String last_relactionId) {
		this.last_relactionId = last_relactionId;
	}
}
