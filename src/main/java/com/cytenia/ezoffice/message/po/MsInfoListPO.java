/*
 * Serializable bean for one delivered message row. It has the same sender, receiver, text, module
 * and domain fields as the queue bean. It adds a receive time, a box marker and a viewed flag, and
 * has no serial fields. The class has accessors only, and any field may be null.
 */
package com.cytenia.ezoffice.message.po;

import java.util.Date;

/**
 * 已发送/已接收短信 (MS_INFOLIST); msSign: 1 发件箱, 2 收件箱, 0 垃圾箱。
 */
public class MsInfoListPO implements java.io.Serializable {
	private Long listId;
	private Long receiveId;
	private String receiveMan;
	private Long sendId;
	private String sendMan;
	private String msContent;
	private Date sendTime;
	private String receiveCode;
	/**
	 * receiveTime is separate from sendTime, so a row can record both when it was sent and when it
	 * arrived.
	 */
	private Date receiveTime;
	/**
	 * msSign is an Integer, so a row with no box set holds null, which matches none of the box
	 * values.
	 */
	private Integer msSign;
	private String modelSend;
	private Long modelId;
	/**
	 * isViewed is an Integer rather than a boolean, so null, 0 and other values can all be stored
	 * as distinct states.
	 */
	private Integer isViewed;
	private Long domainId;

	public Long getListId() {
		return listId;
	}

	public void setListId(Long listId) {
		this.listId = listId;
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

	public Date getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public Integer getMsSign() {
		return msSign;
	}

	public void setMsSign(Integer msSign) {
		this.msSign = msSign;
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

	public Integer getIsViewed() {
		return isViewed;
	}

	public void setIsViewed(Integer isViewed) {
		this.isViewed = isViewed;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
