/*
 * Carries a sent document's columns as a plain bean with no logic beyond getters and setters.
 * Texts stay strings, dates are java.util.Date, and counters, flags and ids that may be absent use
 * Integer or Long, so null means never set. The only field with a starting value is sendFileUser,
 * an empty HashSet, so a new record starts with no recipients rather than a null set. Getters hand
 * out the stored objects themselves, so changing a returned Date or Set changes this record.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 发文: a sent document's record (GOV_DOCUMENTSENDFILE) as its flow form (form.SendFile), the XML API
 * (GovDocParse, GovDocService) and the exchange keep it; sendFileUser are the people it was handed out to
 * (GOV_SENDFILE_USER). isDraft 1 is a draft; transactStatus 0 in hand, 1 done, 2 returned, -1 void.
 */
public class GovDocumentSendFilePO implements java.io.Serializable {
	/**
	 * A Long, so an id that is never set reads null, unlike DocAssistantPO's primitive id, which
	 * reads 0.
	 */
	private Long id;
	private String documentSendFileTitle;
	private String documentSendFileByteNumber;
	private String documentSendFileWriteOrg;
	private String documentSendFileTopicWord;
	private String documentSendFileHead;
	private String documentSendFileSecurityGrade;
	private String documentSendFileCounterSign;
	/**
	 * Held as a String, while the two dates below are Dates. No parsing or format check happens
	 * here, and whatever text is set comes back unchanged.
	 */
	private String documentSendFileCheckDate;
	private String documentSendFileAssumePeople;
	/**
	 * Stored as given, so the Date object the caller passes in is shared with this record.
	 */
	private Date documentSendFileDate;
	private Date documentSendFileSendDate;
	/**
	 * An Integer, so an unset print count is null rather than 0; adding to it or comparing it as
	 * an int throws NullPointerException on unboxing until it is set.
	 */
	private Integer documentSendFilePrintNumber;
	private String documentWordType;
	private String documentFileType;
	private String sendFileDraft;
	private String sendFileAccessoryDesc;
	private String sendFileDepartWord;
	private String sendFileFileType;
	private String sendFileGrade;
	private String sendFileAgentDraft;
	private String sendFilePrinter;
	private String sendFileProof;
	/**
	 * A String, while sendFilePoNumId beside it is a Long, so the two cannot be compared or passed
	 * for each other without conversion.
	 */
	private String sendFileTemId;
	private Long sendFilePoNumId;
	private String sendFileLink;
	/**
	 * An Integer, so besides any number it can be null when never set.
	 */
	private Integer sendFileOverSee;
	private String sendFileText;
	/**
	 * Stored as text and returned as is; this class neither checks nor reads it.
	 */
	private String goldGridId;
	/**
	 * Display names and saved names of the attachments are separate strings set independently;
	 * nothing here ties a display name to its saved name, so both must be updated together.
	 */
	private String accessoryName;
	private String accessorySaveName;
	/**
	 * The reference attachments follow the same pattern: name, saved name and description are
	 * three independent strings.
	 */
	private String referenceAccessory;
	private String referenceAccessorySaveName;
	private String referenceAccessoryDesc;
	/**
	 * Held as given, with two strings around one Long id; nothing here links them.
	 */
	private String zjkySeq;
	private Long zjkyWordId;
	private String zjkySecrecyterm;
	private String zjkyContentLevel;
	/**
	 * The names and ids of each recipient group are separate fields set independently. No method
	 * here derives one from the other, so updating a name does not update its ids.
	 */
	private String mainToName;
	private String toPerson1Id;
	private String copyToName;
	private String toPerson2Id;
	private String toPersonBao;
	private String toPersonBaoId;
	private String toPersonInner;
	private String toPersonInnerId;
	/**
	 * The time of signing and sending is held separately from documentSendFileSendDate, and no
	 * method copies one into the other.
	 */
	private Date signsendTime;
	private String openProperty;
	private String sendToMyRange;
	private String thirdDossier;
	/**
	 * field1 to field10 are untyped text slots whose meaning is not fixed in this class; each is
	 * null until set.
	 */
	private String field1;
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
	 * An Integer, so an unset flag is null and is neither 1 nor 0. A test written as
	 * getIsDraft().intValue() == 1 throws on such a record.
	 */
	private Integer isDraft;
	/**
	 * Held as a String, so the statuses are the texts "0", "1", "2" and "-1", not numbers; they
	 * must be compared with equals, and a record that was never set has null.
	 */
	private String transactStatus;
	/**
	 * A Long, so a record not bound to any table reads null.
	 */
	private Long tableId;
	/**
	 * Text, unlike tableId, so a process id is compared as a string.
	 */
	private String processId;
	/**
	 * The creation time, creator and creating organisation are set only through their setters;
	 * nothing here fills them from the current user or clock.
	 */
	private Date createdTime;
	private Long createdEmp;
	private Long createdOrg;
	/**
	 * A separate Date from the creation and send dates; nothing here copies one into another.
	 */
	private Date handOutTime;
	/**
	 * A Long, so an unset domain reads null.
	 */
	private Long domainId;
	/**
	 * Starts as an empty HashSet, so a new record's getSendFileUser never returns null;
	 * setSendFileUser can still replace it with null.
	 */
	private Set sendFileUser = new HashSet();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDocumentSendFileTitle() {
		return documentSendFileTitle;
	}

	public void setDocumentSendFileTitle(String documentSendFileTitle) {
		this.documentSendFileTitle = documentSendFileTitle;
	}

	public String getDocumentSendFileByteNumber() {
		return documentSendFileByteNumber;
	}

	public void setDocumentSendFileByteNumber(String documentSendFileByteNumber) {
		this.documentSendFileByteNumber = documentSendFileByteNumber;
	}

	public String getDocumentSendFileWriteOrg() {
		return documentSendFileWriteOrg;
	}

	public void setDocumentSendFileWriteOrg(String documentSendFileWriteOrg) {
		this.documentSendFileWriteOrg = documentSendFileWriteOrg;
	}

	public String getDocumentSendFileTopicWord() {
		return documentSendFileTopicWord;
	}

	public void setDocumentSendFileTopicWord(String documentSendFileTopicWord) {
		this.documentSendFileTopicWord = documentSendFileTopicWord;
	}

	public String getDocumentSendFileHead() {
		return documentSendFileHead;
	}

	public void setDocumentSendFileHead(String documentSendFileHead) {
		this.documentSendFileHead = documentSendFileHead;
	}

	public String getDocumentSendFileSecurityGrade() {
		return documentSendFileSecurityGrade;
	}

	public void setDocumentSendFileSecurityGrade(String documentSendFileSecurityGrade) {
		this.documentSendFileSecurityGrade = documentSendFileSecurityGrade;
	}

	public String getDocumentSendFileCounterSign() {
		return documentSendFileCounterSign;
	}

	public void setDocumentSendFileCounterSign(String documentSendFileCounterSign) {
		this.documentSendFileCounterSign = documentSendFileCounterSign;
	}

	public String getDocumentSendFileCheckDate() {
		return documentSendFileCheckDate;
	}

	public void setDocumentSendFileCheckDate(String documentSendFileCheckDate) {
		this.documentSendFileCheckDate = documentSendFileCheckDate;
	}

	public String getDocumentSendFileAssumePeople() {
		return documentSendFileAssumePeople;
	}

	public void setDocumentSendFileAssumePeople(String documentSendFileAssumePeople) {
		this.documentSendFileAssumePeople = documentSendFileAssumePeople;
	}

	/**
	 * Returns the stored Date itself, not a copy, so calling setTime on the result changes this
	 * record's date.
	 */
	public Date getDocumentSendFileDate() {
		return documentSendFileDate;
	}

	/**
	 * Keeps the caller's Date object, so later changes the caller makes to that Date show up in
	 * this record.
	 */
	public void setDocumentSendFileDate(Date documentSendFileDate) {
		this.documentSendFileDate = documentSendFileDate;
	}

	public Date getDocumentSendFileSendDate() {
		return documentSendFileSendDate;
	}

	public void setDocumentSendFileSendDate(Date documentSendFileSendDate) {
		this.documentSendFileSendDate = documentSendFileSendDate;
	}

	/**
	 * May return null, so callers that want a number must check before unboxing.
	 */
	public Integer getDocumentSendFilePrintNumber() {
		return documentSendFilePrintNumber;
	}

	public void setDocumentSendFilePrintNumber(Integer documentSendFilePrintNumber) {
		this.documentSendFilePrintNumber = documentSendFilePrintNumber;
	}

	public String getDocumentWordType() {
		return documentWordType;
	}

	public void setDocumentWordType(String documentWordType) {
		this.documentWordType = documentWordType;
	}

	public String getDocumentFileType() {
		return documentFileType;
	}

	public void setDocumentFileType(String documentFileType) {
		this.documentFileType = documentFileType;
	}

	public String getSendFileDraft() {
		return sendFileDraft;
	}

	public void setSendFileDraft(String sendFileDraft) {
		this.sendFileDraft = sendFileDraft;
	}

	public String getSendFileAccessoryDesc() {
		return sendFileAccessoryDesc;
	}

	public void setSendFileAccessoryDesc(String sendFileAccessoryDesc) {
		this.sendFileAccessoryDesc = sendFileAccessoryDesc;
	}

	public String getSendFileDepartWord() {
		return sendFileDepartWord;
	}

	public void setSendFileDepartWord(String sendFileDepartWord) {
		this.sendFileDepartWord = sendFileDepartWord;
	}

	public String getSendFileFileType() {
		return sendFileFileType;
	}

	public void setSendFileFileType(String sendFileFileType) {
		this.sendFileFileType = sendFileFileType;
	}

	public String getSendFileGrade() {
		return sendFileGrade;
	}

	public void setSendFileGrade(String sendFileGrade) {
		this.sendFileGrade = sendFileGrade;
	}

	public String getSendFileAgentDraft() {
		return sendFileAgentDraft;
	}

	public void setSendFileAgentDraft(String sendFileAgentDraft) {
		this.sendFileAgentDraft = sendFileAgentDraft;
	}

	public String getSendFilePrinter() {
		return sendFilePrinter;
	}

	public void setSendFilePrinter(String sendFilePrinter) {
		this.sendFilePrinter = sendFilePrinter;
	}

	public String getSendFileProof() {
		return sendFileProof;
	}

	public void setSendFileProof(String sendFileProof) {
		this.sendFileProof = sendFileProof;
	}

	public String getSendFileTemId() {
		return sendFileTemId;
	}

	public void setSendFileTemId(String sendFileTemId) {
		this.sendFileTemId = sendFileTemId;
	}

	public Long getSendFilePoNumId() {
		return sendFilePoNumId;
	}

	public void setSendFilePoNumId(Long sendFilePoNumId) {
		this.sendFilePoNumId = sendFilePoNumId;
	}

	public String getSendFileLink() {
		return sendFileLink;
	}

	public void setSendFileLink(String sendFileLink) {
		this.sendFileLink = sendFileLink;
	}

	public Integer getSendFileOverSee() {
		return sendFileOverSee;
	}

	public void setSendFileOverSee(Integer sendFileOverSee) {
		this.sendFileOverSee = sendFileOverSee;
	}

	public String getSendFileText() {
		return sendFileText;
	}

	public void setSendFileText(String sendFileText) {
		this.sendFileText = sendFileText;
	}

	public String getGoldGridId() {
		return goldGridId;
	}

	public void setGoldGridId(String goldGridId) {
		this.goldGridId = goldGridId;
	}

	public String getAccessoryName() {
		return accessoryName;
	}

	public void setAccessoryName(String accessoryName) {
		this.accessoryName = accessoryName;
	}

	public String getAccessorySaveName() {
		return accessorySaveName;
	}

	public void setAccessorySaveName(String accessorySaveName) {
		this.accessorySaveName = accessorySaveName;
	}

	public String getReferenceAccessory() {
		return referenceAccessory;
	}

	public void setReferenceAccessory(String referenceAccessory) {
		this.referenceAccessory = referenceAccessory;
	}

	public String getReferenceAccessorySaveName() {
		return referenceAccessorySaveName;
	}

	public void setReferenceAccessorySaveName(String referenceAccessorySaveName) {
		this.referenceAccessorySaveName = referenceAccessorySaveName;
	}

	public String getReferenceAccessoryDesc() {
		return referenceAccessoryDesc;
	}

	public void setReferenceAccessoryDesc(String referenceAccessoryDesc) {
		this.referenceAccessoryDesc = referenceAccessoryDesc;
	}

	public String getZjkySeq() {
		return zjkySeq;
	}

	public void setZjkySeq(String zjkySeq) {
		this.zjkySeq = zjkySeq;
	}

	public Long getZjkyWordId() {
		return zjkyWordId;
	}

	public void setZjkyWordId(Long zjkyWordId) {
		this.zjkyWordId = zjkyWordId;
	}

	public String getZjkySecrecyterm() {
		return zjkySecrecyterm;
	}

	public void setZjkySecrecyterm(String zjkySecrecyterm) {
		this.zjkySecrecyterm = zjkySecrecyterm;
	}

	public String getZjkyContentLevel() {
		return zjkyContentLevel;
	}

	public void setZjkyContentLevel(String zjkyContentLevel) {
		this.zjkyContentLevel = zjkyContentLevel;
	}

	public String getMainToName() {
		return mainToName;
	}

	public void setMainToName(String mainToName) {
		this.mainToName = mainToName;
	}

	public String getToPerson1Id() {
		return toPerson1Id;
	}

	public void setToPerson1Id(String toPerson1Id) {
		this.toPerson1Id = toPerson1Id;
	}

	public String getCopyToName() {
		return copyToName;
	}

	public void setCopyToName(String copyToName) {
		this.copyToName = copyToName;
	}

	public String getToPerson2Id() {
		return toPerson2Id;
	}

	public void setToPerson2Id(String toPerson2Id) {
		this.toPerson2Id = toPerson2Id;
	}

	public String getToPersonBao() {
		return toPersonBao;
	}

	public void setToPersonBao(String toPersonBao) {
		this.toPersonBao = toPersonBao;
	}

	public String getToPersonBaoId() {
		return toPersonBaoId;
	}

	public void setToPersonBaoId(String toPersonBaoId) {
		this.toPersonBaoId = toPersonBaoId;
	}

	public String getToPersonInner() {
		return toPersonInner;
	}

	public void setToPersonInner(String toPersonInner) {
		this.toPersonInner = toPersonInner;
	}

	public String getToPersonInnerId() {
		return toPersonInnerId;
	}

	public void setToPersonInnerId(String toPersonInnerId) {
		this.toPersonInnerId = toPersonInnerId;
	}

	public Date getSignsendTime() {
		return signsendTime;
	}

	public void setSignsendTime(Date signsendTime) {
		this.signsendTime = signsendTime;
	}

	public String getOpenProperty() {
		return openProperty;
	}

	public void setOpenProperty(String openProperty) {
		this.openProperty = openProperty;
	}

	public String getSendToMyRange() {
		return sendToMyRange;
	}

	public void setSendToMyRange(String sendToMyRange) {
		this.sendToMyRange = sendToMyRange;
	}

	public String getThirdDossier() {
		return thirdDossier;
	}

	public void setThirdDossier(String thirdDossier) {
		this.thirdDossier = thirdDossier;
	}

	public String getField1() {
		return field1;
	}

	public void setField1(String field1) {
		this.field1 = field1;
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

	/**
	 * Returns the Integer as stored, null included.
	 */
	public Integer getIsDraft() {
		return isDraft;
	}

	public void setIsDraft(Integer isDraft) {
		this.isDraft = isDraft;
	}

	/**
	 * Returns the status text as stored, null included; for example, a voided record returns "-1".
	 */
	public String getTransactStatus() {
		return transactStatus;
	}

	public void setTransactStatus(String transactStatus) {
		this.transactStatus = transactStatus;
	}

	public Long getTableId() {
		return tableId;
	}

	public void setTableId(Long tableId) {
		this.tableId = tableId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * Returns the stored Date object itself, so changes made through it reach this record.
	 */
	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Date getHandOutTime() {
		return handOutTime;
	}

	public void setHandOutTime(Date handOutTime) {
		this.handOutTime = handOutTime;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * Returns the live set, not a copy, so adding to or removing from the result adds or removes a
	 * recipient of this record.
	 */
	public Set getSendFileUser() {
		return sendFileUser;
	}

	/**
	 * Replaces the set reference outright: the previous set is dropped, not merged, and a null
	 * argument leaves the field null.
	 */
	public void setSendFileUser(Set sendFileUser) {
		this.sendFileUser = sendFileUser;
	}

}
