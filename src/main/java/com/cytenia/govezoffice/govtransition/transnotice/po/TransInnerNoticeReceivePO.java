/*
 * Links one notice to one receiver and records whether and when that receiver got it.
 * updateNoticesReceiveStatus finds rows by noticeId together with receiverId.
 */
package com.cytenia.govezoffice.govtransition.transnotice.po;

import java.util.Date;

/**
 * One receiver of an inner notice; receiveStatus "1" once received.
 */
public class TransInnerNoticeReceivePO implements java.io.Serializable {
	private Long keyId;
	private Long noticeId;
	private Long receiverId;
	/**
	 * updateNoticesReceiveStatus sets this to "1" and sets receiveDate to the current time in the
	 * same step.
	 */
	private String receiveStatus;
	private Date receiveDate;

	public Long getKeyId() {
		return keyId;
	}

	public void setKeyId(Long keyId) {
		this.keyId = keyId;
	}

	public Long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Long noticeId) {
		this.noticeId = noticeId;
	}

	public Long getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(Long receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiveStatus() {
		return receiveStatus;
	}

	public void setReceiveStatus(String receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}
}
