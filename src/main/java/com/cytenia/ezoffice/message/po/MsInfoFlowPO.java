/*
 * Serializable bean for one queued message. It carries receiver and sender ids and names, the
 * text, send time, receiver code, a module marker with a module record id, the domain, and a
 * serial with its password. It has accessors only, with no conversion or checks, and any field may
 * be null.
 */
package com.cytenia.ezoffice.message.po;

import java.util.Date;

/**
 * 短信发送队列 (MS_INFOFLOW): 待发送的短信，网关取走发送后移入 MS_INFOLIST。
 */
public class MsInfoFlowPO implements java.io.Serializable {
	private Long messageId;
	private Long receiveId;
	private String receiveMan;
	private Long sendId;
	private String sendMan;
	private String msContent;
	private Date sendTime;
	private String receiveCode;
	/**
	 * modelSend and modelId travel together, so a queued row records which module sent it and
	 * which record in that module it concerns.
	 */
	private String modelSend;
	private Long modelId;
	private Long domainId;
	/**
	 * serial and serialPwd are plain strings on each row, and no accessor transforms them.
	 */
	private String serial;
	private String serialPwd;

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public Long getReceiveId() {
		return receiveId;
	}

	public void setReceiveId(Long receiveId) {
		this.receiveId = receiveId;
	}

	public String getReceiveMan() {
		return receiveMan;
	}

	public void setReceiveMan(String receiveMan) {
		this.receiveMan = receiveMan;
	}

	public Long getSendId() {
		return sendId;
	}

	public void setSendId(Long sendId) {
		this.sendId = sendId;
	}

	public String getSendMan() {
		return sendMan;
	}

	public void setSendMan(String sendMan) {
		this.sendMan = sendMan;
	}

	public String getMsContent() {
		return msContent;
	}

	public void setMsContent(String msContent) {
		this.msContent = msContent;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getReceiveCode() {
		return receiveCode;
	}

	public void setReceiveCode(String receiveCode) {
		this.receiveCode = receiveCode;
	}

	public String getModelSend() {
		return modelSend;
	}

	public void setModelSend(String modelSend) {
		this.modelSend = modelSend;
	}

	public Long getModelId() {
		return modelId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSerialPwd() {
		return serialPwd;
	}

	public void setSerialPwd(String serialPwd) {
		this.serialPwd = serialPwd;
	}
}
