/*
 * Holds one dossier record as a serializable bean of plain fields with getters and setters. It
 * also links to a DossierCategoryPO and to an untyped set of accessories. Its identity rests on id
 * alone: equals and hashCode both read only getId(), so two instances with the same id match even
 * when every other field differs. The id should therefore not change while an instance sits in a
 * hash-based set or map. No setter checks or converts the value it is given.
 */
package com.cytenia.ezoffice.dossier.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DossierPO implements Serializable {
    /**
     * Sole key for equals and hashCode; it stays null until set, and two instances that both hold
     * null compare equal.
     */
    private Long id;
	private Long createdOrg;
	private Long createdEmp;
	private Long domainId;
	private Long borrowId;
	private String dossierType;
	/**
	 * Reference to the category object, stored as given; categoryname below is a separate string
	 * that no code here keeps in step with it.
	 */
	private DossierCategoryPO dossierCategory;
	/**
	 * Raw Set, so its element type is not checked at compile time; the setter stores the caller's
	 * set itself, so later changes to that set show through getDossierAccessory().
	 */
	private Set dossierAccessory;
	
	private String fromType;
	private String fromId;
	private String fromFileName;
	private String fromFileType;
	private String docnum;
	private String assofilenum;//关联档案号
	private Date receiveDate;
	private Date sendDate;
	private String transorg;
	private String title;
	private String keyword;
	/**
	 * Integer status, held apart from the String statusFlag; nothing here derives one from the
	 * other.
	 */
	private Integer dossierStatus;
	private String statusFlag;
	private String duty;
	private Date assignDate;
	/**
	 * delPersonId, delPerson and delDate are independent fields, so setting one leaves the other
	 * two as they were.
	 */
	private Long delPersonId;
	private String delPerson;
	private Date delDate;
	
	private String filenum;//案卷号
	/**
	 * year and keepLimit are kept as strings, so no range or date format is checked on them.
	 */
	private String year;
	private String categoryname;
	private String lookUser;
	private String lookUserId;
	private String keepLimit;
	private String secretlevel;
	private String zwUrl;
	private Integer pageNum;
	
	public boolean equals(Object other) {
        // instanceof rejects null and any object that is not a DossierPO, but lets a subclass
        // instance through; only the ids are then compared.
        if ( !(other instanceof DossierPO) ) return false;
        DossierPO castOther = (DossierPO) other;
        // EqualsBuilder compares the ids with Long.equals, so 5L and 5L match, and two null ids
        // also count as equal.
        return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
    }
	
	public Date getAssignDate() {
		return assignDate;
	}

	public String getAssofilenum() {
		return assofilenum;
	}

	public Long getBorrowId() {
		return borrowId;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public Date getDelDate() {
		return delDate;
	}

	public String getDelPerson() {
		return delPerson;
	}

	public Long getDelPersonId() {
		return delPersonId;
	}

	public String getDocnum() {
		return docnum;
	}

	public Long getDomainId() {
		return domainId;
	}

	/**
	 * Returns the stored set itself, so callers can change the accessories without going through
	 * the setter.
	 */
	public Set getDossierAccessory() {
		return dossierAccessory;
	}

	public DossierCategoryPO getDossierCategory() {
		return dossierCategory;
	}

	public Integer getDossierStatus() {
		return dossierStatus;
	}

	public String getDossierType() {
		return dossierType;
	}

	public String getDuty() {
		return duty;
	}

	public String getFilenum() {
		return filenum;
	}

	public String getFromFileName() {
		return fromFileName;
	}

	public String getFromFileType() {
		return fromFileType;
	}

	public String getFromId() {
		return fromId;
	}

	public String getFromType() {
		return fromType;
	}

	public Long getId() {
		return id;
	}

	public String getKeepLimit() {
		return keepLimit;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getLookUser() {
		return lookUser;
	}

	public String getLookUserId() {
		return lookUserId;
	}

	public Integer getPageNum() {
		return pageNum;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public String getSecretlevel() {
		return secretlevel;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public String getStatusFlag() {
		return statusFlag;
	}

	public String getTitle() {
		return title;
	}

	public String getTransorg() {
		return transorg;
	}

	public String getYear() {
		return year;
	}

	public String getZwUrl() {
		return zwUrl;
	}

	public int hashCode() {
        // With HashCodeBuilder's default seeds 17 and 37, id 5 gives 17*37+5 = 634 and a null id
        // gives 629; equal ids always give equal hashes, which keeps this in step with equals.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

	public void setAssignDate(Date assignDate) {
		this.assignDate = assignDate;
	}

	public void setAssofilenum(String assofilenum) {
		this.assofilenum = assofilenum;
	}

	public void setBorrowId(Long borrowId) {
		this.borrowId = borrowId;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public void setDelDate(Date delDate) {
		this.delDate = delDate;
	}

	public void setDelPerson(String delPerson) {
		this.delPerson = delPerson;
	}

	public void setDelPersonId(Long delPersonId) {
		this.delPersonId = delPersonId;
	}

	public void setDocnum(String docnum) {
		this.docnum = docnum;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setDossierAccessory(Set dossierAccessory) {
		this.dossierAccessory = dossierAccessory;
	}

	public void setDossierCategory(DossierCategoryPO dossierCategory) {
		this.dossierCategory = dossierCategory;
	}

	public void setDossierStatus(Integer dossierStatus) {
		this.dossierStatus = dossierStatus;
	}

	public void setDossierType(String dossierType) {
		this.dossierType = dossierType;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public void setFilenum(String filenum) {
		this.filenum = filenum;
	}

	public void setFromFileName(String fromFileName) {
		this.fromFileName = fromFileName;
	}

	public void setFromFileType(String fromFileType) {
		this.fromFileType = fromFileType;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	/**
	 * Changing the id changes both equals and hashCode, so set it before the instance is put into
	 * a hashed collection.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setKeepLimit(String keepLimit) {
		this.keepLimit = keepLimit;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLookUser(String lookUser) {
		this.lookUser = lookUser;
	}

	public void setLookUserId(String lookUserId) {
		this.lookUserId = lookUserId;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public void setSecretlevel(String secretlevel) {
		this.secretlevel = secretlevel;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransorg(String transorg) {
		this.transorg = transorg;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setZwUrl(String zwUrl) {
		this.zwUrl = zwUrl;
	}
}
