/*
 * Records one distribution step of a TransPO document to a unit: the copies allotted, the operator
 * and time, the operation type, the last-dispatch flag, any refusal reason and the feedback state
 * of the handling result. It refers to its parent twice, through the plain docId and through the
 * TransPO object in transDocId. Nothing here keeps those two in agreement, so they can differ if
 * only one is set. The class has only get/set pairs and is Serializable.
 */
package com.cytenia.govezoffice.govtransition.trans.po;

import java.io.Serializable;
import java.util.Date;

public class TransWorkPO implements Serializable{
//	WORK_ID 主键ID
//	 DOC_ID 收文登记ID
//	 WORK_PRINT_NUM 份数（所属部门）
//	 WORK_REFUSE_CAUSE 拒绝签收原因
//	 WORK_ORG_ID 单位ID
//	 WORK_ORG_NAME 单位名称
//	 WORK_USER_ID 操作人ID
//	 WORK_USER_NAME 操作人名称
//	 WORK_DATE 操作时间
//	 WORK_TYPE 操作类型(WORK_TYPE : 11:主办；12：协办；1：待签收；2：已签收待领取；3：收回； 4：已领取；0：拒绝领取
//	 WORK_ADD 份数递增
//	 WORK_STATUS 是否为最后一次派发（0不是，1是）;
	private Long workId;
	private Long docId;
	private Integer workPrintNum;
	private String workRefuseCause;
	/**
	 * workOrgId and workUserId are Integer while workId and docId are Long, so unit and user IDs
	 * are limited to the int range.
	 */
	private Integer workOrgId;
	private String workOrgName;
	private Integer workUserId;
	private String workUserName;
	private Date workDate;
	/**
	 * Holds one of the operation codes listed above. Nothing limits it to those values, so checks
	 * elsewhere must handle any other number or null.
	 */
	private Integer workType;
	private Integer workAdd;
	/**
	 * Is an Integer, not a Date like workDate and workCreateDate, so it holds a number rather than
	 * a point in time.
	 */
	private Integer workAddDate;
	/**
	 * Meant to hold 0 or 1 as listed above. Because it is an Integer, it can also be null.
	 */
	private Integer workStatus;
	/**
	 * Holds the parent TransPO object itself, whose transWorkId set is the other side of this
	 * link.
	 */
	private TransPO transDocId;
	private Date workCreateDate;
	private String workOrgIdString;//发文换收文
	private String workOrgNameString;
	/**
	 * Another Integer code (0, 1 or 2 per its comment) with no range check. A null value is
	 * neither 0 nor any other listed state.
	 */
	private Integer workOutStatus;//收文办理结果，0：没有；1：办理结果待机关反馈；2、办理结果已经反馈到机关
	
	public Integer getWorkOutStatus() {
		return workOutStatus;
	}

	public void setWorkOutStatus(Integer workOutStatus) {
		this.workOutStatus = workOutStatus;
	}

	public String getWorkOrgNameString() {
		return workOrgNameString;
	}

	public void setWorkOrgNameString(String workOrgNameString) {
		this.workOrgNameString = workOrgNameString;
	}

	public String getWorkOrgIdString() {
		return workOrgIdString;
	}

	public void setWorkOrgIdString(String workOrgIdString) {
		this.workOrgIdString = workOrgIdString;
	}

	public Date getWorkCreateDate() {
		return workCreateDate;
	}

	public void setWorkCreateDate(Date workCreateDate) {
		this.workCreateDate = workCreateDate;
	}

	/**
	 * Stores the given TransPO reference without copying, so changes made to that document object
	 * are seen through this record.
	 */
	public void setTransDocId(TransPO transDocId) {
		this.transDocId = transDocId;
	}

	public TransPO getTransDocId() {
		return transDocId;
	}

	public Integer getWorkOrgId() {
		return workOrgId;
	}

	public void setWorkOrgId(Integer workOrgId) {
		this.workOrgId = workOrgId;
	}

	public String getWorkOrgName() {
		return workOrgName;
	}

	public void setWorkOrgName(String workOrgName) {
		this.workOrgName = workOrgName;
	}

	public Integer getWorkType() {
		return workType;
	}

	public void setWorkType(Integer workType) {
		this.workType = workType;
	}

	public Long getWorkId() {
		return workId;
	}

	public void setWorkId(Long workId) {
		this.workId = workId;
	}

	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	public Integer getWorkPrintNum() {
		return workPrintNum;
	}

	public void setWorkPrintNum(Integer workPrintNum) {
		this.workPrintNum = workPrintNum;
	}

	public String getWorkRefuseCause() {
		return workRefuseCause;
	}

	public void setWorkRefuseCause(String workRefuseCause) {
		this.workRefuseCause = workRefuseCause;
	}

	public Integer getWorkUserId() {
		return workUserId;
	}

	public void setWorkUserId(Integer workUserId) {
		this.workUserId = workUserId;
	}

	public String getWorkUserName() {
		return workUserName;
	}

	public void setWorkUserName(String workUserName) {
		this.workUserName = workUserName;
	}

	public Date getWorkDate() {
		return workDate;
	}

	public void setWorkDate(Date workDate) {
		this.workDate = workDate;
	}

	public Integer getWorkAdd() {
		return workAdd;
	}

	public void setWorkAdd(Integer workAdd) {
		this.workAdd = workAdd;
	}

	public Integer getWorkAddDate() {
		return workAddDate;
	}

	public void setWorkAddDate(Integer workAddDate) {
		this.workAddDate = workAddDate;
	}

	public Integer getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(Integer workStatus) {
		this.workStatus = workStatus;
	}

}
