/*
 * Holds one borrowing record as a serializable bean with a getter and setter per field: start and
 * end Date values, borrower user and org ids and names, category and dossier references, and
 * several free-form status strings. equals and hashCode both read only borrowId, so records
 * sharing an id count as the same element in sets and maps whatever their other fields hold, and
 * records whose id is still null are equal to each other.
 */
package com.cytenia.ezoffice.dossier.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * DossierBorrow
 */
public class DossierBorrowPO implements Serializable {
	/**
	 * The setter stores the Date object it is given and the getter returns that same object, so
	 * changing the Date afterwards changes this record; borrowSdate works the same way.
	 */
	private Date borrowEdate;
	/**
	 * Sole key for equality and hashing, so assign it before the record is added to a hash-based
	 * set or map, because a later change alters its hash code.
	 */
	private Long borrowId;
	private Long borrowOrgid;
	private String borrowOrgname;
	private String borrowReason;
	private Date borrowSdate;
	/**
	 * No allowed values are enforced for this or the other status-like strings such as statusFlag
	 * and isNative; any string, including null, is accepted.
	 */
	private String borrowStatus;
	private Long borrowUserid;
	/**
	 * Accessors follow this exact spelling as getBorrwoUsername and setBorrwoUsername, so any
	 * property-name based mapping must use it too.
	 */
	private String borrwoUsername;
	private Long categoryId;
	private String categoryName;
	private String docnum;
	private Long domainId;
	/**
	 * The single Long dossierId and the dossierIds string are independent fields, and nothing in
	 * this class keeps them consistent with each other.
	 */
	private Long dossierId;
	private String dossierIdSecretevel;
	private String dossierIds;
	private String dossierType;
	private String filenum;
	private String isNative;
	private String keyword;
	private String selfOrg;
	private String statusFlag;
	private String title;
	private String transOrg;

	/**
	 * Compares only borrowId through EqualsBuilder, so two records with borrowId 7 are equal even
	 * when their titles or dates differ, while a null id equals only another null id.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DossierBorrowPO))
			return false;
		DossierBorrowPO castOther = (DossierBorrowPO) other;
		return new EqualsBuilder().append(this.getBorrowId(),
				castOther.getBorrowId()).isEquals();
	}

	public Date getBorrowEdate() {
		return this.borrowEdate;
	}

	public Long getBorrowId() {
		return this.borrowId;
	}

	public Long getBorrowOrgid() {
		return this.borrowOrgid;
	}

	public String getBorrowOrgname() {
		return this.borrowOrgname;
	}

	public String getBorrowReason() {
		return this.borrowReason;
	}

	public Date getBorrowSdate() {
		return this.borrowSdate;
	}

	public String getBorrowStatus() {
		return this.borrowStatus;
	}

	public Long getBorrowUserid() {
		return this.borrowUserid;
	}

	public String getBorrwoUsername() {
		return this.borrwoUsername;
	}

	public Long getCategoryId() {
		return this.categoryId;
	}

	public String getCategoryName() {
		return this.categoryName;
	}

	public String getDocnum() {
		return this.docnum;
	}

	public Long getDomainId() {
		return this.domainId;
	}

	public Long getDossierId() {
		return this.dossierId;
	}

	public String getDossierIdSecretevel() {
		return this.dossierIdSecretevel;
	}

	public String getDossierIds() {
		return this.dossierIds;
	}

	public String getDossierType() {
		return this.dossierType;
	}

	public String getFilenum() {
		return this.filenum;
	}

	public String getIsNative() {
		return this.isNative;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public String getSelfOrg() {
		return this.selfOrg;
	}

	public String getStatusFlag() {
		return this.statusFlag;
	}

	public String getTitle() {
		return this.title;
	}

	public String getTransOrg() {
		return this.transOrg;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same single field as equals, keeping equal records on equal hash codes.
		return new HashCodeBuilder().append(this.getBorrowId()).toHashCode();
	}

	public void setBorrowEdate(Date borrowEdate) {
		this.borrowEdate = borrowEdate;
	}

	public void setBorrowId(Long borrowId) {
		this.borrowId = borrowId;
	}

	public void setBorrowOrgid(Long borrowOrgid) {
		this.borrowOrgid = borrowOrgid;
	}

	public void setBorrowOrgname(String borrowOrgname) {
		this.borrowOrgname = borrowOrgname;
	}

	public void setBorrowReason(String borrowReason) {
		this.borrowReason = borrowReason;
	}

	public void setBorrowSdate(Date borrowSdate) {
		this.borrowSdate = borrowSdate;
	}

	public void setBorrowStatus(String borrowStatus) {
		this.borrowStatus = borrowStatus;
	}

	public void setBorrowUserid(Long borrowUserid) {
		this.borrowUserid = borrowUserid;
	}

	public void setBorrwoUsername(String borrwoUsername) {
		this.borrwoUsername = borrwoUsername;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setDocnum(String docnum) {
		this.docnum = docnum;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public void setDossierId(Long dossierId) {
		this.dossierId = dossierId;
	}

	public void setDossierIdSecretevel(String dossierIdSecretevel) {
		this.dossierIdSecretevel = dossierIdSecretevel;
	}

	public void setDossierIds(String dossierIds) {
		this.dossierIds = dossierIds;
	}

	public void setDossierType(String dossierType) {
		this.dossierType = dossierType;
	}

	public void setFilenum(String filenum) {
		this.filenum = filenum;
	}

	public void setIsNative(String isNative) {
		this.isNative = isNative;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSelfOrg(String selfOrg) {
		this.selfOrg = selfOrg;
	}

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransOrg(String transOrg) {
		this.transOrg = transOrg;
	}
}
