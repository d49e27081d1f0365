/*
 * A serializable bean for one receiver row of a sent document. It links a send record (sendFileId)
 * to an employee and an organisation, with read and delete flags and two dates, and its accessors
 * store values as given.
 */
package com.cytenia.govezoffice.documentmanager.po;

import java.util.Date;

/**
 * A receiver of a sent document (GOV_SENDFILE_USER, which SendFileBD fills by SQL): isReaded 0 or
 * null unread, 1 read, 2 handled, 3 not to handle; isDelete 1 removed from his box.
 */
public class GovSendFileUserPO implements java.io.Serializable {
	private Long id;
	private Long sendFileId;
	private Long empId;
	private Long orgId;
	/**
	 * Because unread has two forms, a test for unread must accept both, for example isReaded ==
	 * null || isReaded.intValue() == 0.
	 */
	private Integer isReaded;
	private Integer sendType;
	private Integer isDelete;
	private String outSeeType;
	/**
	 * The property name is recivedDate, spelled as it stands, so SQL or mapping code must use that
	 * name. Both dates are held by reference.
	 */
	private Date recivedDate;
	private Date readDate;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSendFileId() {
		return sendFileId;
	}

	public void setSendFileId(Long sendFileId) {
		this.sendFileId = sendFileId;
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

	public Integer getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(Integer isReaded) {
		this.isReaded = isReaded;
	}

	public Integer getSendType() {
		return sendType;
	}

	public void setSendType(Integer sendType) {
		this.sendType = sendType;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public String getOutSeeType() {
		return outSeeType;
	}

	public void setOutSeeType(String outSeeType) {
		this.outSeeType = outSeeType;
	}

	public Date getRecivedDate() {
		return recivedDate;
	}

	public void setRecivedDate(Date recivedDate) {
		this.recivedDate = recivedDate;
	}

	public Date getReadDate() {
		return readDate;
	}

	public void setReadDate(Date readDate) {
		this.readDate = readDate;
	}
}
