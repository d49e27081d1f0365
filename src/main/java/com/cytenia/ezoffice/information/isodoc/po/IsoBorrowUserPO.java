/*
 * Plain bean of one borrowing request: its id, the domain it belongs to and its status code as a
 * String. IsoDocBD saves it whole, and on update copies over only the domainId and borrowStatus
 * that are not null.
 */
package com.cytenia.ezoffice.information.isodoc.po;

import java.io.Serializable;

/**
 * A request to borrow ISO documents, kept by its flow (IsoWorkFlow, module 4): its domain and its
 * borrowing status (borrowStatus: "1" approved, "2" taken back).
 */
public class IsoBorrowUserPO implements Serializable {
	private Long isoBorrowUserId;
	private Long domainId;
	private String borrowStatus;

	public Long getIsoBorrowUserId() {
		return isoBorrowUserId;
	}

	public void setIsoBorrowUserId(Long isoBorrowUserId) {
		this.isoBorrowUserId = isoBorrowUserId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public String getBorrowStatus() {
		return borrowStatus;
	}

	public void setBorrowStatus(String borrowStatus) {
		this.borrowStatus = borrowStatus;
	}
}
