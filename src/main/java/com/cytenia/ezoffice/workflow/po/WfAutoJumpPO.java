/*
 * Holds one record of a workflow jump. It carries the form table and record it belongs to, the
 * process, the submitter, the receiving, proxy and handling users, the current and next step, and
 * the action taken. Each field is stored and returned as given by its plain getter and setter,
 * with no checks or conversion. Identity rests on id alone: equals and hashCode read only getId().
 * Any two instances with the same id, or both with a null id, count as the same record in sets and
 * maps.
 */
package com.cytenia.ezoffice.workflow.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WfAutoJumpPO  implements Serializable {

	/**
	 * This is the only field used for identity. Changing it while the object is in a HashSet, or
	 * is a HashMap key, changes its hash and strands it in the wrong bucket.
	 */
	private Long id;
	//表单主表ID
	private Long tableId;
	//表单业务主键
	private Long recordId;
	//流程ID
	private Long processId;
	//提交人ID
	private Long submitPersonId;
	//提交人名称
	private String submitPerson;
	//提交时间
	private String submitTime;
	//流程标题
	private String jumpTitle;
	//跳转时间
	private Date jumpTime;
	//流程名称
	private String processName;
	//接收人ID
	private Long userId;
	//接收人名称
	private String userName;
	//是否为代理
	private Long isStandForWork;
	//代理人ID
	private Long standforuserid;
	//代理人名称
	private String standForUserName;
	//处理人ID
	private String receiveNameId;
	//处理人名称
	private String receiveName;
	//步骤数
	private Long stepCount;
	//当前处理步骤ID
	private Long cureActivieyId;
	//当前处理步骤名称
	private String cureActivityName;
	//下一步骤ID
	private Long nextActivityId;
	//下一步骤名称
	private String nextActivityName;
	//处理动作
	private String dealAction;
	//工作ID
	private Long workId;

	public Date getJumpTime() {
		return jumpTime;
	}

	public String getSubmitPerson() {
		return submitPerson;
	}

	public String getCureActivityName() {
		return cureActivityName;
	}

	public Long getSubmitPersonId() {
		return submitPersonId;
	}

	public String getJumpTitle() {
		return jumpTitle;
	}

	public Long getRecordId() {
		return recordId;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public String getStandForUserName() {
		return standForUserName;
	}

	public Long getId() {
		return id;
	}

	public String getNextActivityName() {
		return nextActivityName;
	}

	public Long getCureActivieyId() {
		return cureActivieyId;
	}

	public String getReceiveNameId() {
		return receiveNameId;
	}

	public Long getNextActivityId() {
		return nextActivityId;
	}

	public Long getIsStandForWork() {
		return isStandForWork;
	}

	public String getProcessName() {
		return processName;
	}

	public Long getTableId() {
		return tableId;
	}

	public Long getStepCount() {
		return stepCount;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getStandforuserid() {
		return standforuserid;
	}

	public Long getWorkId() {
		return workId;
	}

	public String getUserName() {
		return userName;
	}

	public Long getProcessId() {
		return processId;
	}

	public void setDealAction(String dealAction) {
		this.dealAction = dealAction;
	}

	public void setJumpTime(Date jumpTime) {
		this.jumpTime = jumpTime;
	}

	public void setSubmitPerson(String submitPerson) {
		this.submitPerson = submitPerson;
	}

	public void setCureActivityName(String cureActivityName) {
		this.cureActivityName = cureActivityName;
	}

	public void setSubmitPersonId(Long submitPersonId) {
		this.submitPersonId = submitPersonId;
	}

	public void setJumpTitle(String jumpTitle) {
		this.jumpTitle = jumpTitle;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public void setStandForUserName(String standForUserName) {
		this.standForUserName = standForUserName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNextActivityName(String nextActivityName) {
		this.nextActivityName = nextActivityName;
	}

	public void setCureActivieyId(Long cureActivieyId) {
		this.cureActivieyId = cureActivieyId;
	}

	public void setReceiveNameId(String receiveNameId) {
		this.receiveNameId = receiveNameId;
	}

	public void setNextActivityId(Long nextActivityId) {
		this.nextActivityId = nextActivityId;
	}

	public void setIsStandForWork(Long isStandForWork) {
		this.isStandForWork = isStandForWork;
	}
	
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void setTableId(Long tableId) {
		this.tableId = tableId;
	}

	public void setStepCount(Long stepCount) {
		this.stepCount = stepCount;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setStandforuserid(Long standforuserid) {
		this.standforuserid = standforuserid;
	}

	public void setWorkId(Long workId) {
		this.workId = workId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}

	public String getDealAction() {
		return dealAction;
	}

	
	/**
	 * Compares only getId() through EqualsBuilder, and every other field is ignored. A null or
	 * non-WfAutoJumpPO argument fails the instanceof test and returns false, while a subclass
	 * instance passes it. Two ids that are both null compare as equal.
	 */
	public boolean equals(Object other)
    {
        if (!(other instanceof WfAutoJumpPO))
            return false;
        WfAutoJumpPO castOther = (WfAutoJumpPO) other;

        return new EqualsBuilder().append(this.getId(), castOther.getId())
                .isEquals();
    }

    /**
     * Built from getId() alone so that it agrees with equals. With HashCodeBuilder's default seed
     * 17 and multiplier 37, a null id gives 17*37 = 629, and id 5 gives 629 + 5 = 634, since Long
     * 5 hashes to 5.
     */
    public int hashCode()
    {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

}
