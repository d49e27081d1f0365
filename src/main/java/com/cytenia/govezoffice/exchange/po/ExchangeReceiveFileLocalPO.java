/*
 * Serializable bean for a locally received file, each field with a plain getter and setter. It
 * holds the same file and storage fields as ExchangeGovCheckFileLocalPO plus fileNumber,
 * secretGrade, quantity and emergeGrade. Nothing is computed or validated. With no equals or
 * hashCode override, instances compare by reference.
 */
package com.cytenia.govezoffice.exchange.po;

import java.io.Serializable;
import java.util.Date;

public class ExchangeReceiveFileLocalPO implements Serializable{
	
	private Long id;                  // 表中的ID，主键，唯一标识
	private String recordId;          // 记录号
	private String title;             // 文件标题
	private String comefileUnit;      // 来文单位
	private String fileNumber;        // 来文号
	/**
	 * secretGrade and emergeGrade take any string, with no list of grades enforced.
	 */
	private String secretGrade;       // 密级
	/**
	 * The count is a String, so values such as "3" and "three" are both accepted, and arithmetic
	 * needs parsing by the caller.
	 */
	private String quantity;          // 份数
	private String emergeGrade;       // 缓急程度
	private Date receiveDate        ; // 签收日期
	private String textName         ; // 正文文件名称
    private String textSaveName     ; // 正文保存时的名称
    private String accessoryName    ; // 附件名称
    private String accessorySaveName; // 附件文件保存时的名称
    /**
     * A single delimited string; nothing here splits it or checks the id;id;id shape.
     */
    private String receiveUnitId    ; //接收单位ID  一般为内部单位ID  格式为 id;id;id 
	/**
	 * Free-form string with no defined values in this class.
	 */
	private String status;
	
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
	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this record.
	 */
	public Date getReceiveDate() {
		return receiveDate;
	}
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
	/**
	 * Like every setter here, assigns without checks, so null and empty strings are stored as
	 * given.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
