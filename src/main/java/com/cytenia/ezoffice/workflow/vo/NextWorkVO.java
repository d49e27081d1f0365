/*
 * Carries the choices made when a workflow item is sent on to its next step: the next node, the
 * users who will handle it, urgency, deadline and reminder settings. Every field starts null, and
 * each setter stores its argument unchanged, so readers must cope with values that were never set.
 */
package com.cytenia.ezoffice.workflow.vo;

import java.io.Serializable;

/**
 * 下一步办理时候的vo封装方式
 */
public class NextWorkVO implements Serializable {

	public void setNext_mainAllowStandFor(String next_mainAllowStandFor) {
		this.next_mainAllowStandFor = next_mainAllowStandFor;
	}

	/**
	 * Stores the caller's array itself, not a copy, so later changes the caller makes to that
	 * array show up through getNext_transactUser.
	 */
	public void setNext_transactUser(String[] next_transactUser) {
		this.next_transactUser = next_transactUser;
	}

	public void setNext_mainDeadLineTime(String next_mainDeadLineTime) {
		this.next_mainDeadLineTime = next_mainDeadLineTime;
	}

	public void setNext_mainPressMotionTime(String next_mainPressMotionTime) {
		this.next_mainPressMotionTime = next_mainPressMotionTime;
	}

	public void setNext_mainNextActivityId(String next_mainNextActivityId) {
		this.next_mainNextActivityId = next_mainNextActivityId;
	}

	public void setNext_mainNextActivityName(String next_mainNextActivityName) {
		this.next_mainNextActivityName = next_mainNextActivityName;
	}

	public void setNext_emergence(String next_emergence) {
		this.next_emergence = next_emergence;
	}

	public void setNext_nextTransactType(String next_nextTransactType) {
		this.next_nextTransactType = next_nextTransactType;
	}

	public void setNext_pressDealType(String next_pressDealType) {
		this.next_pressDealType = next_pressDealType;
	}

	public void setNext_pressMotionTimeType(String next_pressMotionTimeType) {
		this.next_pressMotionTimeType = next_pressMotionTimeType;
	}

	public String getNext_mainAllowStandFor() {
		return next_mainAllowStandFor;
	}

	/**
	 * Returns the stored array itself, so changing an element through the result changes what this
	 * object holds.
	 */
	public String[] getNext_transactUser() {
		return next_transactUser;
	}

	public String getNext_mainDeadLineTime() {
		return next_mainDeadLineTime;
	}

	public String getNext_mainPressMotionTime() {
		return next_mainPressMotionTime;
	}

	public String getNext_mainNextActivityId() {
		return next_mainNextActivityId;
	}

	public String getNext_mainNextActivityName() {
		return next_mainNextActivityName;
	}

	public String getNext_emergence() {
		return next_emergence;
	}

	public String getNext_nextTransactType() {
		return next_nextTransactType;
	}

	public String getNext_pressDealType() {
		return next_pressDealType;
	}

	public String getNext_pressMotionTimeType() {
		return next_pressMotionTimeType;
	}

	private String next_mainAllowStandFor;

	/**
	 * Null until set; a null field and an empty array are different states, and this class does
	 * not turn one into the other.
	 */
	private String[] next_transactUser;

	private String next_mainDeadLineTime;


	private String next_mainPressMotionTime;//督办时限

	private String next_mainNextActivityId;//下个节点的id

	private String next_mainNextActivityName;//下个节点的name

	private String next_emergence;//紧急程度  0 普通  1紧急  2特急

	/**
	 * Only code 0 is described here; any other value is stored and returned without being checked.
	 */
	private String next_nextTransactType;// 办理方式  0 多人办理

	private String next_pressDealType;//提醒类型

	/**
	 * No meaning is given for this field; it is null until its setter runs.
	 */
	private String next_pressMotionTimeType;
}
