/*
 * Holds the same sixteen fields, with the same names and types, as the received-file record class
 * beside it, as a separate mutable bean whose getters and setters only return or overwrite the
 * stored value. Nothing in either class copies values between them, so any transfer must set each
 * property one by one.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable by default; every field type here is itself Serializable.
 */
public class ExchangeReceiveFileTempPO implements Serializable {
	
	/**
	 * Boxed Long, so an unset record reports null rather than zero.
	 */
	private Long id;
    private String recordId;
    private String title;
    private String comefileUnit;
    private String fileNumber;
    private String secretGrade;
    /**
     * Stored as a string, so no numeric check happens; an empty string or null is kept as is.
     */
    private String quantity;
    private String emergeGrade;
    private Date receiveDate;
    private String textName;
    private String textSaveName;
    private String accessoryName;
    private String accessorySaveName;
    private String receiveUnitId;
    /**
     * Unchecked free text, like every other String field here; setStatus and setUnitAccounts
     * overwrite the value without any lookup.
     */
    private String status;
    private String unitAccounts;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComefileUnit() {
		return comefileUnit;
	}

	public void setComefileUnit(String comefileUnit) {
		this.comefileUnit = comefileUnit;
	}

	public String getFileNumber() {
		return fileNumber;
	}

	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	public String getSecretGrade() {
		return secretGrade;
	}

	public void setSecretGrade(String secretGrade) {
		this.secretGrade = secretGrade;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getEmergeGrade() {
		return emergeGrade;
	}

	public void setEmergeGrade(String emergeGrade) {
		this.emergeGrade = emergeGrade;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	/**
	 * Stores the given Date reference itself, so mutating that object afterwards also changes what
	 * getReceiveDate returns here.
	 */
	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getTextName() {
		return textName;
	}

	public void setTextName(String textName) {
		this.textName = textName;
	}

	public String getTextSaveName() {
		return textSaveName;
	}

	public void setTextSaveName(String textSaveName) {
		this.textSaveName = textSaveName;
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

	public String getReceiveUnitId() {
		return receiveUnitId;
	}

	public void setReceiveUnitId(String receiveUnitId) {
		this.receiveUnitId = receiveUnitId;
	}
	public String getStatus() {
		return status;
	}
	public String getUnitAccounts() {
		return unitAccounts;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUnitAccounts(String unitAccounts) {
		this.unitAccounts = unitAccounts;
	}
}
