/*
 * Holds one inner notice as JavaBean properties: title, content, sending user and creation date,
 * keyed by noticeId. Its receivers are separate TransInnerNoticeReceivePO rows that carry the same
 * noticeId.
 */
package com.cytenia.govezoffice.govtransition.transnotice.po;

import java.util.Date;

/**
 * An inner notice of document transmission.
 */
public class TransInnerNoticePO implements java.io.Serializable {
	/**
	 * saveTransInnerNoticePO returns this key, and loadTransInnerNoticePO takes it to read the
	 * notice back.
	 */
	private Long noticeId;
	private String noticeTitle;
	private String noticeContent;
	private Long noticeUserId;
	private Date noticeCreateDate;

	public Long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Long noticeId) {
		this.noticeId = noticeId;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public Long getNoticeUserId() {
		return noticeUserId;
	}

	public void setNoticeUserId(Long noticeUserId) {
		this.noticeUserId = noticeUserId;
	}

	public Date getNoticeCreateDate() {
		return noticeCreateDate;
	}

	public void setNoticeCreateDate(Date noticeCreateDate) {
		this.noticeCreateDate = noticeCreateDate;
	}
}
