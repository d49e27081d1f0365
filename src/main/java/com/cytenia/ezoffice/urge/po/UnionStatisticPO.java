/*
 * Holds one department's row in the completion statistics of a joint task: which task and
 * department it belongs to, the deadline set for the department, when it actually finished, and
 * its handling status. It is a plain serializable bean with no logic. Callers fill it through the
 * setters or, from the same package, by writing the fields directly.
 */
package com.cytenia.ezoffice.urge.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 联合办文交办人提醒联合办文完成情况统计表持久化对象
 */
public class UnionStatisticPO implements Serializable {
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * without the accessors.
	 */
	long taskStatisticId = 0;// 联合办文完成统计表主键
	long uniontaskID = 0;// 联合办文的主键，关联联合办文主表
	long depid = 0;// 选择的部门的主键
	String depName;// 部门的名称
	Date completeTime;// 部门实际完成时间
	String taskStatus;// 部门选择后的办理状态，即是否办理完成
	Date endTime;// 牵头单位有权设置个部门的办理完成时间
	String canReadGroupId; //可查阅部门的ID

	public String getCanReadGroupId() {
		return canReadGroupId;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public String getDepName() {
		return depName;
	}

	public Date getEndTime() {
		return endTime;
	}

	public long getTaskStatisticId() {
		return taskStatisticId;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public long getUniontaskID() {
		return uniontaskID;
	}

	public long getDepid() {
		return depid;
	}

	public void setCanReadGroupId(String canReadGroupId) {
		this.canReadGroupId = canReadGroupId;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setTaskStatisticId(long taskStatisticId) {
		this.taskStatisticId = taskStatisticId;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setUniontaskID(long uniontaskID) {
		this.uniontaskID = uniontaskID;
	}

	public void setDepid(long depid) {
		this.depid = depid;
	}

	/**
	 * A new object has zero keys, empty strings for the name, status and read-group id, and null
	 * dates; getters for those strings return "" rather than null until a setter stores null.
	 */
	public UnionStatisticPO() {
		taskStatisticId = 0;// 联合办文完成统计表主键
		uniontaskID = 0;// 联合办文的主键，关联联合办文主表
		depid = 0;// 选择的部门的主键
		depName = "";// 部门的名称
		completeTime = null;// 部门实际完成时间
		taskStatus = "";// 部门选择后的办理状态，即是否办理完成
		endTime = null;// 牵头单位有权设置个部门的办理完成时间
		canReadGroupId = "";
	}
}
