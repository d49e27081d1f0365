/*
 * Holds one net disk entry as a plain bean. Each private field has a getter that returns it and a
 * setter that replaces it, with no checks, defaults or derived values, so every field is null
 * until it is set. Because the class is Serializable, an instance can be passed by value between
 * tiers. The encodings named in the class comment (the folder chain in fileIdString, the delete
 * flag and the share type) are kept only by whoever fills the object, never by this class.
 */
package com.cytenia.ezoffice.netdisk.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 网络硬盘: a folder (fileExtName DIR) or file of a user's net disk; fileIdString holds its folders ($id$$id$), isDelete "1" while it lies in the recycle bin, fileIsShare the share type (0 none, 1 read, 2 modify) with whom it is shared.
 */
public class NetDiskPO implements Serializable {

	private Long fileId;
	private String fileName;
	private String fileSaveName;
	private String fileSaveNameMin;
	private String fileExtName;
	private Long fileType;
	private String fileOwn;
	private Long fileOwnId;
	private String fileOwenAccount;
	/**
	 * fileFatherId and fileIdString are separate fields, and nothing here keeps them consistent
	 * when either one changes.
	 */
	private Long fileFatherId;
	private String filePath;
	/**
	 * This is a Long rather than a primitive, so an unset share type reads as null, not 0. Check
	 * for null before calling longValue or comparing with ==.
	 */
	private Long fileIsShare;
	private String fileShareToName;
	private String fileShareToEmp;
	private String fileShareToOrg;
	private String fileShareToGroup;
	/**
	 * The getter returns the stored Date object itself and the setter keeps the caller's
	 * reference. A later change to that Date therefore changes this entry's created time as well.
	 */
	private Date fileCreatedTime;
	private Long fileSize;
	private String fileNote;
	private String fileIdString;
	private String fileContent;
	/**
	 * The flag is held as a String, so the recycle-bin test has to be a string comparison with
	 * "1". A value that was never set reads as null and so does not match "1".
	 */
	private String isDelete;
	private String domainId;

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSaveName() {
		return fileSaveName;
	}

	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}

	public String getFileSaveNameMin() {
		return fileSaveNameMin;
	}

	public void setFileSaveNameMin(String fileSaveNameMin) {
		this.fileSaveNameMin = fileSaveNameMin;
	}

	public String getFileExtName() {
		return fileExtName;
	}

	public void setFileExtName(String fileExtName) {
		this.fileExtName = fileExtName;
	}

	public Long getFileType() {
		return fileType;
	}

	public void setFileType(Long fileType) {
		this.fileType = fileType;
	}

	public String getFileOwn() {
		return fileOwn;
	}

	public void setFileOwn(String fileOwn) {
		this.fileOwn = fileOwn;
	}

	public Long getFileOwnId() {
		return fileOwnId;
	}

	public void setFileOwnId(Long fileOwnId) {
		this.fileOwnId = fileOwnId;
	}

	public String getFileOwenAccount() {
		return fileOwenAccount;
	}

	public void setFileOwenAccount(String fileOwenAccount) {
		this.fileOwenAccount = fileOwenAccount;
	}

	public Long getFileFatherId() {
		return fileFatherId;
	}

	public void setFileFatherId(Long fileFatherId) {
		this.fileFatherId = fileFatherId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Long getFileIsShare() {
		return fileIsShare;
	}

	public void setFileIsShare(Long fileIsShare) {
		this.fileIsShare = fileIsShare;
	}

	public String getFileShareToName() {
		return fileShareToName;
	}

	public void setFileShareToName(String fileShareToName) {
		this.fileShareToName = fileShareToName;
	}

	public String getFileShareToEmp() {
		return fileShareToEmp;
	}

	public void setFileShareToEmp(String fileShareToEmp) {
		this.fileShareToEmp = fileShareToEmp;
	}

	public String getFileShareToOrg() {
		return fileShareToOrg;
	}

	public void setFileShareToOrg(String fileShareToOrg) {
		this.fileShareToOrg = fileShareToOrg;
	}

	public String getFileShareToGroup() {
		return fileShareToGroup;
	}

	public void setFileShareToGroup(String fileShareToGroup) {
		this.fileShareToGroup = fileShareToGroup;
	}

	public Date getFileCreatedTime() {
		return fileCreatedTime;
	}

	public void setFileCreatedTime(Date fileCreatedTime) {
		this.fileCreatedTime = fileCreatedTime;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileNote() {
		return fileNote;
	}

	public void setFileNote(String fileNote) {
		this.fileNote = fileNote;
	}

	public String getFileIdString() {
		return fileIdString;
	}

	public void setFileIdString(String fileIdString) {
		this.fileIdString = fileIdString;
	}

	public String getFileContent() {
		return fileContent;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
}
