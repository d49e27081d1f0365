package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 送审文件 (submission for review, through the flow): its title, the unit it came from, its number and
 * date, the saved body text (field1) and its attachments (GovSendFileCheckWithWorkFlowAccePO).
 */
public class GovSendFileCheckWithWorkFlowPO implements java.io.Serializable {
	private Long id;
	private String sendFileCheckTitle;
	private String sendFileCheckComeUnit;
	private String sendFileCheckFileNumber;
	private Date sendFileCheckReceiveDate;
	private String field1;
	private Long createdOrg;
	private Set accessory = new HashSet();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSendFileCheckTitle() {
		return sendFileCheckTitle;
	}

	public void setSendFileCheckTitle(String sendFileCheckTitle) {
		this.sendFileCheckTitle = sendFileCheckTitle;
	}

	public String getSendFileCheckComeUnit() {
		return sendFileCheckComeUnit;
	}

	public void setSendFileCheckComeUnit(String sendFileCheckComeUnit) {
		this.sendFileCheckComeUnit = sendFileCheckComeUnit;
	}

	public String getSendFileCheckFileNumber() {
		return sendFileCheckFileNumber;
	}

	public void setSendFileCheckFileNumber(String sendFileCheckFileNumber) {
		this.sendFileCheckFileNumber = sendFileCheckFileNumber;
	}

	public Date getSendFileCheckReceiveDate() {
		return sendFileCheckReceiveDate;
	}

	public void setSendFileCheckReceiveDate(Date sendFileCheckReceiveDate) {
		this.sendFileCheckReceiveDate = sendFileCheckReceiveDate;
	}

	public String getField1() {
		return field1;
	}

	public void setField1(String field1) {
		this.field1 = field1;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Set getAccessory() {
		return accessory;
	}

	public void setAccessory(Set accessory) {
		this.accessory = accessory;
	}
}
