/*
 * Serializable data holder for one knowledge-document record. Each private field has a plain
 * getter and setter, with no defaults, checks or derived values, so every field stays null until a
 * caller sets it.
 */
package com.cytenia.ezoffice.knowledge.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 知识文档: a document of a knowledge category (knowledgeId), its file (docSaveName) and how often it was read (count).
 */
public class KnowledgeDocumentPO implements Serializable {

	private Long id;
	private Long knowledgeId;
	private String documentTitle;
	private String documentKey;
	private String documentSummary;
	private String docName;
	/**
	 * docSaveName and docName are independent strings; this class neither builds one from the
	 * other nor checks either.
	 */
	private String docSaveName;
	private String docType;
	/**
	 * Kept as a Long rather than a boolean, so callers compare its value, and unboxing it while it
	 * is still null throws NullPointerException.
	 */
	private Long isPrivate;
	/**
	 * The read count is only stored here. Nothing in this class increments it, so whoever records
	 * a read must set the new total.
	 */
	private Long count;
	private Long createUserId;
	private Long createOrgId;
	/**
	 * getCreateDate hands back the same Date object this record holds, so changing that object
	 * changes the record too.
	 */
	private Date createDate;
	private Long domainId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Long knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getDocumentTitle() {
		return documentTitle;
	}

	public void setDocumentTitle(String documentTitle) {
		this.documentTitle = documentTitle;
	}

	public String getDocumentKey() {
		return documentKey;
	}

	public void setDocumentKey(String documentKey) {
		this.documentKey = documentKey;
	}

	public String getDocumentSummary() {
		return documentSummary;
	}

	public void setDocumentSummary(String documentSummary) {
		this.documentSummary = documentSummary;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocSaveName() {
		return docSaveName;
	}

	public void setDocSaveName(String docSaveName) {
		this.docSaveName = docSaveName;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public Long getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(Long isPrivate) {
		this.isPrivate = isPrivate;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

}
