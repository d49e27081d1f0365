/*
 * Serializable bean for one draft row. It holds receiver id, name and code, sender id and name,
 * the text, a time and the domain. It has plain getters and setters with no validation or logic.
 * Every field is a wrapper or reference type, so an unset value stays null rather than becoming
 * zero.
 */
package com.cytenia.ezoffice.message.po;

import java.util.Date;

/**
 * 短信草稿 (MS_DESCRIBE)。
 */
public class MsDescribePO implements java.io.Serializable {
	private Long describeId;
	private Long receiveId;
	private String receiveMan;
	private Long sendId;
	private String sendMan;
	private String msContent;
	private Date sendTime;
	/**
	 * The receiver code is text rather than a number, so any leading characters are kept as
	 * entered.
	 */
	private String receiveCode;
	/**
	 * The domain is held as a Long here, while the sending code in this package passes domain ids
	 * around as strings.
	 */
	private Long domainId;

	public Long getDescribeId() {
		return describeId;
	}

	public void setDescribeId(Long describeId) {
		this.describeId = describeId;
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

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
