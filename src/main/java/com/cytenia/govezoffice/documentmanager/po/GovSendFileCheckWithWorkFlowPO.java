/*
 * A serializable bean for one review submission run through a flow. Its accessors read and write
 * fields directly with no checks, and the attachment set is its only collection. Codes and flags
 * are Strings compared with equals, ids are Long wrappers that read null until set, and records
 * compare by identity because equals is not overridden.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 送审文件 (submission for review, through the flow): its title, the unit it came from, its number and
 * date, the saved body text (field1) and its attachments (GovSendFileCheckWithWorkFlowAccePO); the
 * form's further fields (field2 to field10, "name,saveName" where one holds a file), the leader's and
 * the writer's comments, its handling status (transactStatus: 0 in hand, 1 done, 2 returned, -1 void;
 * 3 is kept out of the lists), whether it is a draft (isDraft "1"), who made it, and its flow
 * (tableId, processId, processName, processType, submitTime).
 */
public class GovSendFileCheckWithWorkFlowPO implements java.io.Serializable {
	private Long id;
	private String sendFileCheckTitle;
	private String sendFileCheckComeUnit;
	private String sendFileCheckFileNumber;
	private Date sendFileCheckReceiveDate;
	private String field1;
	private Long createdOrg;
	/**
	 * The set starts empty rather than null, so a new submission can be iterated at once. It is a
	 * raw Set, so any object can be added, and HashSet uses each element's own equals and hashCode
	 * to drop duplicates.
	 */
	private Set accessory = new HashSet();
	private String field2;
	private String field3;
	private String field4;
	private String field5;
	private String field6;
	private String field7;
	private String field8;
	private String field9;
	private String field10;
	/**
	 * The finish date is set independently of transactStatus; nothing here keeps a done status and
	 * a finish date together.
	 */
	private Date sendFileCheckFinishDate;
	private String sendFileCheckLeaderComment;
	private String sendFileCheckWriterComment;
	/**
	 * A list that keeps out status 3 must test "3".equals(transactStatus), since == on strings
	 * compares references. That form also treats a null status as matching none of the codes.
	 */
	private String transactStatus;
	/**
	 * The property name is isSyncToInfomation, spelled as it stands, so mappings and pages must
	 * use that exact name.
	 */
	private String isSyncToInfomation;
	private Long createdEmp;
	private String canEdit;
	private String thirdDossier;
	/**
	 * This is null by default, so "1".equals(isDraft) treats a new object as not a draft. The
	 * reversed form, isDraft.equals("1"), throws NullPointerException on a new object.
	 */
	private String isDraft;
	/**
	 * tableId is a Long while processId is a String, so the two flow keys need different handling
	 * when they are compared or stored.
	 */
	private Long tableId;
	private Long domainId;
	/**
	 * submitTime is stored and returned as the same Date object, so changing a date taken from
	 * getSubmitTime changes this record.
	 */
	private Date submitTime;
	private String processId;
	/**
	 * processName and processType are free strings; nothing here ties them to processId, so each
	 * must be set when the flow changes.
	 */
	private String processName;
	private String processType;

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

	/**
	 * Returns the live set, not a copy, so adding or removing through it changes this record's
	 * attachments.
	 */
	public Set getAccessory() {
		return accessory;
	}

	/**
	 * Replaces the set outright and accepts null. After a null is set, getAccessory returns null
	 * and the empty-set default no longer holds.
	 */
	public void setAccessory(Set accessory) {
		this.accessory = accessory;
	}

	public String getField2() {
		return field2;
	}

	public void setField2(String field2) {
		this.field2 = field2;
	}

	public String getField3() {
		return field3;
	}

	public void setField3(String field3) {
		this.field3 = field3;
	}

	public String getField4() {
		return field4;
	}

	public void setField4(String field4) {
		this.field4 = field4;
	}

	public String getField5() {
		return field5;
	}

	public void setField5(String field5) {
		this.field5 = field5;
	}

	public String getField6() {
		return field6;
	}

	public void setField6(String field6) {
		this.field6 = field6;
	}

	public String getField7() {
		return field7;
	}

	public void setField7(String field7) {
		this.field7 = field7;
	}

	public String getField8() {
		return field8;
	}

	public void setField8(String field8) {
		this.field8 = field8;
	}

	public String getField9() {
		return field9;
	}

	public void setField9(String field9) {
		this.field9 = field9;
	}

	public String getField10() {
		return field10;
	}

	public void setField10(String field10) {
		this.field10 = field10;
	}

	public Date getSendFileCheckFinishDate() {
		return sendFileCheckFinishDate;
	}

	public void setSendFileCheckFinishDate(Date sendFileCheckFinishDate) {
		this.sendFileCheckFinishDate = sendFileCheckFinishDate;
	}

	public String getSendFileCheckLeaderComment() {
		return sendFileCheckLeaderComment;
	}

	public void setSendFileCheckLeaderComment(String sendFileCheckLeaderComment) {
		this.sendFileCheckLeaderComment = sendFileCheckLeaderComment;
	}

	public String getSendFileCheckWriterComment() {
		return sendFileCheckWriterComment;
	}

	public void setSendFileCheckWriterComment(String sendFileCheckWriterComment) {
		this.sendFileCheckWriterComment = sendFileCheckWriterComment;
	}

	public String getTransactStatus() {
		return transactStatus;
	}

	public void setTransactStatus(String transactStatus) {
		this.transactStatus = transactStatus;
	}

	public String getIsSyncToInfomation() {
		return isSyncToInfomation;
	}

	public void setIsSyncToInfomation(String isSyncToInfomation) {
		this.isSyncToInfomation = isSyncToInfomation;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public String getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(String canEdit) {
		this.canEdit = canEdit;
	}

	public String getThirdDossier() {
		return thirdDossier;
	}

	public void setThirdDossier(String thirdDossier) {
		this.thirdDossier = thirdDossier;
	}

	public String getIsDraft() {
		return isDraft;
	}

	public void setIsDraft(String isDraft) {
		this.isDraft = isDraft;
	}

	public Long getTableId() {
		return tableId;
	}

	public void setTableId(Long tableId) {
		this.tableId = tableId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Date getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}
}
