/*
 * Carries one process instance: the template it came from, the form record it works on, its
 * status, its current step names and handlers, who submitted it and when, and its end time. Every
 * field is read and written through a getter and setter that only copies the value. The object
 * keeps no rules of its own, and any consistency between fields comes from the code that fills it.
 * Ids for an older process and form, and an EzFlow instance id, are stored beside the pool ids
 * without any validation.
 */
package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程实例表
 *
 */
public class BPMProcessInstancePO implements Serializable{
    /**
     * Boxed Long ids here can be null, while the int fields poolModuleId, poolProcessType and
     * poolIsdelete read 0 when never set.
     */
    private Long poolInstanceId;//实例ID
    private Long poolProcessId;//模版ID
    private String poolProcessName;//流程名称
    private Long poolRecordId;//实例对应具体表单记录ID
    /**
     * Status is a Long code whose values are not defined in this class, so its meaning must come
     * from the code that writes it.
     */
    private Long poolWorkStatus;//实例工作状态
    /**
     * Current step names and current handlers are each a single String, so several entries share
     * one field in whatever format the writer uses.
     */
    private String poolNowAcitivityNames;//实例当前环节名称
    private String poolNowDealwithUsers;//实例当前办理人
    private int poolModuleId;//模块ID
    private Long poolOldTableId;//老流程表单ID
    private Long poolOldProcessId;//老流程ID
    /**
     * Unlike the pool ids, the EzFlow instance id is a String, so it is compared and stored as
     * text, not as a number.
     */
    private String poolEzFlowInstanceId;//EzFlow实例ID
    private int poolProcessType;//流程类型
    /**
     * Submitter and org ids are numbers while their names are separate Strings kept beside them;
     * this class never looks the names up from the ids.
     */
    private Long submitUserId;//提交人
    private Long submitOrgId;//提交人机构ID
    private String submitOrgName;//提交人机构名称
    private String submitUserName;//提交人名称
    private Date submitTime;//提交时间
    /**
     * doneTime stays null unless set, and nothing here keeps it in step with poolWorkStatus.
     */
    private Date doneTime;//结束时间
    /**
     * The explicit 0 equals the int default, so a new object reads as not deleted until
     * setPoolIsdelete changes it.
     */
    private int poolIsdelete = 0;//是否已删除
    private String poolTitle;  //实例标题
    
	public Long getPoolInstanceId() {
		return poolInstanceId;
	}
	public void setPoolInstanceId(Long poolInstanceId) {
		this.poolInstanceId = poolInstanceId;
	}
	public Long getPoolProcessId() {
		return poolProcessId;
	}
	public void setPoolProcessId(Long poolProcessId) {
		this.poolProcessId = poolProcessId;
	}
	public String getPoolProcessName() {
		return poolProcessName;
	}
	public void setPoolProcessName(String poolProcessName) {
		this.poolProcessName = poolProcessName;
	}
	public Long getPoolRecordId() {
		return poolRecordId;
	}
	public void setPoolRecordId(Long poolRecordId) {
		this.poolRecordId = poolRecordId;
	}
	public Long getPoolWorkStatus() {
		return poolWorkStatus;
	}
	public void setPoolWorkStatus(Long poolWorkStatus) {
		this.poolWorkStatus = poolWorkStatus;
	}
	public String getPoolNowAcitivityNames() {
		return poolNowAcitivityNames;
	}
	public void setPoolNowAcitivityNames(String poolNowAcitivityNames) {
		this.poolNowAcitivityNames = poolNowAcitivityNames;
	}
	public String getPoolNowDealwithUsers() {
		return poolNowDealwithUsers;
	}
	public void setPoolNowDealwithUsers(String poolNowDealwithUsers) {
		this.poolNowDealwithUsers = poolNowDealwithUsers;
	}
	public int getPoolModuleId() {
		return poolModuleId;
	}
	public void setPoolModuleId(int poolModuleId) {
		this.poolModuleId = poolModuleId;
	}
	public Long getPoolOldTableId() {
		return poolOldTableId;
	}
	public void setPoolOldTableId(Long poolOldTableId) {
		this.poolOldTableId = poolOldTableId;
	}
	public String getPoolEzFlowInstanceId() {
		return poolEzFlowInstanceId;
	}
	public void setPoolEzFlowInstanceId(String poolEzFlowInstanceId) {
		this.poolEzFlowInstanceId = poolEzFlowInstanceId;
	}
	public int getPoolProcessType() {
		return poolProcessType;
	}
	public void setPoolProcessType(int poolProcessType) {
		this.poolProcessType = poolProcessType;
	}
	public Long getSubmitUserId() {
		return submitUserId;
	}
	public void setSubmitUserId(Long submitUserId) {
		this.submitUserId = submitUserId;
	}
	public Long getSubmitOrgId() {
		return submitOrgId;
	}
	public void setSubmitOrgId(Long submitOrgId) {
		this.submitOrgId = submitOrgId;
	}
	public String getSubmitUserName() {
		return submitUserName;
	}
	public void setSubmitUserName(String submitUserName) {
		this.submitUserName = submitUserName;
	}
	public Date getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}
	public String getSubmitOrgName() {
		return submitOrgName;
	}
	public void setSubmitOrgName(String submitOrgName) {
		this.submitOrgName = submitOrgName;
	}
	public int getPoolIsdelete() {
		return poolIsdelete;
	}
	public void setPoolIsdelete(int poolIsdelete) {
		this.poolIsdelete = poolIsdelete;
	}
	public String getPoolTitle() {
		return poolTitle;
	}
	public void setPoolTitle(String poolTitle) {
		this.poolTitle = poolTitle;
	}
	public Date getDoneTime() {
		return doneTime;
	}
	public void setDoneTime(Date doneTime) {
		this.doneTime = doneTime;
	}
	public Long getPoolOldProcessId() {
		return poolOldProcessId;
	}
	public void setPoolOldProcessId(Long poolOldProcessId) {
		this.poolOldProcessId = poolOldProcessId;
	}
	
}
