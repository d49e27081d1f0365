/*
 * Holds one budget application against a task as a serializable bean with no logic. The task is
 * held as a whole TaskPO, while the applicant and the applicant's organisation are held as ids
 * beside copies of their names. The wf fields tie the application to its process record. Callers
 * summing spent budget must filter on wfStatus themselves.
 */
package com.cytenia.ezoffice.projectmanager.po;

import com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO;

import java.io.Serializable;
import java.util.Date;

/**
 * An application for money from a task's budget (OA_PROJECT_TASK_BUDGET_APPLY), made through a
 * process: who asked, how much, and the state of its process record (wfStatus 0 new; -1, -2, -3,
 * -5 do not count against the budget).
 */
public class ProjectTaskBudgetApplyPO implements Serializable {
	private Long id;
	/**
	 * The whole task object, not its id, so reading the task's fields needs it loaded.
	 */
	private TaskPO task;
	/**
	 * A boxed Double; summing with unboxing throws NullPointerException on a null amount, and
	 * doubles can show rounding in money sums.
	 */
	private Double amount;
	private Long domainId;
	private Long empId;
	private String empName;
	private Long orgId;
	private String orgName;
	private Date createDate;
	/**
	 * Links to the process and its record; both stay null until a process is started for the
	 * application.
	 */
	private Long wfProcessId;
	private Long wfRecordId;
	/**
	 * Boxed; to total what counts against the budget, skip the statuses -1, -2, -3 and -5 and
	 * handle null separately.
	 */
	private Integer wfStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public TaskPO getTask() {
		return task;
	}

	public void setTask(TaskPO task) {
		this.task = task;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getWfProcessId() {
		return wfProcessId;
	}

	public void setWfProcessId(Long wfProcessId) {
		this.wfProcessId = wfProcessId;
	}

	public Long getWfRecordId() {
		return wfRecordId;
	}

	public void setWfRecordId(Long wfRecordId) {
		this.wfRecordId = wfRecordId;
	}

	public Integer getWfStatus() {
		return wfStatus;
	}

	public void setWfStatus(Integer wfStatus) {
		this.wfStatus = wfStatus;
	}
}
