/*
 * Represents one reminder sent for a task: the reminder text, the task id, the writer's details,
 * the recipients' names and ids, and a set of feedback entries. The task is referenced by its Long
 * id, not by an object. Like the feedback class, equals and hashCode look only at the id, so two
 * reminders whose ids are both null are equal. Changing the id after a reminder is placed in a
 * hash-based collection makes it unfindable there.
 */
package com.cytenia.ezoffice.urge.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * @描述：联合办文提醒记录表
 */
public class UnionTaskPressPO implements Serializable {
	private String content;// 催办内容
	private Long id;// 办理ID
	private Long taskId;// 该次催办对应的任务
	private Date writeDate;// 填写时间
	private String writeOrg;// 填写人所在机构
	private String writeUserId;// 填写人ID
	private String writeUserName;// 填写人名称
	private String sendToName;
	private String sendToId;
	// 反馈
	private Set feedback;


	/**
	 * 按ID比较两个提醒对象
	 */
	public boolean equals(Object other) {
		// A null argument fails instanceof and returns false; otherwise only the two ids decide
		// equality, with null matching null.
		if ((other instanceof UnionTaskPressPO) == false)
			return false;
		UnionTaskPressPO castOther = (UnionTaskPressPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}


	public String getContent() {
		return content;
	}

	public Set getFeedback() {
		return feedback;
	}

	public Long getId() {
		return id;
	}

	public String getSendToId() {
		return sendToId;
	}

	public String getSendToName() {
		return sendToName;
	}

	public Long getTaskId() {
		return taskId;
	}

	public Date getWriteDate() {
		return writeDate;
	}

	public String getWriteOrg() {
		return writeOrg;
	}

	public String getWriteUserId() {
		return writeUserId;
	}

	public String getWriteUserName() {
		return writeUserName;
	}
	/**
	 * 如果ID是空的话用不同的对象Has Code只要使用的变量没变的话会有相同的Has Code
	 */
	public int hashCode() {
		// With the builder's defaults, an id of 5 hashes to 17 * 37 + 5 = 634, and a null id
		// hashes to 629.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The given set is stored as passed in, so later changes the caller makes to it show up here.
	 */
	public void setFeedback(Set feedback) {
		this.feedback = feedback;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSendToId(String sendToId) {
		this.sendToId = sendToId;
	}

	public void setSendToName(String sendToName) {
		this.sendToName = sendToName;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public void setWriteDate(Date writeDate) {
		this.writeDate = writeDate;
	}

	public void setWriteOrg(String writeOrg) {
		this.writeOrg = writeOrg;
	}

	public void setWriteUserId(String writeUserId) {
		this.writeUserId = writeUserId;
	}

	public void setWriteUserName(String writeUserName) {
		this.writeUserName = writeUserName;
	}
}
