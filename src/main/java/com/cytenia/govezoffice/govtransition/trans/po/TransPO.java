/*
 * Represents one outgoing document registration: sender and sending department, urgency and
 * secrecy, print and page counts, main and copy recipient units, deletion state and its source.
 * TransWorkPO points back to this class through its transDocId field, and transWorkId here is a
 * raw Set, so nothing at compile time limits what it holds. The class has only get/set pairs and
 * keeps no rule between fields. Nothing in it ties the Set to the back references in TransWorkPO,
 * so code that links the two sides must set both.
 */
package com.cytenia.govezoffice.govtransition.trans.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class TransPO implements Serializable{
//	DOCUMENT_TYPE 公文种类
//	DOC_ID 主键ID
//	DOC_SEND_ID 发文单ID
//	DOC_SEND_NAME 发文单名称
//	DOC_SEND_ORG_ID 发文部门
//	DOC_SEND_ORG_NAME 发文部门名称
//	DOC_SEND_DATE 承办日期（发文日期）
//	DOC_LEVEL 紧急程度
//	DOC_SLOW_LEVEL 密级程度
//	DOC_CODE 成文字号
//	DOC_PRINT_NUM 份数
//	DOC_PAGE_NUM 页数
//	DOC_REMARK 备注
//	DOC_SOURCE 发文单来源(movepo)
	private Long docId;
	/**
	 * docSendId and docSendOrgId are Integer while docId is Long, so these IDs are limited to the
	 * int range.
	 */
	private Integer docSendId;
	private String docSendName;
	private Integer docSendOrgId;
	private String docSendOrgName;
	/**
	 * Both Date fields are returned and stored by reference, so changing the object through a
	 * getter alters this record.
	 */
	private Date docSendDate;
	private String docLevel;
	private String docSlowLevel;
	private String docCode;
	/**
	 * docPrintNum and docPageNum are Integer objects, so an unset count reads null rather than 0
	 * and callers doing arithmetic must handle that.
	 */
	private Integer docPrintNum;
	private Integer docPrintNumAdd;
	private String docDocumentType;
	private Integer docPageNum;
	private String docTitle;
	private String docRemark;
	private Integer docType;
	/**
	 * docDelete holds the delete flag, and docDeleteDate holds the time of the physical delete.
	 * Setting one does not touch the other.
	 */
	private Integer docDelete;
	private Date docCreateDate;
	/**
	 * The main and copy unit IDs are Strings, not numbers, so one value can carry more than one
	 * unit. The format of a multi-unit value is not fixed by this class.
	 */
	private String docOrgMainId;
	private String docOrgMainName;
	private String docOrgCopyId;
	private String docOrgCopyName;
	/**
	 * A raw Set, so elements come back as Object and callers must cast. The getter returns the
	 * stored set itself, so adding or removing through it changes this object.
	 */
	private Set transWorkId;
	private Date docDeleteDate;//物理删除时间
	private String docSource; //发文单来源
	private String docOrgIdString;//发文换收文
	private String docOrgNameString;
	/**
	 * An Integer, so null (never set) is a distinct state from 0 and 1.
	 */
	private Integer isSendMS;//是否向手机发送未阅信息提醒(0:不需要,1:需要)
	
	public Integer getDocPrintNumAdd() {
		return docPrintNumAdd;
	}

	public void setDocPrintNumAdd(Integer docPrintNumAdd) {
		this.docPrintNumAdd = docPrintNumAdd;
	}

	public String getDocOrgIdString() {
		return docOrgIdString;
	}

	public void setDocOrgIdString(String docOrgIdString) {
		this.docOrgIdString = docOrgIdString;
	}

	public String getDocOrgNameString() {
		return docOrgNameString;
	}

	public void setDocOrgNameString(String docOrgNameString) {
		this.docOrgNameString = docOrgNameString;
	}

	public String getDocSource() {
		return docSource;
	}

	public void setDocSource(String docSource) {
		this.docSource = docSource;
	}

	public Date getDocDeleteDate() {
		return docDeleteDate;
	}

	public void setDocDeleteDate(Date docDeleteDate) {
		this.docDeleteDate = docDeleteDate;
	}

	/**
	 * Keeps the caller's Set reference rather than a copy, so later changes to that set show up
	 * here.
	 */
	public void setTransWorkId(Set transWorkId) {
		this.transWorkId = transWorkId;
	}

	public Set getTransWorkId() {
		return transWorkId;
	}

	public Date getDocCreateDate() {
		return docCreateDate;
	}

	public void setDocCreateDate(Date docCreateDate) {
		this.docCreateDate = docCreateDate;
	}

	public String getDocOrgMainId() {
		return docOrgMainId;
	}

	public void setDocOrgMainId(String docOrgMainId) {
		this.docOrgMainId = docOrgMainId;
	}

	public String getDocOrgMainName() {
		return docOrgMainName;
	}

	public void setDocOrgMainName(String docOrgMainName) {
		this.docOrgMainName = docOrgMainName;
	}

	public String getDocOrgCopyId() {
		return docOrgCopyId;
	}

	public void setDocOrgCopyId(String docOrgCopyId) {
		this.docOrgCopyId = docOrgCopyId;
	}

	public String getDocOrgCopyName() {
		return docOrgCopyName;
	}

	public void setDocOrgCopyName(String docOrgCopyName) {
		this.docOrgCopyName = docOrgCopyName;
	}

	public Integer getDocDelete() {
		return docDelete;
	}

	public void setDocDelete(Integer docDelete) {
		this.docDelete = docDelete;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public void setDocType(Integer docType) {
		this.docType = docType;
	}

	public void setDocRemark(String docRemark) {
		this.docRemark = docRemark;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public void setDocPageNum(Integer docPageNum) {
		this.docPageNum = docPageNum;
	}

	public void setDocDocumentType(String docDocumentType) {
		this.docDocumentType = docDocumentType;
	}

	public void setDocPrintNum(Integer docPrintNum) {
		this.docPrintNum = docPrintNum;
	}

	public void setDocSendId(Integer docSendId) {
		this.docSendId = docSendId;
	}

	public void setDocSendName(String docSendName) {
		this.docSendName = docSendName;
	}

	public void setDocSendOrgId(Integer docSendOrgId) {
		this.docSendOrgId = docSendOrgId;
	}

	public void setDocSendOrgName(String docSendOrgName) {
		this.docSendOrgName = docSendOrgName;
	}

	public void setDocSendDate(Date docSendDate) {
		this.docSendDate = docSendDate;
	}

	public void setDocLevel(String docLevel) {
		this.docLevel = docLevel;
	}

	public void setDocSlowLevel(String docSlowLevel) {
		this.docSlowLevel = docSlowLevel;
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}

	public Long getDocId() {
		return docId;
	}

	public Integer getDocType() {
		return docType;
	}

	public String getDocRemark() {
		return docRemark;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public Integer getDocPageNum() {
		return docPageNum;
	}

	public String getDocDocumentType() {
		return docDocumentType;
	}

	public Integer getDocPrintNum() {
		return docPrintNum;
	}

	public Integer getDocSendId() {
		return docSendId;
	}

	public String getDocSendName() {
		return docSendName;
	}

	public Integer getDocSendOrgId() {
		return docSendOrgId;
	}

	public String getDocSendOrgName() {
		return docSendOrgName;
	}

	public Date getDocSendDate() {
		return docSendDate;
	}

	public String getDocLevel() {
		return docLevel;
	}

	public String getDocSlowLevel() {
		return docSlowLevel;
	}

	public String getDocCode() {
		return docCode;
	}

	public Integer getIsSendMS() {
		return isSendMS;
	}

	public void setIsSendMS(Integer isSendMS) {
		this.isSendMS = isSendMS;
	}
}
