/*
 * Carries one document setup row: handling time limit, secret level, file type, document category,
 * whether an electronic document may be generated, and the operator's employee, department and
 * unit IDs. It is a Serializable bean of get/set pairs with no checks. The level, type and
 * category codes are held as Strings, so a category such as the 0/1/2 in its field comment is
 * stored as text.
 */
package com.cytenia.govezoffice.govtransition.document.po;

import java.io.Serializable;

public class DocumenSetUpPO implements Serializable{
	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * Stays null until assigned, so a new object has no identity yet.
	 */
	private Long setupId;//ID SETUP_ID

	private String transactLevel;//办理时限TRANSACT_LEVEL

	private String secretLevel;//密级SECRET_LEVEL

	private String documentType;//文件类型DOCUMENT_TYPE

	private String docType;//公文种类公文种类[0:上行文；1:下行文；2:平行文]DOC_TYPE
	
	/**
	 * A primitive int, so it reads 0 when never set, while every String and Long field here reads
	 * null.
	 */
	private int hasceb;//是否允许生成电子公文
	
	private Long empId;//操作人
	private Long orgId;//操作部门
	private Long domainId;//操作单位
	
	public int getHasceb() {
		return hasceb;
	}

	public void setHasceb(int hasceb) {
		this.hasceb = hasceb;
	}

	public Long getSetupId(){
		return this.setupId;
	}

	public void setSetupId(Long setupId){
		this.setupId = setupId;
	}

	public String getTransactLevel(){
		return this.transactLevel;
	}

	public void setTransactLevel(String transactLevel){
		this.transactLevel = transactLevel;
	}

	public String getSecretLevel(){
		return this.secretLevel;
	}

	public void setSecretLevel(String secretLevel){
		this.secretLevel = secretLevel;
	}

	public String getDocType(){
		return this.docType;
	}

	public void setDocType(String docType){
		this.docType = docType;
	}

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	
}
