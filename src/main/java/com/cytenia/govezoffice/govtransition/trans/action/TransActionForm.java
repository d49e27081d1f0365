/*
 * Struts form bean carrying one document transfer's posted fields, all kept as unparsed strings,
 * including numbers such as print count and page count. Struts calls reset before populating the
 * bean from request parameters, so every field starts from null and values from an earlier
 * submission on a reused instance cannot leak into the next one.
 */
package com.cytenia.govezoffice.govtransition.trans.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class TransActionForm extends ActionForm{
    private String docId;
    private String docSendId;
    private String docSendName;
    private String docSendOrgId;
    private String docSendOrgName;
    private String docSendDate;
    private String docLevel; 		// 文档密级
    private String docSlowLevel; 	// 缓急程度
    private String docCode;		// 外来文号
    private String docPrintNum;		// 印份数
    private String docDocumentType;	// 文种
    private String docPageNum;		// 总页数
    private String docTitle; 		// 文档标题
    private String docRemark;		// 备注
    private String docType;		// 文档类型
    /**
     * The main and copy receiver ids and names arrive as separate pairs, so a caller must keep
     * each id aligned with its name.
     */
    private String docOrgMainId;	//主办单位ID
    private String docOrgMainName;	//主办单位的名字
    private String docOrgCopyId;	//抄送单位ID
    private String docOrgCopyName;	//抄送单位的名字
    private String workOutStatus;
    /**
     * Holds additional print copies separately from docPrintNum; the form itself never combines
     * the two.
     */
    private String docPrintNumAdd;	//追加印份
    private String isSendMS;			//是否发送信息

    /**
     * Lists every field; a field added to the form but left out here keeps its old value whenever
     * Struts reuses the bean.
     */
    public void reset(ActionMapping mapping,HttpServletRequest request){
	docId=null;
	docSendId=null;
	docSendName=null;
	docSendOrgId=null;
	docSendOrgName=null;
	docSendDate=null;
	docLevel=null;
	docSlowLevel=null;
	docCode=null;
	docPrintNum=null;
	docDocumentType=null;
	docPageNum=null;
	docTitle=null;
	docRemark=null;
	docType=null;
	docOrgMainId=null;
	docOrgMainName=null;
	docOrgCopyId=null;
	docOrgCopyName=null;
	workOutStatus=null;
	docPrintNumAdd=null;
	isSendMS=null;
    }
//============追加印份===========================================
    public String getDocPrintNumAdd() {
		return docPrintNumAdd;
	}

	public void setDocPrintNumAdd(String docPrintNumAdd) {
		this.docPrintNumAdd = docPrintNumAdd;
	}

    public String getWorkOutStatus() {
		return workOutStatus;
	}

	public void setWorkOutStatus(String workOutStatus) {
		this.workOutStatus = workOutStatus;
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

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public void setDocRemark(String docRemark) {
		this.docRemark = docRemark;
	}

	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}

	public void setDocPageNum(String docPageNum) {
		this.docPageNum = docPageNum;
	}

	public void setDocDocumentType(String docDocumentType) {
		this.docDocumentType = docDocumentType;
	}

	public void setDocPrintNum(String docPrintNum) {
		this.docPrintNum = docPrintNum;
	}

	public void setDocSendId(String docSendId) {
		this.docSendId = docSendId;
	}

	public void setDocSendName(String docSendName) {
		this.docSendName = docSendName;
	}

	public void setDocSendOrgId(String docSendOrgId) {
		this.docSendOrgId = docSendOrgId;
	}

	public void setDocSendOrgName(String docSendOrgName) {
		this.docSendOrgName = docSendOrgName;
	}

	/**
	 * Despite the get prefix, this takes an argument and assigns docSendDate exactly as
	 * setDocSendDate does. JavaBeans introspection reads the property only through the no-argument
	 * getDocSendDate.
	 */
	public void getDocSendDate(String docSendDate) {
		this.docSendDate = docSendDate;
	}

	public void setDocSendDate(String docSendDate) {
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

	public String getDocId() {
		return docId;
	}

	public String getDocType() {
		return docType;
	}

	public String getDocRemark() {
		return docRemark;
	}

	public String getDocTitle() {
		return docTitle;
	}

	public String getDocPageNum() {
		return docPageNum;
	}

	public String getDocDocumentType() {
		return docDocumentType;
	}

	public String getDocPrintNum() {
		return docPrintNum;
	}

	public String getDocSendId() {
		return docSendId;
	}

	public String getDocSendName() {
		return docSendName;
	}

	public String getDocSendOrgId() {
		return docSendOrgId;
	}

	public String getDocSendOrgName() {
		return docSendOrgName;
	}

	public String getDocSendDate() {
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

	public String getIsSendMS() {
		return isSendMS;
	}

	public void setIsSendMS(String isSendMS) {
		this.isSendMS = isSendMS;
	}
}
