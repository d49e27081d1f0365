/*
 * Holds one record of a change to a document's body made during signing and approval, as private
 * fields with a get/set pair for each and no logic of its own. The trailing comment on each field
 * names the column it maps to. Nothing checks values on set. The class is Serializable, so its
 * field values can be written out and read back as a whole.
 */
package com.cytenia.govezoffice.govtransition.document.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 公文签批修改正文记录(WDOC_LOG_FILE)
 */
public class DocumenFilePO implements Serializable{
	/**
	 * docId, recordId and the other ID fields are Long objects, so they stay null until set,
	 * unlike the int fields below.
	 */
	private Long docId;// 公文ID WDOC_ID,
	private Long recordId;// 公文处理记录ID RECORD_ID,
	private String savename;// 保存名称 SAVENAME,
	private String filename;// 文件名 FILENAME,
	/**
	 * secretlevel, hasstamp and isStampFile are primitive ints that default to 0, so a new object
	 * reads as level 0 and not stamped until a setter runs.
	 */
	private int secretlevel;// 密件等级 SECRETLEVEL,
	private int hasstamp;// 是否包含PDF键章 HASSTAMP, 
	private int isStampFile;//是否为PDF键章文件(1是，0否) ISSTAMPFILE,
	private Long empId;// 操作人ID EMP_ID,
	private Long orgId;// 操作人所在部门ID ORG_ID,
	private Long domainId;//操作人所在单位ID DOMAIN_ID,
	/**
	 * The getter hands back this same Date object, so a caller that changes it also changes this
	 * record.
	 */
	private Date startDateTime;//操作时间 STARTDATETIME
	public void setIsStampFile(int isStampFile) {
		this.isStampFile = isStampFile;
	}
	public int getIsStampFile() {
		return isStampFile;
	}
	public Long getDocId() {
		return docId;
	}
	public void setDocId(Long docId) {
		this.docId = docId;
	}
	public Long getRecordId() {
		return recordId;
	}
	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	public String getSavename() {
		return savename;
	}
	public void setSavename(String savename) {
		this.savename = savename;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public int getSecretlevel() {
		return secretlevel;
	}
	public void setSecretlevel(int secretlevel) {
		this.secretlevel = secretlevel;
	}
	public int getHasstamp() {
		return hasstamp;
	}
	public void setHasstamp(int hasstamp) {
		this.hasstamp = hasstamp;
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
	public Date getStartDateTime() {
		return startDateTime;
	}
	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}
	
	
}
