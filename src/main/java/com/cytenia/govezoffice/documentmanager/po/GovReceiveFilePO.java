/*
 * A serializable bean holding one received document's row; every accessor reads or writes its
 * field as is and does no checking of its own. Status and type codes are Strings, counts and flags
 * are wrappers that read null until set, and Dates are held by reference. Without an equals or
 * hashCode override, two records compare by identity even when their ids match.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;

/**
 * 收文: a received document's record (GOV_RECEIVEFILE) as its flow form (form.ReceiveFile) and the XML API
 * (GovDocParse, GovDocService) keep it. receiveFileStatus 0 in hand, 1 done, 2 returned, -1 void;
 * the legacy flow sets receiveFileIsEnd and receiveFileFinishDate when it ends; seqId is the receipt serial
 * rule (ReceiveFileSeqPO) that numbered it (zjkySeq).
 */
public class GovReceiveFilePO implements java.io.Serializable {
	/**
	 * This is a Long, so a new object has a null id. Compare ids with equals, because == on two
	 * Long objects compares references outside the small cached range of -128 to 127.
	 */
	private Long id;
	private String receiveFileTitle;
	private String receiveFileSendFileUnit;
	private String receiveFileSendFileUnitId;
	private String receiveFileFileNumber;
	private String receiveFileSafetyGrade;
	/**
	 * A Short holds at most 32767, so a larger quantity cannot be set, and unboxing a null
	 * quantity to short throws NullPointerException.
	 */
	private Short receiveFileQuantity;
	/**
	 * The Date fields are stored and returned as the same mutable object. Calling setTime on a
	 * date taken from a getter changes this record too, so copy it first if the caller must change
	 * it.
	 */
	private Date receiveFileReceiveDate;
	private String receiveFileType;
	private String receiveFileDoComment;
	/**
	 * The status is a String, so test it as "1".equals(receiveFileStatus) rather than with ==.
	 * This form also gives false for a null status, which matches none of the codes.
	 */
	private String receiveFileStatus;
	/**
	 * This is an Integer, unlike the String status above it. Check it for null before any int
	 * comparison, since unboxing null throws NullPointerException.
	 */
	private Integer receiveFileIsEnd;
	private Date receiveFileFinishDate;
	private String zjkySeq;
	private String zjkyType;
	/**
	 * The bean property derived from getZjkykeepTerm is zjkykeepTerm, with a lower-case k, so any
	 * mapping that names it must match that spelling.
	 */
	private String zjkykeepTerm;
	/**
	 * This holds a ReceiveFileSeqPO id and so shares that class's Long type. zjkySeq is a separate
	 * field, so setting seqId later leaves the number already stored in zjkySeq unchanged.
	 */
	private Long seqId;
	/**
	 * The four accessory strings have independent setters; nothing here keeps a name and its saved
	 * name in step, so changing one leaves the other as it was.
	 */
	private String accessoryName;
	private String accessorySaveName;
	private String accessoryNameFile;
	private String accessorySaveNameFile;
	/**
	 * These are ten untyped String slots. This class gives them no meaning and no length limit, so
	 * what each holds is fixed only by the code that fills it.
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
	 * Here isDraft is an Integer, while GovSendFileCheckWithWorkFlowPO keeps its isDraft as a
	 * String, so code that handles both records cannot test the flag the same way.
	 */
	private Integer isDraft;
	/**
	 * tableId is a Long but processId is a String, so a numeric process id must be turned into
	 * text before it is passed to setProcessId.
	 */
	private Long tableId;
	private String processId;
	private Date createdTime;
	private Long createdEmp;
	private Long createdOrg;
	private Long domainId;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getReceiveFileTitle() {
		return receiveFileTitle;
	}

	public void setReceiveFileTitle(String receiveFileTitle) {
		this.receiveFileTitle = receiveFileTitle;
	}

	public String getReceiveFileSendFileUnit() {
		return receiveFileSendFileUnit;
	}

	public void setReceiveFileSendFileUnit(String receiveFileSendFileUnit) {
		this.receiveFileSendFileUnit = receiveFileSendFileUnit;
	}

	public String getReceiveFileSendFileUnitId() {
		return receiveFileSendFileUnitId;
	}

	public void setReceiveFileSendFileUnitId(String receiveFileSendFileUnitId) {
		this.receiveFileSendFileUnitId = receiveFileSendFileUnitId;
	}

	public String getReceiveFileFileNumber() {
		return receiveFileFileNumber;
	}

	public void setReceiveFileFileNumber(String receiveFileFileNumber) {
		this.receiveFileFileNumber = receiveFileFileNumber;
	}

	public String getReceiveFileSafetyGrade() {
		return receiveFileSafetyGrade;
	}

	public void setReceiveFileSafetyGrade(String receiveFileSafetyGrade) {
		this.receiveFileSafetyGrade = receiveFileSafetyGrade;
	}

	public Short getReceiveFileQuantity() {
		return receiveFileQuantity;
	}

	public void setReceiveFileQuantity(Short receiveFileQuantity) {
		this.receiveFileQuantity = receiveFileQuantity;
	}

	public Date getReceiveFileReceiveDate() {
		return receiveFileReceiveDate;
	}

	public void setReceiveFileReceiveDate(Date receiveFileReceiveDate) {
		this.receiveFileReceiveDate = receiveFileReceiveDate;
	}

	public String getReceiveFileType() {
		return receiveFileType;
	}

	public void setReceiveFileType(String receiveFileType) {
		this.receiveFileType = receiveFileType;
	}

	public String getReceiveFileDoComment() {
		return receiveFileDoComment;
	}

	public void setReceiveFileDoComment(String receiveFileDoComment) {
		this.receiveFileDoComment = receiveFileDoComment;
	}

	public String getReceiveFileStatus() {
		return receiveFileStatus;
	}

	public void setReceiveFileStatus(String receiveFileStatus) {
		this.receiveFileStatus = receiveFileStatus;
	}

	public Integer getReceiveFileIsEnd() {
		return receiveFileIsEnd;
	}

	public void setReceiveFileIsEnd(Integer receiveFileIsEnd) {
		this.receiveFileIsEnd = receiveFileIsEnd;
	}

	public Date getReceiveFileFinishDate() {
		return receiveFileFinishDate;
	}

	public void setReceiveFileFinishDate(Date receiveFileFinishDate) {
		this.receiveFileFinishDate = receiveFileFinishDate;
	}

	public String getZjkySeq() {
		return zjkySeq;
	}

	public void setZjkySeq(String zjkySeq) {
		this.zjkySeq = zjkySeq;
	}

	public String getZjkyType() {
		return zjkyType;
	}

	public void setZjkyType(String zjkyType) {
		this.zjkyType = zjkyType;
	}

	public String getZjkykeepTerm() {
		return zjkykeepTerm;
	}

	public void setZjkykeepTerm(String zjkykeepTerm) {
		this.zjkykeepTerm = zjkykeepTerm;
	}

	public Long getSeqId() {
		return seqId;
	}

	public void setSeqId(Long seqId) {
		this.seqId = seqId;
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

	public String getAccessoryNameFile() {
		return accessoryNameFile;
	}

	public void setAccessoryNameFile(String accessoryNameFile) {
		this.accessoryNameFile = accessoryNameFile;
	}

	public String getAccessorySaveNameFile() {
		return accessorySaveNameFile;
	}

	public void setAccessorySaveNameFile(String accessorySaveNameFile) {
		this.accessorySaveNameFile = accessorySaveNameFile;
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

	public Integer getIsDraft() {
		return isDraft;
	}

	public void setIsDraft(Integer isDraft) {
		this.isDraft = isDraft;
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

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
